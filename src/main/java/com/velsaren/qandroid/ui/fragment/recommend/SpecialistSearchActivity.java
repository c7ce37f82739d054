/*
 * Drives an expert search screen that switches between an idle view and a paged result list. The
 * idle view holds colored topic tags, hot recommendations, a match list, filters and saved search
 * history. A search sends one criterion (name or expert_level) with page_index and page_size; its
 * callback hands rows to showExperts, which hides the idle view, replaces or appends rows
 * depending on refreshing, and records free-text searches in the "history" preferences.
 * loadHistory reads those preferences back and lays the entries out as wrapping rows of clickable
 * labels. onClear restores the idle view, and reaching the last row requests the next page with
 * the same criterion.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.HotRecomsResponse;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.CleanableEditText;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * onClick and the lifecycle overrides below wrap their normal work with calls that report events
 * to the tracing agent.
 */
@NBSInstrumented
public class SpecialistSearchActivity extends BaseActivity implements View.OnClickListener, CleanableEditText.ClearListener, PullToRefreshBase.OnLastItemVisibleListener {

    RelativeLayout resultLayout;
    PullToRefreshListView resultList;
    RelativeLayout matchLayout;
    RelativeLayout hintLayout;
    RelativeLayout recommendLayout;
    RelativeLayout filterLayout;
    ScrollView tagScrollView;
    private ListView matchListView;
    private TextView cancelButton;
    private ImageView clearHistoryButton;
    CleanableEditText searchEditText;
    private ViewGroup historyContainer = null;
    private LinearLayout emptyHistoryLayout;
    /**
     * In-memory copy of the saved search texts; loadHistory rebuilds it from the preferences in
     * reverse key order, and showExperts rewrites every Index_ key from it after each recorded
     * search.
     */
    private List<String> historyList = new ArrayList<String>();
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    /**
     * When true, the next non-empty result page is appended instead of replacing the list;
     * onLastItemVisible sets it, and it is cleared once rows arrive or a page-1 search starts.
     */
    private boolean refreshing = false;
    /**
     * Sent as page_index; scroll paging runs only while it is above 1, and showExperts turns 0
     * into 1.
     */
    int pageIndex = 1;
    private SpecialistSearchAdapter expertAdapter;
    MatchListAdapter matchAdapter;
    View footerView;
    /**
     * While this stays true, loadHotRecoms sends no request, so repeated taps on the refresh icon
     * cannot start overlapping requests.
     */
    boolean hotRequesting = false;
    String hotPageIndex = "1";
    /**
     * The three arrays line up by index: view tv_tagN gets colour tagColors[N] and opens
     * tagUrls[N], so all three must keep the same length of 8.
     */
    private TextView[] tagViews = new TextView[8];
    private String[] tagColors = {"#d8edff", "#e1ebf2", "#fbe7ff", "#ffe8df", "#ffeded", "#ffe2ea", "#e7f7f3", "#fff8de"};
    private String[] tagUrls = {"mtmj.html", "mtmj.html?type=cgyx", "szgs.html", "rqph.html", "qthr.html", "lhbd.html?object_type=RED", "lhbd.html?object_type=BLACK", "blyh.html"};


    @Override
    public Integer getLayout() {
        return R.layout.activity_specialistsearch;
    }

