/*
 * Builds and keeps up to date a single match card: teams, logos, league, odds, badges, and either
 * the kick-off time or the live minute and score. The constructor inflates the layout, looks up
 * every child view and binds once through refresh. While a match is in play, refresh posts a
 * MatchCardTicker every 10 seconds, which adds 10 to r_time and calls refresh again, so the minute
 * advances locally without new data. Ticking stops once the card's view is no longer attached to a
 * window.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.ImageLoaderUtil;
import com.velsaren.qandroid.util.res.AppResource;

/**
 * 比赛卡片视图
 */
public final class MatchCardView {
    /** 上下文 */
    private Context context;
    /**
     * 比赛信息
     */
    MatchsEntity match;
    /**
     * 比赛View
     */
    private View view;

    /**
     * 联赛名称
     */
    private TextView leagueName;
    /**
     * 比赛时间
     */
    private TextView matchTime;
    /**
     * 主队名称
     */
    private TextView homeTeamName;
    /**
     * 客队名称
     */
    private TextView guestTeamName;

    /**
     * 主队LOGO
     */
    private ImageView homeLogo;
    /**
     * 客队LOGO
     */
    private ImageView guestLogo;
    /**
     * 比赛分钟数显示
     */
    private TextView minuteText;
    /**
     * 直播闪烁指示
     */
    private TextView liveIndicator;
    /**
     * 比分
     */
    private TextView scoreText;
    /**
     * 让球赔率
     */
    private TextView evenOddsText;
    /**
     * 胜平负赔率
     */
    private TextView winOddsText;
    /**
     * 胜平负赔率
     */
    private TextView lostOddsText;
    /**
     * 可分析标签
     */
    private TextView analysisBadge;
    /**
     * 视频标签
     */
    private TextView videoBadge;
    /**
     * 直播标签
     */
    private TextView liveBadge;
    /**
     * 玩法按钮
     */
    private Button betButton;

    /**
     * 重绘线程
     */
    private Runnable tickRunnable = new MatchCardTicker(this);

    /**
     * 重绘Handler
     */
    private Handler handler;

    /**
     * 构造比赛卡片视图
     *
     * @param context 上下文对象
     * @param matchsEntity 赛事信息
     * @param size 未使用
     */
    public MatchCardView(Context context, MatchsEntity matchsEntity, long size) {
        // 设置变量
        this.context = context;
        // match is stored before refresh runs at the end of the constructor, and refresh returns
        // at once when match is null.
        this.match = matchsEntity;
        // 构造视图
        this.view = LayoutInflater.from(context).inflate(R.layout.view_match_card, null);
        // The Handler made just below binds to the Looper of the constructing thread. The card
        // must therefore be built on a thread with a Looper, normally the main thread, and its
        // ticks then run there.
        View itemView = this.view;
        // 初始化重绘
        handler = new Handler();
        // 查找视图
        leagueName = (TextView) itemView.findViewById(R.id.textView_match_list_item_league_name);
        matchTime = (TextView) itemView.findViewById(R.id.textView_view_match_card_match_time);
        homeTeamName = (TextView) itemView.findViewById(R.id.textView_match_list_item_home_team_name);
        guestTeamName = (TextView) itemView.findViewById(R.id.textView_match_list_item_away_team_name);
        homeLogo = (ImageView) itemView.findViewById(R.id.imageView_homeLogo);
        guestLogo = (ImageView) itemView.findViewById(R.id.imageView_guestLogo);
        minuteText = (TextView) itemView.findViewById(R.id.textView_view_match_card_minute);
        liveIndicator = (TextView) itemView.findViewById(R.id.textView_view_match_card_live_indicator);
        scoreText = (TextView) itemView.findViewById(R.id.textView_view_match_card_score);
        evenOddsText = (TextView) itemView.findViewById(R.id.textView_view_match_card_even_odds);
        winOddsText = (TextView) itemView.findViewById(R.id.textView_view_match_card_win_odds);
        lostOddsText = (TextView) itemView.findViewById(R.id.textView_view_match_card_lost_odds);
        analysisBadge = (TextView) itemView.findViewById(R.id.textView_view_match_card_analysis_badge);
        videoBadge = (TextView) itemView.findViewById(R.id.textView_view_match_card_video_badge);
        liveBadge = (TextView) itemView.findViewById(R.id.textView_view_match_card_live_badge);
        betButton = (Button) itemView.findViewById(R.id.button_view_match_card_bet);
        // 设置点击监听
        betButton.setOnClickListener(new MatchCardNoopClickListener(this));
        // 刷新显示
        refresh();
    }

