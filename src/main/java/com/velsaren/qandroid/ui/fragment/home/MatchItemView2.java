/*
 * Builds and refreshes a compact home-page match row that switches between a schedule layout
 * before kick-off and a live layout afterwards. A single HomePageHeadView.MatchItemListener is the
 * click listener for both the bet button and the whole row. Through onMatchStatus it also hears
 * whether each bound match has started. For started matches, refresh posts a MatchItemTicker every
 * 10 seconds through the row's Handler.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.ImageLoaderUtil;

public final class MatchItemView2 {

    /**
     * 比赛View
     */
    private View view;
    /**
     * 正在进行中的容器
     */
    private LinearLayout liveLayout;
    /**
     * 未开赛的容器
     */
    private LinearLayout scheduleLayout;
    /**
     * 联赛名称
     */
    private TextView leagueNameView;
    /**
     * 比赛分钟数
     */
    private TextView minuteView;
    /**
     * 主队比分
     */
    private TextView homeScoreView;
    /**
     * 客队比分
     */
    private TextView awayScoreView;
    /**
     * 比赛时间日期
     */
    private TextView dateView;
    /**
     * 比赛时间 小时分钟
     */
    private TextView timeView;
    /**
     * 主队名称
     */
    private TextView homeNameView;
    /**
     * 客队名称
     */
    private TextView awayNameView;
    /**
     * 主队LOGO
     */
    private ImageView homeLogoView;
    /**
     * 客队LOGO
     */
    private ImageView awayLogoView;
    /**
     * 比赛信息
     */
    MatchsEntity match;

    /**
     * 接口Callback
     */
    private HomePageHeadView.MatchItemListener callback;
    /**
     * 按钮
     */
    private Button actionButton;

    /**
     * 重绘线程
     */
    private Runnable tickRunnable = new MatchItemTicker(this);

    /**
     * 重绘Handler
     */
    private Handler handler;

    /**
     * 构造比赛列表项
     *
     * @param context         上下文
     * @param matchsEntity        比赛对象
     * @param matchItemListener 点击回调接口
     */
    public MatchItemView2(Context context, MatchsEntity matchsEntity,
                          HomePageHeadView.MatchItemListener matchItemListener) {
        // 构造view

        this.view = LayoutInflater.from(context).inflate(R.layout.view_match_list_option, null);
        // The callback must also implement View.OnClickListener, since it is passed to
        // setOnClickListener on the button and the root view; a null callback leaves both without
        // a listener.
        this.callback = matchItemListener;
        // 获得句柄
        View view = this.view;
        // 初始化重绘
        handler = new Handler();
        // 获得句柄
        liveLayout = (LinearLayout) view.findViewById(R.id.linearLayout_match_list_item_live);
        scheduleLayout = (LinearLayout) view.findViewById(R.id.linearLayout_match_list_item_shedule);
        leagueNameView = (TextView) view.findViewById(R.id.textView_match_list_item_league_name);
        minuteView = (TextView) view.findViewById(R.id.textView_match_list_item_minute);
        homeScoreView = (TextView) view.findViewById(R.id.textView_match_list_item_home_score);
        awayScoreView = (TextView) view.findViewById(R.id.textView_match_list_item_away_score);
        dateView = (TextView) view.findViewById(R.id.textView_match_list_item_match_date);
        timeView = (TextView) view.findViewById(R.id.textView_match_list_item_match_time);
        homeNameView = (TextView) view.findViewById(R.id.textView_match_list_item_home_team_name);
        awayNameView = (TextView) view.findViewById(R.id.textView_match_list_item_away_team_name);
        homeLogoView = (ImageView) view.findViewById(R.id.imageView_homeLogo);
        awayLogoView = (ImageView) view.findViewById(R.id.imageView_guestLogo);
        actionButton = (Button) view.findViewById(R.id.button_home_page_bet_match);
        // 设置监听
        actionButton.setOnClickListener(this.callback);

        // match is assigned only after every child view has been found, because refresh, called
        // next, writes into them.
        match = matchsEntity;
        refresh();
    }

    /**
     * 刷新
     */
    public final void refresh() {
        // Any exception stops refresh where it occurred and is swallowed, skipping the row-wide
        // click listener at the end; one example is substring on an m_time shorter than 16
        // characters.
        try {
            if (null == match) {
                return;
            }
            // 设置联赛信息
            leagueNameView.setText(match.l_name);
            // 设置队名
            homeNameView.setText(match.h_name);
            awayNameView.setText(match.g_name);

            // 设置队标
            if (StringUtil.isEmpty(match.h_logo)) {
                homeLogoView.setImageResource(R.drawable.ic_visibility);
            } else {
                ImageLoaderUtil.displayImage(match.h_logo, homeLogoView, R.drawable.ic_visibility);
            }
            if (StringUtil.isEmpty(match.g_logo)) {
                awayLogoView.setImageResource(R.drawable.ic_visibility);
            } else {
                ImageLoaderUtil.displayImage(match.g_logo, awayLogoView, R.drawable.ic_visibility);
            }

            // 更新数据
            if (match.status == 1
                    || match.status == 7
                    || match.status == 11
                    || match.status == 12) {// 未开赛的状态,显示开赛日期和时间
                // Statuses 1, 7, 11 and 12 count as not started. The minute is cleared, the date
                // and time are cut from m_time at characters 5 to 9 and 11 to 15, and the callback
                // hears 0.
                minuteView.setText("");
                String date = match.m_time.substring(5, 10);
                dateView.setText(date);
                String time = match.m_time.substring(11, 16);
                timeView.setText(time);
                scheduleLayout.setVisibility(View.VISIBLE);
                liveLayout.setVisibility(View.GONE);
                // A null callback skips the status report, but the row is still laid out.
                if (callback != null)
                    callback.onMatchStatus(0, match.m_id);
            } else {
                // 准备下次更新延迟
                scheduleRefresh();
                // Every other status, including the finished ones 5 and 6, schedules another
                // refresh in 10 seconds before binding.
                if (match.status != 5
                        && match.status != 6) {
                    // Minutes count the one in progress: r_time 125 seconds gives 125 / 60 + 1 =
                    // 3, shown as 3'. Status 3 then overrides this with the half-time text.
                    int r_time = (int) (match.r_time / 60 + 1);
                    minuteView.setText(r_time + "'");
                    if (match.status == 3) {// 中场
                        minuteView.setText("中'");
                    }
                } else {// 完场
                    minuteView.setText("完'");
                }
                scheduleLayout.setVisibility(View.GONE);
                liveLayout.setVisibility(View.VISIBLE);
                // Scores are bound only in the live layout; the schedule layout never shows them.
                homeScoreView.setText(match.h_score);
                awayScoreView.setText(match.g_score);
                // 开赛时的回调
                if (callback != null)
                    callback.onMatchStatus(1, match.m_id);

            }
            // 设置整体点击监听
            view.setOnClickListener(this.callback);
        }catch (Exception e){

        }


    }


    /**
     * 获得比赛列表项视图
     *
     * @return 比赛列表项视图
     */
    public View getView() {
        // Returns the same inflated root every time; its click listener is set at the end of each
        // refresh that completes.
        return view;
    }

    /**
     * Cancelling the pending tick before posting keeps at most one tick queued per row, so
     * repeated calls within 10 seconds just restart the delay.
     */
    public void scheduleRefresh() {
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
            handler.postDelayed(tickRunnable, 10000);
        }

    }

}