    @Override
    public void initView() {
        mContent = this;
        resultLayout = (RelativeLayout) findViewById(R.id.rl_resultexpert);
        resultList = (PullToRefreshListView) findViewById(R.id.psrv_resultexpert);
        matchLayout = (RelativeLayout) findViewById(R.id.rl_match);
        matchListView = (ListView) findViewById(R.id.lv_match);
        hintLayout = (RelativeLayout) findViewById(R.id.rl_searchhint);
        recommendLayout = (RelativeLayout) findViewById(R.id.rl_recommend);
        filterLayout = (RelativeLayout) findViewById(R.id.rl_filter);
        tagScrollView = (ScrollView) findViewById(R.id.sv_tag);
        // Tag views are looked up by resource name, tv_tag0 to tv_tag7, so the layout must define
        // every one of those names.
        for (int i = 0; i < tagViews.length; i++) {
            tagViews[i] = (TextView) findViewById(AppResource.getId(mContent, "tv_tag" + i));
            tagViews[i].setOnClickListener(new TagClickListener(i));
            ((GradientDrawable) tagViews[i].getBackground()).setColor(Color.parseColor(tagColors[i]));
        }
        historyContainer = (ViewGroup) findViewById(R.id.ll_buttonsbackground);
        emptyHistoryLayout = ((LinearLayout) findViewById(R.id.rl_searchremind));
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        clearHistoryButton = ((ImageView) findViewById(R.id.iv_clear));
        clearHistoryButton.setOnClickListener(this);
        findViewById(R.id.iv_hotclear).setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The footer goes on the inner ListView and pull mode is disabled, so more rows load only
        // through onLastItemVisible, not through a pull gesture.
        footerView = LayoutInflater.from(mContent).inflate(R.layout.pull_to_refresh_footer, null);
        resultList.getRefreshableView().addFooterView(footerView);
        expertAdapter = new SpecialistSearchAdapter(this);
        resultList.setAdapter(expertAdapter);
        resultList.setMode(PullToRefreshBase.Mode.DISABLED);
        resultList.setOnLastItemVisibleListener(this);
        searchEditText = (CleanableEditText) findViewById(R.id.et_searchhint);
        // Registers onClear as the box's clear callback.
        searchEditText.clearListener = this;
        // The keyboard shows a search action; pressing it goes to SearchEditorActionListener, and
        // picking a row in the match list goes to SearchResultClickListener.
        searchEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.getEditText().setOnEditorActionListener(new SearchEditorActionListener(this));
        matchListView.setOnItemClickListener(new SearchResultClickListener(this));

    }

    @Override
    public void initData() {
        loadHotRecoms();
        // Both spacings are converted from 15 dp and 10 dp before loadHistory runs, because it
        // reads them for label margins and row gaps.
        horizontalSpacing = AndroidUtil.dp2px(mContent, 15.0f);
        verticalSpacing = AndroidUtil.dp2px(mContent, 10.0f);
        loadHistory();
    }

    /**
     * 加载热门推荐
     */
    private void loadHotRecoms() {
        // Another request can go out only after hotRequesting is set back to false.
        if (!hotRequesting) {
            hotRequesting = true;
            HashMap<String, Object> map = new HashMap<>();
            map.put("page_index", hotPageIndex);
            // Page number and size are sent as strings, five recommendations per page.
            map.put("page_size", "5");
            OkHttpClientManager.getAsyn("/app-web/api/recom/qry_hot_recoms", map, new HotRecomsCallback(this), HotRecomsResponse.class);
        }
    }