    /**
     * 更新显示
     */
    void refresh() {
        // Any exception while binding is caught below and leaves the card with the fields set so
        // far; examples are Color.parseColor on a malformed l_style, or substring on an m_time
        // shorter than 16 characters.
        try {
            if(null == match) {
                return;
            }

            // 显示联赛信息
            if(!StringUtil.isEmpty(match.l_style) && match.l_style.contains("#")){
                // l_style is used as a colour only when it contains a '#'; otherwise the league
                // name gets the default list colour.
                leagueName.setTextColor(Color.parseColor(match.l_style));
            } else {
                leagueName.setTextColor(context.getResources().getColor(
                        R.color.text_color_match_list));
            }
            leagueName.setText(match.l_name);

            // 显示队名
            homeTeamName.setText(match.h_name);
            guestTeamName.setText(match.g_name);

            // 显示主队LOGO
            if (StringUtil.isEmpty(match.h_logo)) {
                homeLogo.setImageResource(R.drawable.ic_visibility);
            } else {
                ImageLoaderUtil.displayImage(match.h_logo, homeLogo, R.drawable.ic_visibility);
            }
            // 显示客队LOGO
            if (StringUtil.isEmpty(match.g_logo)) {
                guestLogo.setImageResource(R.drawable.ic_visibility);
            } else {
                ImageLoaderUtil.displayImage(match.g_logo, guestLogo, R.drawable.ic_visibility);
            }
            // 显示标签
            liveBadge.setVisibility(match.is_live == 1 && AndroidUtil.isMatchStart(match.status) ? View.VISIBLE : View.GONE);// 显示直播标签
            // The video and analysis badges follow their own flags alone: is_video must be 1, and
            // any non-zero mark_analy shows the analysis badge.
            videoBadge.setVisibility(match.is_video == 1 ? View.VISIBLE : View.GONE);// 显式视频标签
            analysisBadge.setVisibility(match.mark_analy == 0 ? View.GONE : View.VISIBLE);// 显式可分析标签

            // 显示赔率
            evenOddsText.setText(match.even_odds);
            winOddsText.setText(AndroidUtil.toFloat2(String.valueOf(match.win_odds)));
            lostOddsText.setText(AndroidUtil.toFloat2(String.valueOf(match.lost_odds)));

            // 显示按钮
            betButton.setText("共" + match.play_count +"种玩法");

            // 显示比赛信息
            if (!AndroidUtil.isMatchStart(match.status)) {
                // 开赛前显示开赛日期和时间
                matchTime.setText(match.m_time.substring(5, 16));// 显示时间
                // Before kick-off the time text is characters 5 to 15 of m_time and the score slot
                // reads VS.
                matchTime.setVisibility(View.VISIBLE);// 显示时间框
                scoreText.setText("VS");
                scoreText.setTextColor(context.getResources().getColor(R.color.text_color_match_vs));
            } else {
                // 开赛后显示比赛状态和比赛分钟
                scoreText.setVisibility(View.VISIBLE);
                // Started matches split three ways: ended abnormally, ended normally, or still
                // running. Only a running match gets the minute counter and ticking.
                if (AndroidUtil.isMatchEnd(match.status)) {
                    if (AndroidUtil.isMatchExcpetion(match.status)) {
                        // 异常比赛
                        minuteText.setVisibility(View.VISIBLE);
                        // The status text comes from a string resource named after the code, so
                        // status N reads match_list_status_N.
                        minuteText.setText(AppResource.getString(context, "match_list_status_" + match.status));
                        scoreText.setText("VS");
                        scoreText.setTextColor(context.getResources().getColor(R.color.text_color_match_vs));
                    } else {
                        // 显示完场
                        minuteText.setVisibility(View.VISIBLE);
                        minuteText.setText("完场");
                        scoreText.setTextColor(context.getResources().getColor(R.color.text_color_match_vs));
                    }
                } else {
                    // While the match is running, the three odds views are forced visible and the
                    // score uses the live score colour.
                    evenOddsText.setVisibility(View.VISIBLE);// 显示让球赔率
                    winOddsText.setVisibility(View.VISIBLE);// 显示胜平负赔率
                    lostOddsText.setVisibility(View.VISIBLE);// 显示胜平负赔率
                    scoreText.setTextColor(context.getResources().getColor(R.color.text_color_match_score));
                    // 未完结比赛状态,显示比赛的分钟数
                    if (match.status != 3) {// 3即为半场休息
                        // r_time is in seconds and minutes counts the minute being played: r_time
                        // 0 shows 1, and r_time 125 shows 2 + 1 = 3.
                        int minutes = (int) match.r_time / 60 + 1;
                        minuteText.setVisibility(View.VISIBLE);// 显示分钟框
                        minuteText.setText("" + minutes);// 显示分钟
                        liveIndicator.setVisibility(View.VISIBLE);
                        // The indicator fades from opaque to transparent over 500 ms; 10 * 60 * 30
                        // = 18000 repeats last 9000 seconds, two and a half hours.
                        AlphaAnimation animation = new AlphaAnimation(1, 0);
                        animation.setDuration(500);
                        animation.setRepeatCount(10 * 60 * 30);
                        liveIndicator.setAnimation(animation);// 直播提示
                        // 如果超某个阀值,显示加
                        if (match.status == 2) {// 上半场
                            // Past the regular length the minute is capped with a plus. In the
                            // first half r_time 2760 gives 46 + 1 = 47, shown as 45+. The same
                            // rule uses 90 for status 4 and 120 for status 8.
                            if (minutes > 45){
                                minuteText.setText("45+");
                            }
                        } else if (match.status == 4) {// 下半场
                            if (minutes > 90){
                                minuteText.setText("90+");
                            }
                        } else if (match.status == 8) {// 加时 120分钟
                            if (minutes > 120){
                                minuteText.setText("120+");
                            }
                        }
                        // 准备更新
                        scheduleRefresh();
                    } else {// 半场休息
                        // Half-time shows fixed text, hides the blinking indicator and posts no
                        // tick from refresh. A MatchCardTicker that is already running still
                        // reschedules itself after calling refresh, adding 10 to r_time each time.
                        minuteText.setVisibility(View.VISIBLE);// 显示分钟框
                        minuteText.setText("中场");// 显示文字
                        liveIndicator.setVisibility(View.GONE);// 隐藏闪烁指示
                    }
                }
                // The score puts h_score and g_score around a spaced colon; for example, 2 and 1
                // give 2    :    1.
                scoreText.setText(match.h_score + "    :    " + match.g_score);
            }
        }catch (Exception e){

        }
    }

    /**
     * 设置点击监听
     *
     * @param onClickListener 点击监听
     */
    public void setCardClickListener(View.OnClickListener onClickListener){
        // Replaces whatever listener the card's root view had; the bet button keeps its own no-op
        // listener.
        view.setOnClickListener(onClickListener);
    }

    /**
     * 获得比赛卡片视图
     *
     * @return 比赛卡片视图
     */
    public View getView() {
        // MatchCardTicker checks this view's window token to decide whether to keep ticking.
        return view;
    }

    /**
     * Removing any pending tick before posting keeps at most one tick queued per card. When the
     * ticker calls refresh, which posts, and then posts again itself, the second call drops the
     * first, so the card advances once every 10 seconds.
     */
    public void scheduleRefresh() {
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
            handler.postDelayed(tickRunnable, 10000);
        }

    }

}
