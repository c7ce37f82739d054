/*
 * Fills a match's forecast screen from a JSON string: European picks with hit marks, the Asian
 * handicap pick, score and bs picks, star ratings, rows of European odds history, a short
 * description and a list of related matches. initData reads match_id from the activity's intent
 * and posts a MatchForecastLoader through a new Handler; refreshData repeats that. onResponse
 * treats result_code "0" as success, shows each section it has data for, and shows noDataIcon when
 * the European, Asian, score and bs sections are all still GONE. A failed code and onLoadError
 * both fall back to that same no-data check and hide the odds-history panel.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.adapter.MatchResultAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.BitmapUtils;
import com.velsaren.widget.MyListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Iterator;
import java.util.List;

public class MatchForecastFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * listview
     */
    private MyListView listView;

    /**
     * adapter
     */
    private MatchResultAdapter adapter;

    /**
     * 亚盘预测命中图标
     */
    private ImageView asianWinIcon;

    /**
     * 亚盘预测未中图标
     */
    private ImageView asianLoseIcon;

    /**
     * 大小球预测命中图标
     */
    private ImageView bsWinIcon;

    /**
     * 大小球预测未中图标
     */
    private ImageView bsLoseIcon;

    /**
     * 比分是否中
     */
    private ImageView scoreResultIcon;

    /**
     * 盘面竞猜是否中
     */
    private ImageView europeResultIcon;

    /**
     * 竖线隐藏的ImageView
     */
    private ImageView europeSingleHideIcon;

    /**
     * 没有预测数据的图标
     */
    private ImageView noDataIcon;

    /**
     * 亚盘星级
     */
    private RatingBar asianRating;

    /**
     * 欧赔星级
     */
    private RatingBar europeRating;

    /**
     * 盘面竞猜，主
     */
    private CheckBox europeChoiceHome;

    /**
     * 盘面竞猜，客
     */
    private CheckBox europeChoiceAway;


    /**
     * 亚盘
     */
    private CheckBox asianChoiceHome;

    /**
     * 亚盘让球数
     */
    private TextView asianHandicapText;

    /**
     * 亚盘水位
     */
    private TextView asianOddsText;

    /**
     * 比分展示
     */
    private TextView scoreText;

    /**
     * 大小球预测
     */
    private TextView bsText;

    /**
     * 比赛简评
     */
    private TextView matchDescText;

    /**
     * 盘面竞猜区域
     */
    private View europeSection;

    /**
     * 亚盘区域
     */
    private View asianSection;

    /**
     * 亚盘总体区域
     */
    private LinearLayout asianPanel;

    /**
     * 欧赔区域
     */
    private LinearLayout europeRatePanel;

    /**
     * 大小球区域
     */
    private View bsSection;

    /**
     * 比分展示区域
     */
    private View scoreSection;

    /**
     * 没有相关比赛时的提示
     */
    private TextView emptyText;

    /**
     * 欧赔容器
     */
    private LinearLayout europeRateContainer;

    /**
     * Keeps the value from the last intent that carried a non-empty match_id; initData never
     * clears it.
     */
    String matchId;

    private String logTag = "MatchForecastFragment";

    @Override
    protected final void onResponse(final Object result) {
        // A result that is not a String throws here, before the try; any exception that escapes
        // the inner catch is logged with the body.
        String body = (String) result;
        try {
            final JSON json = new JSON(body);

            if ("0".equals(json.get("result_code"))) {
                // On success without a qry_match_forecast object, nothing is filled and noDataIcon
                // is left as it was.
                if (json.getJsonObj("qry_match_forecast") != null) {
                    final JSON forecastJson = json.getJsonObj("qry_match_forecast");

                    // Any exception while filling stops at that step; widgets already set keep
                    // their values, and the rest stay as they were.
                    try {
                        List<String> europeList = forecastJson.getList("europe_forecast");
                        // With two picks, each fills a box, and a box is checked and the hit icon
                        // shown when europe_result equals that pick's text. Example: picks A and B
                        // with europe_result B check only the away box.
                        if (europeList != null && europeList.size() == 2) {
                            europeChoiceHome.setText(europeList.get(0));
                            if (forecastJson.get("europe_result") != null && forecastJson.get("europe_result").equals(europeList.get(0))) {
                                europeChoiceHome.setChecked(true);
                                europeResultIcon.setVisibility(View.VISIBLE);
                            }

                            europeChoiceAway.setText(europeList.get(1));
                            if (forecastJson.get("europe_result") != null && forecastJson.get("europe_result").equals(europeList.get(1))) {
                                europeChoiceAway.setChecked(true);
                                europeResultIcon.setVisibility(View.VISIBLE);
                            }
                            europeSection.setVisibility(View.VISIBLE);
                        } else if (europeList != null && europeList.size() == 1) {
                            europeChoiceHome.setText(europeList.get(0));
                            if (forecastJson.get("europe_result") != null && forecastJson.get("europe_result").equals(europeList.get(0))) {
                                europeChoiceHome.setChecked(true);
                                europeResultIcon.setVisibility(View.VISIBLE);
                            }
                            europeSingleHideIcon.setVisibility(View.GONE);
                            europeChoiceAway.setVisibility(View.GONE);
                            europeSection.setVisibility(View.VISIBLE);
                        } else {
                            europeSection.setVisibility(View.GONE);
                        }

                        // A missing rate shows 0 stars.
                        europeRating.setRating(forecastJson.getInteger("europe_rate") == null ? 0 : forecastJson.getInteger("europe_rate"));

                        List<String> asianList = forecastJson.getList("asian_forecast");
                        // The Asian section appears only with exactly two entries, handicap first
                        // and odds second. asian_result 1 checks the box, shows the win icon and
                        // sets 8dp top and 2dp bottom padding; -1 shows the lose icon; any other
                        // value marks nothing.
                        if (asianList != null && asianList.size() == 2) {
                            if (forecastJson.get("asian_result") != null && 1 == forecastJson.getInteger("asian_result")) {
                                asianChoiceHome.setChecked(true);
                                asianWinIcon.setVisibility(View.VISIBLE);
                                asianPanel.setPadding(0, (int) BitmapUtils.dip2px(activity, 8), 0,
                                        (int) BitmapUtils.dip2px(activity, 2));
                            } else if (forecastJson.get("asian_result") != null && -1 == forecastJson.getInteger("asian_result")) {
                                asianLoseIcon.setVisibility(View.VISIBLE);
                            }
                            // An empty entry leaves that text view's layout text in place.
                            if (!StringUtil.isEmpty(asianList.get(0))) {
                                asianHandicapText.setText(asianList.get(0));
                            }

                            if (!StringUtil.isEmpty(asianList.get(1))) {
                                // The odds are wrapped in brackets, so "0.95" shows as "(0.95)".
                                asianOddsText.setText("(" + asianList.get(1) + ")");
                            }

                            asianSection.setVisibility(View.VISIBLE);
                        }

                        asianRating.setRating(forecastJson.getInteger("asian_rate") == null ? 0 : forecastJson.getInteger("asian_rate"));

                        List<String> scoreList = forecastJson.getList("score_forecast");
                        StringBuilder sb = new StringBuilder();
                        // Picks are joined with single spaces: ["1:0", "2:1"] builds " 1:0 2:1",
                        // and substring(1) drops the leading space.
                        if (scoreList != null && scoreList.size() > 0) {
                            for (int i = 0; i < scoreList.size(); i++) {
                                sb.append(" ").append(scoreList.get(i));
                            }
                            scoreText.setText(sb.substring(1));
                            scoreSection.setVisibility(View.VISIBLE);
                        }
                        // The hit icon depends only on score_result, whether or not score picks
                        // were listed.
                        if (forecastJson.get("score_result") != null && 1 == forecastJson.getInteger("score_result")) {
                            scoreResultIcon.setVisibility(View.VISIBLE);
                        }

                        String bs = forecastJson.get("bs_forecast");
                        if (!StringUtil.isEmpty(bs)) {
                            bsText.setText(bs);
                            bsSection.setVisibility(View.VISIBLE);
                        }

                        // bs_result 1 shows the win icon and -1 the lose icon, whether or not
                        // bs_forecast was present.
                        if (forecastJson.get("bs_result") != null && 1 == forecastJson.getInteger("bs_result")) {
                            bsWinIcon.setVisibility(View.VISIBLE);
                        } else if (forecastJson.get("bs_result") != null && -1 == forecastJson.getInteger("bs_result")) {
                            bsLoseIcon.setVisibility(View.VISIBLE);
                        }

                        // Only europeSection is ever hidden by this method; the other sections are
                        // only made visible, so each stays as the layout or an earlier response
                        // left it.
                        if (europeSection.getVisibility() == View.GONE
                                && asianSection.getVisibility() == View.GONE
                                && scoreSection.getVisibility() == View.GONE
                                && bsSection.getVisibility() == View.GONE
                                ) {
                            noDataIcon.setVisibility(View.VISIBLE);
                        }

                        // The container is emptied first so a reload does not stack rows;
                        // addEuropeAddOddsData builds each row from one history entry.
                        List<JSON> rateJsons = forecastJson.getJsonList("europe_forecast_rate");
                        if (rateJsons != null && rateJsons.size() > 0) {
                            europeRateContainer.removeAllViews();
                            JSON rateItem;
                            for (Iterator<JSON> it = rateJsons.iterator(); it.hasNext(); ) {
                                rateItem = it.next();
                                europeRateContainer.addView(addEuropeAddOddsData(rateItem.get("forecast_result"),
                                        rateItem.get("win_pr"), rateItem.get("even_pr"), rateItem.get("lost_pr"), rateItem.get("change_time")));
                            }
                        } else {
                            // Without history the whole odds panel is hidden, and nothing in this
                            // class shows it again.
                            europeRatePanel.setVisibility(View.GONE);
                        }

                        if (!StringUtil.isEmpty(forecastJson.get("match_desc"))) {
                            matchDescText.setText(forecastJson.get("match_desc"));
                            matchDescText.setVisibility(View.VISIBLE);
                        }

                        // Related matches replace the adapter's items; with none, emptyText shows
                        // while the adapter keeps its previous items.
                        List<JSON> matchs = forecastJson.getJsonList("matchs");
                        if (matchs != null && matchs.size() > 0) {
                            emptyText.setVisibility(View.GONE);
                            adapter.setItems(matchs);
                            adapter.notifyDataSetChanged();
                        } else {
                            emptyText.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        Log.i(logTag, e.getMessage() + e);
                    }
                }

            } else {
                // A non-zero result_code leaves earlier content as it was, shows noDataIcon if no
                // section is visible, hides the odds history and logs the code and message.
                if (europeSection.getVisibility() == View.GONE
                        && asianSection.getVisibility() == View.GONE
                        && scoreSection.getVisibility() == View.GONE
                        && bsSection.getVisibility() == View.GONE
                        ) {
                    noDataIcon.setVisibility(View.VISIBLE);
                }
                europeRatePanel.setVisibility(View.GONE);
                Log.i(logTag, "code:" + json.get("result_code") + " msg:" + json.get("result_msg"));
            }

        } catch (Exception e) {
            Log.i(logTag, "body  >>" + body + e);
        }
    }

    /**
     * 欧赔历史盘面数据
     */
    private View addEuropeAddOddsData(final String result, final String home, final String draw, final String away, String updateTime) {
        // Builds one history row with the time and the home, draw and away ratios. An empty
        // forecast_result greys all three; otherwise the first of 主胜 (home win), 平局 (draw) or 客胜
        // (away win) found in it, checked in that order, colours its column with result_win.
        View container = LayoutInflater.from(this.activity).inflate(R.layout.analysis_forecast_item, null);
        TextView homeText = (TextView) container.findViewById(R.id.match_item_result_europe_victory_ratio);
        TextView drawText = (TextView) container.findViewById(R.id.match_item_result_europe_draw_ratio);
        TextView awayText = (TextView) container.findViewById(R.id.match_item_result_europe_defeat_ratio);
        TextView updateTimeText = (TextView) container.findViewById(R.id.match_item_result_europe_time);
        updateTimeText.setText(updateTime);

        if (StringUtil.isEmpty(result)) {
            homeText.setTextColor(this.activity.getResources().getColor(R.color.gray_color));
            drawText.setTextColor(this.activity.getResources().getColor(R.color.gray_color));
            awayText.setTextColor(this.activity.getResources().getColor(R.color.gray_color));
        } else {
            if (result.contains("主胜")) {
                homeText.setTextColor(this.activity.getResources().getColor(R.color.result_win));
            } else if (result.contains("平局")) {
                drawText.setTextColor(this.activity.getResources().getColor(R.color.result_win));
            } else if (result.contains("客胜")) {
                awayText.setTextColor(this.activity.getResources().getColor(R.color.result_win));
            }
        }
        // Empty ratios keep the layout's text.
        if (!StringUtil.isEmpty(home)) {
            homeText.setText(home);
        }
        if (!StringUtil.isEmpty(draw)) {
            drawText.setText(draw);
        }
        if (!StringUtil.isEmpty(away)) {
            awayText.setText(away);
        }
        return container;
    }

    /**
     * 初始化界面信息
     */
    @Override
    public final void initViews() {
        // onResponse and onLoadError use the views found here without null checks, so initViews
        // must have run before any load completes.
        listView = (MyListView) findView(R.id.match_forecast_same_match_list);
        adapter = new MatchResultAdapter(activity);

        asianWinIcon = (ImageView) findView(R.id.match_item_result_asian_victory_icon);
        europeResultIcon = (ImageView) findView(R.id.match_item_result_europe_tv);
        europeSingleHideIcon = (ImageView) findView(R.id.match_item_result_europe_forecast_vertical);
        noDataIcon = (ImageView) findView(R.id.match_item_result_no_data_icon);
        asianLoseIcon = (ImageView) findView(R.id.match_item_result_asian_defeat_icon);
        bsWinIcon = (ImageView) findView(R.id.match_item_result_size_victory_icon);
        bsLoseIcon = (ImageView) findView(R.id.match_item_result_size_defeat_icon);
        scoreResultIcon = (ImageView) findView(R.id.match_item_result_score_icon);

        europeRating = (RatingBar) findView(R.id.match_forecast_europe_rank);
        asianRating = (RatingBar) findView(R.id.match_forecast_asian_rank);

        europeChoiceHome = (CheckBox) findView(R.id.match_item_result_europe_forecast_home);
        europeChoiceAway = (CheckBox) findView(R.id.match_item_result_europe_forecast_away);

        asianChoiceHome = (CheckBox) findView(R.id.match_item_result_asian_forecast_prefix);
        asianHandicapText = (TextView) findView(R.id.match_item_result_asian_forecast_home);
        asianOddsText = (TextView) findView(R.id.match_item_result_asian_forecast_away);

        europeRateContainer = (LinearLayout) findView(R.id.match_forecast_rate_container);

        bsText = (TextView) findView(R.id.match_item_result_size_forecast);

        scoreText = (TextView) findView(R.id.match_item_result_score_forecast);
        matchDescText = (TextView) findView(R.id.match_forecast_match_des_txt);

        emptyText = (TextView) findView(R.id.empty_text);

        // The adapter is attached once here; onResponse only swaps its items.
        listView.setAdapter(adapter);
        listView.setFocusable(false);

        europeSection = findView(R.id.match_item_result_europe_forecast_section);
        asianSection = findView(R.id.match_item_result_asian_forecast_section);
        asianPanel = (LinearLayout) findView(R.id.match_item_result_asian_forecast_panel);
        europeRatePanel = (LinearLayout) findView(R.id.match_forecast_rate_panel);
        bsSection = findView(R.id.match_item_result_size_forecast_section);
        scoreSection = findView(R.id.match_item_result_score_forecast_section);
    }

    /**
     * 初始化数据
     */
    @Override
    public final void initData() {
        // Only a non-empty match_id replaces matchId; otherwise the previous value stays.
        if (!StringUtil.isEmpty(getActivity().getIntent().getStringExtra("match_id"))) {
            matchId = getActivity().getIntent().getStringExtra("match_id");
        }
        // Posting the loader instead of running it inline makes it run after initData returns.
        new Handler().post(new MatchForecastLoader(this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_forecast;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public final void refreshData() {
        // A refresh rereads match_id and posts a new loader; onResponse never unchecks boxes or
        // hides icons left by an earlier reply.
        initData();
    }

    @Override
    protected final boolean onLoadError(Exception e) {
        // Uses the same no-data fallback as a failed result_code, then the base class decides the
        // return value.
        if (europeSection.getVisibility() == View.GONE
                && asianSection.getVisibility() == View.GONE
                && scoreSection.getVisibility() == View.GONE
                && bsSection.getVisibility() == View.GONE
                ) {
            noDataIcon.setVisibility(View.VISIBLE);
        }
        europeRatePanel.setVisibility(View.GONE);
        return super.onLoadError(e);
    }
}