    @Override
    public void onSuccess(HttpAction action, JSON json) {


    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clear:
                // Clearing the whole "history" file also drops history_size, so the loadHistory
                // call that follows reads 0 and shows the empty-history layout.
                SharedPreferences.Editor editor = getSharedPreferences("history", MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                if (historyList != null) {
                    historyList.clear();
                }
                loadHistory();
                break;
            case R.id.iv_hotclear:
                // The refresh icon requests again with the current hotPageIndex.
                loadHotRecoms();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public final void showMatches(List<MatchsEntity> sametagexperts) {
        // A null or empty list leaves the match area as it was; otherwise a new adapter replaces
        // the previous one.
        if (sametagexperts == null || sametagexperts.size() == 0) {

        } else {
            matchLayout.setVisibility(View.VISIBLE);
            matchAdapter = new MatchListAdapter(this, sametagexperts);
            matchListView.setAdapter(matchAdapter);

        }
    }

    @Override
    public final void onClear() {
        // Returns to the idle view: tags, matches, recommendations and filters are shown, results
        // and hint are hidden, and history is redrawn so that searches saved meanwhile appear.
        tagScrollView.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        hintLayout.setVisibility(View.GONE);
        matchLayout.setVisibility(View.VISIBLE);
        recommendLayout.setVisibility(View.VISIBLE);
        filterLayout.setVisibility(View.VISIBLE);
        loadHistory();
    }

    /**
     * 加载下一页搜索结果
     */
    @Override
    public final void onLastItemVisible() {
        // At 1 or 0, reaching the last row sends nothing.
        if (pageIndex > 1) {
            refreshing = true;
            // The box text picks the criterion again: the four level labels map to expert_level 4,
            // 3, 2 and 1, and any other text is searched as a name, so a level search keeps paging
            // by level.
            if (searchEditText.getText().equals("资深专家")) {
                searchExperts("expert_level", "4");

            } else if (searchEditText.getText().equals("高级专家")) {
                searchExperts("expert_level", "3");

            } else if (searchEditText.getText().equals("中级专家")) {
                searchExperts("expert_level", "2");

            } else if (searchEditText.getText().equals("初级专家")) {
                searchExperts("expert_level", "1");

            } else {
                searchExperts("name", searchEditText.getText());
            }
        }
    }

    public final void searchExperts(String key, String value) {
        // A search from page 1 is a new one and replaces the list, even after a paging request
        // that brought no rows and left refreshing set.
        if (pageIndex == 1) {
            refreshing = false;
        }
        // Each request carries exactly one criterion; page_index and page_size (fixed at 10) go as
        // integers, unlike the string values in loadHotRecoms.
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        map.put("page_index", pageIndex);
        map.put("page_size", 10);
        // Posted with this activity's context; SpecialistSearchCallback receives the parsed
        // SpecialistSearchResponse.
        OkHttpClientManager.postAsyn(mContent, "/app-web/api/expert/qry_experts", new SpecialistSearchCallback(this), SpecialistSearchResponse.class, map);
    }

    public final void showExperts(List<SpecialistSearchResponse.QryExperts.ExpertData> data) {
        // An empty or null page changes nothing: the current view stays, and refreshing keeps its
        // value until a page-1 search resets it.
        if (data == null || data.size() == 0) {

        } else {
            tagScrollView.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            matchLayout.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            // Example: page 1 sets 10 rows, a scroll request sets refreshing, and its 10 rows are
            // appended to make 20; the flag is then cleared so the next new search replaces the
            // list.
            if (refreshing) {
                expertAdapter.addData(data);
                refreshing = false;
            } else {
                expertAdapter.setData(data);
            }
            if (pageIndex == 0) {
                pageIndex = 1;

            }
            if (historyList != null) {
                if (searchEditText != null) {

                    // Empty text and the four level labels are not recorded; only other search
                    // texts go into history.
                    if (StringUtil.isEmpty(searchEditText.getText())) {

                    } else {
                        if (searchEditText.getText().equals("资深专家")) {
                        } else if (searchEditText.getText().equals("高级专家")) {
                        } else if (searchEditText.getText().equals("中级专家")) {
                        } else if (searchEditText.getText().equals("初级专家")) {
                        } else {
                            // Drops an earlier copy of the same text so that it is stored once and
                            // moves to the end of the list.
                            for (int i = 0; i < historyList.size(); i++) {
                                if (searchEditText.getText().equals(historyList.get(i))) {
                                    historyList.remove(i);
                                }
                            }
                            historyList.add(searchEditText.getText());
                            SharedPreferences.Editor editor = getSharedPreferences("history", MODE_PRIVATE).edit();
                            // The size and every Index_i key are rewritten from the list in one
                            // commit; loadHistory never reads keys numbered at or above the size.
                            editor.putInt("history_size", historyList.size());
                            for (int i = 0; i < historyList.size(); i++) {
                                editor.remove("Index_" + i);
                                editor.putString("Index_" + i, historyList.get(i));
                            }
                            editor.commit();
                        }
                    }
                }
            }
        }

    }

    private void loadHistory() {
        SharedPreferences history = getSharedPreferences("history", MODE_PRIVATE);
        // history_size picks the branch; 0 shows the empty-history layout and leaves historyList
        // and the label rows untouched.
        int lock = history.getInt("history_size", 0);
        if (lock == 0) {
            historyContainer.setVisibility(View.GONE);
            emptyHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            emptyHistoryLayout.setVisibility(View.GONE);
            historyContainer.setVisibility(View.VISIBLE);
            historyList.clear();
            // Reads Index_(n-1) down to Index_0, so the key written last comes first; a missing
            // key yields the fallback text.
            for (int i = lock - 1; i >= 0; i--) {
                historyList.add(history.getString("Index_" + i, "没有数据"));
            }
            historyContainer.removeAllViews();
            // Usable row width is the display width less 15 dp; for example, 1080 px at density 3
            // gives 1080 - 45 = 1035 px.
            int containerWidth = (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()) - AndroidUtil.dp2px(mContent, 15.0f);
            int freeWidth = containerWidth;
            LayoutInflater inflater = this.getLayoutInflater();
            Paint paint = new Paint();

            // This label is inflated only to read its text size and horizontal compound padding;
            // it is never added to the screen.
            TextView newTag = (TextView) inflater.inflate(R.layout.ac_gamearchivesdetail_label, null);

            int buttonPadding = newTag.getCompoundPaddingLeft() + newTag.getCompoundPaddingRight();

            LinearLayout.LayoutParams rowLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every label gets a left margin of horizontalSpacing; the first row fills the width
            // with no top margin, and later rows use columnLayout with a verticalSpacing top
            // margin.
            rowLayout.setMargins(horizontalSpacing, 0, 0, 0);
            paint.setTextSize(newTag.getTextSize());
            LinearLayout rowContainer = new LinearLayout(this);
            rowContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            historyContainer.addView(rowContainer);
            LinearLayout.LayoutParams columnLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            columnLayout.setMargins(0, verticalSpacing, 0, 0);
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i) != null) {
                    String history_tag = historyList.get(i);
                    // Label width is the measured text plus the label's left and right padding.
                    float textWidth = paint.measureText(history_tag) + buttonPadding;
                    // With 1035 px free and 45 px spacing, a 200 px label fits (1035 > 245) and
                    // leaves 835, then 790; a label that does not fit starts a new row, which is
                    // added and resets freeWidth before the same subtraction.
                    if (freeWidth > horizontalSpacing + textWidth) {
                        addHistoryTag(inflater, rowContainer, rowLayout, history_tag);
                    } else {
                        rowContainer = new LinearLayout(this);
                        rowContainer.setLayoutParams(columnLayout);
                        rowContainer.setOrientation(LinearLayout.HORIZONTAL);
                        addHistoryTag(inflater, rowContainer, rowLayout, history_tag);
                        historyContainer.addView(rowContainer);
                        freeWidth = containerWidth;
                    }
                    // Adding 0.5 before the int cast rounds the remaining width to the nearest
                    // pixel instead of truncating it.
                    freeWidth = (int) (freeWidth - textWidth + 0.5f);
                    freeWidth -= horizontalSpacing;
                }
            }
        }
    }

    /**
     * Inflates one label, adds it to the given row with the shared margins, and routes a click on
     * it to SpecialistKeywordClickListener with its text.
     */
    private void addHistoryTag(LayoutInflater inflater, ViewGroup holderLayout, ViewGroup.LayoutParams params,
                               String labelName) {
        TextView textView = (TextView) inflater.inflate(R.layout.ac_gamearchivesdetail_label, null);
        textView.setText(labelName);
        holderLayout.addView(textView, params);
        textView.setOnClickListener(new SpecialistKeywordClickListener(SpecialistSearchActivity.this, labelName));
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports to the tracing agent before calling the superclass
        // method.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

    /**
     * Opens the web page for a tapped topic tag; the index is fixed when initView creates the
     * listener.
     */
    final class TagClickListener implements View.OnClickListener {
        private int index;
        private SpecialistSearchActivity activity = SpecialistSearchActivity.this;

        public TagClickListener(int index) {
            this.index = index;
        }

        public final void onClick(View view) {
            Intent intent = new Intent(activity.mContent, WebActivity.class);
            // Config.getUrl builds the address from a fixed path plus tagUrls[index], and
            // WebActivity receives it as the "url" extra.
            intent.putExtra("url", Config.getUrl("/ny3G/game-byzq/recommend/" + tagUrls[index]));
            activity.startActivity(intent);
        }
    }

}
