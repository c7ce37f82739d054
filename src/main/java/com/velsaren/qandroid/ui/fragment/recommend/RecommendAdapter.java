/*
 * Sectioned list adapter for match recommendations grouped under section titles, and the shared
 * state that the purchase callbacks in this package work through. Each section key maps to a list
 * of match entries, and each title carries comma-separated summary fields that the header view
 * splits apart. Child rows are reset to default text and colours, then filled by
 * JiepanMatchBinder. The constructor installs SectionItemClickListener on the list. The adapter
 * owns the shared BindToastDialog and the LoadingDialog3 used for messages, plus helpers the
 * callbacks call to toggle loading, dismiss the dialog, show a message or open a match's detail
 * screen.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.JiepanResponse;
import com.velsaren.qandroid.ui.fragment.newmatch.JiepanMatchBinder;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchRecommendDetailActivity;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.LoadingDialog3;
import com.velsaren.widget.PinnedHeaderListView;
import com.velsaren.widget.SectionedAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendAdapter extends SectionedAdapter {

    /**
     * Implemented by the host. onReset runs after several purchase outcomes and onRefresh only
     * after a successful purchase, and each runs only when a listener is set.
     */
    interface RecommendActionListener {

        public void onRefresh();

        public void onReset();

    }

    /**
     * The three collections are parallel: section i uses title i and the list stored in
     * sectionItems under key i.
     */
    List<String> sectionTitles = new ArrayList<>();// 存放title
    Map<String, List<JiepanResponse.QrySrvJpMatchs.JiepanDatas>> sectionItems = new HashMap<>();// 存放比赛各个title中的详细字段
    List<String> sectionKeys = new ArrayList<>();// 存放title 中id主键
    Context context;// 上下文引用
    private String logTag = "JiepanFragmentLvAdapter1";// 打印日志标示
    PinnedHeaderListView headerListView;// 刷新listview组件
    /**
     * Created lazily by the click listener or a purchase callback, then reused and retyped for the
     * buy and recharge prompts.
     */
    BindToastDialog dialog;// 购买弹层
    /**
     * Used by showToast and DiamondBuyCallback to display messages; created on first use.
     */
    LoadingDialog3 toast;// 弹层
    /**
     * Optional; every caller checks it for null before use.
     */
    RecommendActionListener listener;

    /**
     * The header-view count is read once here and passed to the click listener's superclass. The
     * listener is only installed when a list view is given.
     */
    public RecommendAdapter(Context context, PinnedHeaderListView headerListView,
                            List<String> sectionTitles, List<String> sectionKeys,
                            Map<String, List<JiepanResponse.QrySrvJpMatchs.JiepanDatas>> sectionItems) {
        super();
        this.context = context;
        this.headerListView = headerListView;
        this.setData(sectionTitles, sectionItems, sectionKeys);
        if (headerListView != null) {
            headerListView.setHeaderItemClickListener(new SectionItemClickListener(this, headerListView
                    .getHeaderViewsCount()));
        }
    }

    /**
     * If any argument is null the call is ignored and the previous data stays in place. Otherwise
     * all three collections are cleared and refilled by copying, so the caller's outer lists and
     * map can change later without affecting the adapter.
     */
    public void setData(List<String> sectionTitles,
                           Map<String, List<JiepanResponse.QrySrvJpMatchs.JiepanDatas>> sectionItems,
                           List<String> sectionKeys) {
        if (sectionTitles == null || sectionItems == null || sectionKeys == null) {
            return;
        }
        this.sectionTitles.clear();
        this.sectionItems.clear();
        this.sectionKeys.clear();
        this.sectionTitles.addAll(sectionTitles);
        this.sectionKeys.addAll(sectionKeys);
        this.sectionItems.putAll(sectionItems);
    }

    public void setListener(RecommendActionListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's views so that findViewById runs only when a row is first inflated.
     */
    public static final class RecommendViewHolder {

        public TextView date, matchCount, teamName, scoreText, oddsText, statusText, subtitle,
                venueText, priceText, timeText, leftTip, centerTip, rightTip, firstLabel,
                secondLabel, thirdLabel, noticeText, detailText, resultText, hintText,
                followText, extraText, subscribeText, viewText, tagText;
        public ImageView avatarImage, badgeImage, lockImage;
        public ImageView arrowImage;
        public RelativeLayout headerLayout;
        public RelativeLayout footerLayout;
        public RelativeLayout buyLayout;
        public RelativeLayout extraLayout;
        public View divider;
        public View bottomDivider;

        /**
         * Does nothing for a null view. Any id that is missing from the layout leaves its field
         * null.
         */
        void bindViews(View view) {

            if (view != null) {
                date = (TextView) view.findViewById(R.id.tv_match_date);
                matchCount = (TextView) view.findViewById(R.id.tv_current_count);
                headerLayout = (RelativeLayout) view.findViewById(R.id.rl_pinned_list_header);
                subtitle = (TextView) view.findViewById(R.id.tv_match_subtitle);
                statusText = (TextView) view.findViewById(R.id.tv_match_status);
                teamName = (TextView) view.findViewById(R.id.tv_game_name);
                scoreText = (TextView) view.findViewById(R.id.tv_game_score);
                venueText = (TextView) view.findViewById(R.id.tv_play_ground);
                oddsText = (TextView) view.findViewById(R.id.tv_lock_odds);
                priceText = (TextView) view.findViewById(R.id.tv_lock_price);
                timeText = (TextView) view.findViewById(R.id.tv_match_time);
                avatarImage = (ImageView) view.findViewById(R.id.iv_main_pic);
                badgeImage = (ImageView) view.findViewById(R.id.iv_selected);
                footerLayout = (RelativeLayout) view.findViewById(R.id.rl_lock_area);
                buyLayout = (RelativeLayout) view.findViewById(R.id.rl_is_select);
                lockImage = (ImageView) view.findViewById(R.id.iv_is_lock);
                leftTip = (TextView) view.findViewById(R.id.tv_left_tip);
                centerTip = (TextView) view.findViewById(R.id.tv_center_tip);
                rightTip = (TextView) view.findViewById(R.id.tv_right_tip);
                firstLabel = (TextView) view.findViewById(R.id.tv_first_label);
                secondLabel = (TextView) view.findViewById(R.id.tv_second_label);
                thirdLabel = (TextView) view.findViewById(R.id.tv_third_label);
                noticeText = (TextView) view.findViewById(R.id.tv_first_hint);
                detailText = (TextView) view.findViewById(R.id.tv_second_hint);
                extraText = (TextView) view.findViewById(R.id.tv_third_hint);
                hintText = (TextView) view.findViewById(R.id.tv_fourth_hint);
                resultText = (TextView) view.findViewById(R.id.tv_fifth_hint);
                tagText = (TextView) view.findViewById(R.id.tv_view_detail);
                extraLayout = (RelativeLayout) view.findViewById(R.id.rl_match_state);
                followText = (TextView) view.findViewById(R.id.tv_statistical);
                subscribeText = (TextView) view.findViewById(R.id.tv_subscribe_animal);
                viewText = (TextView) view.findViewById(R.id.tv_current_asset);
                divider = view.findViewById(R.id.view_split_line);
                bottomDivider = view.findViewById(R.id.v_chinese_soccer_match);
                arrowImage = (ImageView) view.findViewById(R.id.iv_arrow_down);
            }
        }

    }

    /**
     * Applies the gold colour; skipped when either the view or the context is null.
     */
    private void applyTextColor(TextView view) {
        if (view == null || context == null) {
            return;
        }
        view.setTextColor(context.getResources().getColor(R.color.gold));
    }

    /**
     * Resolves the section's key first, then that key's list. A key with no list in sectionItems
     * throws NullPointerException here.
     */
    @Override
    public Object getChildItem(int section, int position) {
        return sectionItems.get(sectionKeys.get(section)).get(position);
    }

    @Override
    public int getSectionCount() {
        // The section count follows the titles list, so titles and keys must stay the same length.
        return sectionTitles.size();
    }

    @Override
    public int getCountForSection(int section) {
        return sectionItems.get(sectionKeys.get(section)).size();
    }

    /**
     * Inflates the row layout only when no recycled view is given, and stores the holder as the
     * view's tag. Every field is reset before binding, so a recycled row does not keep text from
     * the match it showed before.
     */
    @Override
    public View getChildView(int section, int position, View view,
                             ViewGroup parent) {
        RecommendViewHolder holder;
        View childView;
        if (view == null) {
            // The row is inflated with a null root, so layout params from the XML root are not
            // applied.
            childView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.jiepan_jx_current_exploits_list_item_old, null);
            holder = new RecommendViewHolder();
            holder.bindViews(childView);
            childView.setTag(holder);
        } else {
            childView = view;
            holder = (RecommendViewHolder) view.getTag();
        }
        // The reset runs only when both holder and context exist. It sets a placeholder date and
        // count, clears the texts, hides the labels and hints, shows 0 subscribers and 0 diamonds,
        // hides the buy layout and restores the default team images.
        if (holder != null && context != null) {
            holder.date.setText("--年--月--日");
            holder.matchCount.setText("(共-场)");
            holder.headerLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.teamName.setText("");
            holder.teamName.setTextColor(context.getResources().getColor(R.color.base_primary));
            holder.scoreText.setText("");
            holder.venueText.setText("");
            holder.oddsText.setText("-");
            holder.priceText.setText("");
            holder.timeText.setText("");
            holder.subtitle.setText("");
            holder.statusText.setVisibility(View.GONE);
            holder.firstLabel.setText("");
            holder.secondLabel.setText("");
            holder.thirdLabel.setText("");
            holder.firstLabel.setVisibility(View.GONE);
            holder.secondLabel.setVisibility(View.GONE);
            holder.thirdLabel.setVisibility(View.GONE);
            holder.noticeText.setText(context.getResources().getString(R.string.tv_match_hint));
            holder.detailText.setText("");
            holder.hintText.setText("");
            holder.resultText.setText("");
            holder.detailText.setVisibility(View.GONE);
            holder.extraText.setVisibility(View.GONE);
            holder.hintText.setVisibility(View.GONE);
            holder.resultText.setVisibility(View.GONE);
            holder.tagText.setVisibility(View.GONE);
            // The three labels and four hint texts are reset to gold here, after their default
            // text was set.
            applyTextColor(holder.firstLabel);
            applyTextColor(holder.secondLabel);
            applyTextColor(holder.thirdLabel);
            applyTextColor(holder.noticeText);
            applyTextColor(holder.detailText);
            applyTextColor(holder.hintText);
            applyTextColor(holder.resultText);
            holder.followText.setText("");
            holder.subscribeText.setText("已有0人订阅");
            holder.viewText.setText("0钻查看");
            holder.buyLayout.setVisibility(View.INVISIBLE);
            holder.lockImage.setVisibility(View.GONE);

            holder.leftTip.setTextColor(context.getResources().getColor(R.color.text_light));
            holder.centerTip.setTextColor(context.getResources().getColor(R.color.text_light));
            holder.rightTip.setTextColor(context.getResources().getColor(R.color.text_light));

            holder.buyLayout.setBackgroundResource(R.drawable.shape_gray_soild_corner_round3);

            holder.avatarImage.setImageResource(R.drawable.img_default_team);
            holder.badgeImage.setImageResource(R.drawable.img_default_team);

        }
        // The position is within the section, so each section's first row has no divider.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        JiepanResponse.QrySrvJpMatchs.JiepanDatas datas = null;
        // The entry stays null when the section or position is out of range, and bindMatch is then
        // called with null.
        if (sectionKeys.size() > section && sectionItems.size() > 0
                && sectionItems.get(sectionKeys.get(section)).size() > position) {
            datas = sectionItems.get(sectionKeys.get(section)).get(position);
        }

        // Binding is delegated to JiepanMatchBinder, which receives the holder in its reset state.
        JiepanMatchBinder.getInstance(context).bindMatch(datas, holder);

        return childView;
    }

    /**
     * The title splits into field 0 as the header date, field 1 as the match count, field 2 for
     * the 中…场 text and field 3 for the 已结束 count. For example, "D,5,3,4" gives the summary
     * "(共5场,已结束" and the result text "4场中3场".
     */
    @Override
    public View getSectionView(int section, View view, ViewGroup parent) {
        View sectionView = view;// 复用该view
        try {
            PinnedMatchAdapter.SectionHolder sectionHolder;
            if (view != null) {
                sectionHolder = (PinnedMatchAdapter.SectionHolder) view.getTag();
            } else {
                sectionView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.match_section_header_view, null);
                sectionHolder = new PinnedMatchAdapter.SectionHolder();
                sectionHolder.bindViews(sectionView);
                sectionView.setTag(sectionHolder);
            }
            if (sectionHolder != null) {
                sectionHolder.dateText.setText("");
                sectionHolder.weekText.setText("");
                sectionHolder.resultText.setText("");
                sectionHolder.summaryRow.setVisibility(View.GONE);
                sectionHolder.summaryText.setText("");
            }
            // A title needs at least four comma-separated fields. With fewer, the indexing throws
            // and the catch below logs it, leaving the header partly filled.
            String str_sections[] = sectionTitles.get(section).split(",");
            sectionHolder.dateText.setText(str_sections[0]);
            sectionHolder.weekText.setText(DateUtil.getDayOfWeek(str_sections[0]));
            sectionHolder.summaryRow.setVisibility(View.GONE);
            String summary1 = "";
            String summary2 = "";
            // The literal strings "0" and "null" mark absent values. For example, "D,5,null,4"
            // gives "(共5场,已结束" and "4场" with no 中 part.
            if (!"0".equals(str_sections[1])) {
                summary1 += "(共" + str_sections[1] + "场";
            }
            if (!"null".equals(str_sections[3])) {
                summary1 += ",已结束";
                summary2 += str_sections[3] + "场";
            }
            if (!"null".equals(str_sections[2])) {
                summary2 += String.format("中%s场", str_sections[2]);
            }
            // A count of "0" keeps the summary row hidden whatever fields 2 and 3 hold.
            if ("0".equals(str_sections[1])) {
                sectionHolder.summaryText.setText("");
            } else {
                sectionHolder.summaryRow.setVisibility(View.VISIBLE);
                sectionHolder.summaryText.setText(summary1);
                sectionHolder.resultText.setText(summary2);
            }
        } catch (Exception e) {
            // Any failure, including a malformed title, is only logged, and the view is still
            // returned.
            Log.e(logTag, "getSectionHeaderView-->" + e.getMessage());
        }
        return sectionView;

    }

    /**
     * Dismisses the shared dialog only when it exists, is showing, a context is set and the
     * activity is not finishing. The cast requires the context to be an Activity.
     */
    final void getCachedSectionCount() {
        if (dialog != null && dialog.isShowing() && context != null
                && !((Activity) context).isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * Does nothing without a context. The match id travels in the match_id extra.
     */
    void openMatchDetail(String matchId) {
        if (context != null) {
            Intent intent = new Intent(context, MatchRecommendDetailActivity.class);
            intent.putExtra("match_id", matchId);
            context.startActivity(intent);
        }
    }

    /**
     * Loading is shown only on a dialog that is already showing. Hiding applies to any existing
     * dialog, whether showing or not, while the activity is not finishing.
     */
    void setLoading(boolean isLoading) {
        if (isLoading) {
            if (dialog != null && dialog.isShowing() && context != null
                    && !((Activity) context).isFinishing()) {
                dialog.showLoading();
            }
        } else {
            if (dialog != null && context != null && !((Activity) context).isFinishing()) {
                dialog.hideLoading();

            }
        }

    }

    /**
     * One LoadingDialog3 serves every message, so each call replaces the text and shows the same
     * instance again. Nothing happens without a context.
     */
    void showToast(String message) {
        if (context != null) {
            if (toast == null) {
                toast = new LoadingDialog3(context);
            }
            toast.setMessage(message);
            toast.show();
        }
    }
}
