/*
 * Lists the user's favorite matches, one row per MatchData, and opens a match's detail screen on a
 * tap. getView recycles rows through MatchFavoriteViewHolder, whose bindData resets each view and
 * then fills it from the match: league, odds, kickoff time, optional date header, ranks, cards,
 * score, and a live minute counted from startTime plus the match's running_time. setData restarts
 * that clock and posts MatchRefreshTask through a Handler; the task rechecks every 10 seconds and
 * calls notifyDataSetChanged once a minute has passed, so live minutes redraw. Favorite taps go
 * through FavoriteClickListener to requestFavorite, whose FavoriteResultCallback either confirms
 * the change or calls rollbackFavorite.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.qandroid.util.res.AppResource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏列表适配器
 *
 */
public final class MatchFavoriteListAdapter extends BaseListAdapter<MatchData> implements
        AdapterView.OnItemClickListener {

    /**
     * Created in the constructor with no Looper argument, so it runs refreshRunnable on the thread
     * that built the adapter.
     */
    private Handler handler;

    /**
     * A single runnable instance, so removeCallbacks in scheduleRefresh can cancel a pending run
     * before posting again.
     */
    private Runnable refreshRunnable = new MatchRefreshTask(this);

    /**
     * Wall-clock milliseconds when setData last took a list; live minutes and refresh checks
     * measure the seconds elapsed from here.
     */
    long startTime;

    /**
     * Seconds since startTime at the last refresh MatchRefreshTask triggered; setData resets it to
     * 0.
     */
    long lastRefreshElapsed;

    /**
     * List width in pixels, set through setListWidth; while it is 0, bindData never shortens team
     * names.
     */
    private int listWidth = 0;

    // 汉字宽度
    private int charWidth = 0;

    public MatchFavoriteListAdapter(Context context, List<MatchData> datas) {
        super(context);
        // The width of one character at text size 16 is the unit for shortening team names. The
        // fallback of 45 keeps the division in bindData from dividing by zero when measurement
        // yields 0.
        this.charWidth = AndroidUtil.getTextWidth(context, "我", 16);
        if(this.charWidth == 0) {
            this.charWidth = 45;
        }
        handler = new Handler();
        setData(datas);
    }
    
    public final void setListWidth(int listWidth) {
        this.listWidth = listWidth;
    }
    
    /**
     * A null list is ignored and leaves the items, clock and refresh schedule as they were.
     */
    public final void setData(List<MatchData> datas) {
        if (datas != null) {
            this.items.clear();
            this.items.addAll(datas);

            // 注册定时刷新
            startTime = System.currentTimeMillis();
            // Resetting startTime and lastRefreshElapsed together makes every live minute count
            // from this moment plus each match's running_time.
            lastRefreshElapsed = 0;
            scheduleRefresh();
        }
    }
    
    /**
     * Replaces the items like setData but keeps startTime, lastRefreshElapsed and the refresh
     * schedule, and does not call notifyDataSetChanged itself.
     */
    public final void updateData(List<MatchData> datas) {
        if (datas != null) {
            items.clear();
            items.addAll(datas);
        }
    }

    /**
     * 注册一个定时刷新程序
     */
    public final void scheduleRefresh() {
        // Dropping any pending run first keeps at most one refresh queued, however often setData
        // or MatchRefreshTask calls this.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 10 * 1000);
    }
    

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        MatchFavoriteViewHolder viewHolder = null;
        // A new row view is inflated and its children looked up only once; recycled views reuse
        // the holder stored in their tag.
        if (view == null) {
            view = this.inflater.inflate(R.layout.favorite_adapter_layout, null);
            viewHolder = new MatchFavoriteViewHolder();
            viewHolder.bindViews(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MatchFavoriteViewHolder) view.getTag();
        }
        // bindData runs on every call, for new and recycled rows alike, so it has to reset every
        // view it may change.
        viewHolder.bindData(position);
        return view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int rowPosition, long id) {
        // Shifts by the list's leading rows (headers) before the adapter items; headers and rows
        // past the end are ignored.
        int position = rowPosition - ((ListView) parent).getHeaderViewsCount();
        if(position < 0 || position >= getCount()) {
            return;
        }
        // Opens the detail screen with the match id and status code of the tapped item.
        Intent match = new Intent(this.context, MatchDetailFragmentActivity.class);
        match.putExtra("match_id", items.get(position).match_id);
        match.putExtra("status_cd", items.get(position).status_cd);
        this.context.startActivity(match);
    }
    
    final class MatchFavoriteViewHolder {

        // 外部适配器引用，供点击监听和请求回调使用
        final MatchFavoriteListAdapter adapter = MatchFavoriteListAdapter.this;
        
        private View separatorView;
        // 分组日期标题
        private RelativeLayout dateHeaderLayout;
        private TextView dateHeaderText;
        private View stripView;
        // 收藏
        ImageView favoriteIcon;
        private LinearLayout favoriteLayout;
        // 竞彩编号
        private TextView jingcaiNumberView;
        // 赛事
        private TextView leagueNameView;
        // 亚盘
        private TextView asianOddsView;
        // 欧赔
        private TextView europeOddsView;
        // 评论次数
        private TextView commentCountView;
        // 评论入口箭头
        private ImageView arrowIconView;
        // 开赛时间
        private TextView matchTimeView;
        private TextView statusView;
        private TextView firstHalfScoreView;
        private TextView scoreView;
        private TextView matchTipView;
        // 比赛进度
        private TextView runningMinuteView;
        private TextView liveBlinkView;
        private TextView homeTeamView;
        private TextView guestTeamView;
        private TextView homeRankView;
        private TextView guestRankView;
        private ImageView tipIconView;
        // 红牌
        private TextView homeRedCardView;
        private TextView guestRedCardView;
        // 黄牌
        private TextView homeYellowCardView;
        private TextView guestYellowCardView;
        // 投注
        private TextView betView;
        private TextView analysisView;
        private TextView videoView;

        
        /**
         * Looks up every child once per inflated row; bindData assumes all of them were found.
         */
        public final void bindViews(View view) {
            this.separatorView = view.findViewById(R.id.favorite_view_top_separator);
            this.stripView = view.findViewById(R.id.favorite_strip);
            
            this.dateHeaderLayout = (RelativeLayout) view.findViewById(R.id.favorite_date_header_layout);
            this.dateHeaderText = (TextView) view.findViewById(R.id.favorite_date_header_text);
            
            this.firstHalfScoreView = (TextView) view.findViewById(R.id.favorite_view_first_half_score_text);
            this.scoreView = (TextView) view.findViewById(R.id.favorite_view_score_text);
            
            this.matchTipView = (TextView) view.findViewById(R.id.favorite_match_tip);
            this.leagueNameView = (TextView) view.findViewById(R.id.favorite_league_name_text);
            this.statusView = (TextView) view.findViewById(R.id.favorite_view_status_text);
            this.matchTimeView = (TextView) view.findViewById(R.id.favorite_view_match_time_text);
            this.runningMinuteView = (TextView) view.findViewById(R.id.favorite_view_minute_text);
            this.liveBlinkView = (TextView) view.findViewById(R.id.favorite_view_minute_blink_text);
            this.homeRedCardView = (TextView) view.findViewById(R.id.favorite_view_home_red_card);
            this.homeYellowCardView = (TextView)view.findViewById(R.id.favorite_view_home_yellow_card);
            this.homeTeamView = (TextView) view.findViewById(R.id.favorite_view_home_team_text);
            this.guestTeamView = (TextView) view.findViewById(R.id.favorite_view_guest_team_text);
            this.guestRankView = (TextView)  view.findViewById(R.id.favorite_view_guest_team_rank);
            this.guestRedCardView = (TextView) view.findViewById(R.id.favorite_view_guest_red_card);
            this.guestYellowCardView = (TextView) view.findViewById(R.id.favorite_view_guest_yellow_card);
            this.homeRankView = (TextView)  view.findViewById(R.id.favorite_view_home_team_rank);
            this.tipIconView = (ImageView) view.findViewById(R.id.favorite_view_tip_icon);
            this.favoriteIcon = (ImageView) view.findViewById(R.id.favorite_view_tag_icon);
            this.favoriteLayout = (LinearLayout) view.findViewById(R.id.favorite_view_tag_layout);
            this.betView = (TextView) view.findViewById(R.id.favorite_view_bet_text);
            this.analysisView = (TextView) view.findViewById(R.id.favorite_view_anal_text);
            this.videoView = (TextView) view.findViewById(R.id.favorite_view_video_text);
            this.asianOddsView = (TextView) view.findViewById(R.id.favorite_view_asian_odds_text);
            this.europeOddsView = (TextView) view.findViewById(R.id.favorite_view_europe_odds_text);
            this.commentCountView = (TextView) view.findViewById(R.id.favorite_view_comment_count_text);
            this.arrowIconView = (ImageView) view.findViewById(R.id.favorite_view_comment_count_arrow);
            this.jingcaiNumberView = (TextView) view.findViewById(R.id.favorite_view_m_num_text);
        }
        
        public final void bindData(final int position) {
            final MatchData data = items.get(position);
            
            // Recycled rows keep the previous match's visibility, text and animation, so every
            // optional view goes back to a default here before this match's fields turn pieces on
            // again.
            this.runningMinuteView.setVisibility(View.GONE);
            this.liveBlinkView.setVisibility(View.GONE);
            this.liveBlinkView.clearAnimation();
            this.matchTipView.setVisibility(View.GONE);
            this.statusView.setVisibility(View.INVISIBLE);
            this.statusView.setText("");
            this.homeRedCardView.setVisibility(View.GONE);
            this.homeYellowCardView.setVisibility(View.GONE);
            this.guestRedCardView.setVisibility(View.GONE);
            this.guestYellowCardView.setVisibility(View.GONE);
            this.firstHalfScoreView.setVisibility(View.INVISIBLE);
            this.matchTimeView.setVisibility(View.GONE);
            this.homeRankView.setVisibility(View.GONE);
            this.guestRankView.setVisibility(View.GONE);
            this.betView.setVisibility(View.GONE);
            this.analysisView.setVisibility(View.GONE);
            this.videoView.setVisibility(View.GONE);
            this.tipIconView.setVisibility(View.GONE);
            this.favoriteIcon.setVisibility(View.VISIBLE);
            this.separatorView.setVisibility(View.VISIBLE);
            this.stripView.setVisibility(View.VISIBLE);
            this.commentCountView.setVisibility(View.GONE);
            this.arrowIconView.setVisibility(View.GONE);
            this.jingcaiNumberView.setVisibility(View.GONE);
            this.separatorView.setVisibility(View.GONE);
            
            
            // 评论次数
            if(data.comment_num > 0) {
                this.commentCountView.setVisibility(View.VISIBLE);
                // The comment count shows as the number followed by "评"; zero or less leaves the
                // view hidden.
                this.commentCountView.setText(data.comment_num + "评");
            }
            
            // 联赛色值
            if(StringUtil.isEmpty(data.league_color) == false && data.league_color.contains("#")) {
                // Only a color string containing "#" goes to Color.parseColor; an empty or other
                // value uses the score_defalut color.
                this.leagueNameView.setTextColor(Color.parseColor(data.league_color));
            }else{
                this.leagueNameView.setTextColor(MatchFavoriteListAdapter.this.context.getResources().getColor(R.color.score_defalut));
            }

            // 联赛名称
            this.leagueNameView.setText(data.league_name);
            
            // 亚盘
            this.asianOddsView.setText(formatOdds(data.asian_odds));
            
            // 欧赔
            this.europeOddsView.setText(formatOdds(data.europe_odds));
            
            // 开赛时间
            this.matchTimeView.setVisibility(View.VISIBLE);
            // The kickoff time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as hours and minutes
            // only.
            this.matchTimeView.setText(DateUtil.format(DateUtil.parse(data.match_time,
                    "yyyy-MM-dd HH:mm:ss"), "HH:mm"));
            
            // The date header appears only when group_date is set, as the weekday in parentheses,
            // two spaces, then the date.
            if(StringUtil.isEmpty(data.group_date)) {
                this.dateHeaderLayout.setVisibility(View.GONE);
            }else{
                this.dateHeaderLayout.setVisibility(View.VISIBLE);
                String weekStr = DateUtil.getDayOfWeek(data.group_date);
                dateHeaderText.setText("(" + weekStr + ")  " + data.group_date);
            }
            
            if(StringUtil.isEmpty(data.match_tip) == false){
                this.matchTipView.setVisibility(View.VISIBLE);
                this.matchTipView.setText(data.match_tip);
            }
            
            // These are the base pixel widths beside the home and away names. Each rank or card
            // shown below adds its text width, shrinking the room left for the name.
            int leagueWidth = AndroidUtil.dp2px(MatchFavoriteListAdapter.this.context, 90);
            int guestWidth = AndroidUtil.dp2px(MatchFavoriteListAdapter.this.context, 38);

            // The display switches are read from the cached "match_settings" JSON on every bind,
            // and each one counts as on only when it equals the string "true".
            String switchSettings = Config.getConfigCache(false, "match_settings");
            JSON switchState = new JSON(switchSettings);
            // 排名
            if("true".equals(switchState.get("rankingShowSwitch"))) {
                if (StringUtil.isEmpty(data.home_team_rank) == false) {
                    this.homeRankView.setText("[" + data.home_team_rank + "]");
                    this.homeRankView.setVisibility(View.VISIBLE);
                    leagueWidth +=  AndroidUtil.getTextWidth(
                            MatchFavoriteListAdapter.this.context,
                            "[" + data.home_team_rank + "]", 12);
                }
                if (StringUtil.isEmpty(data.guest_team_rank)  == false) {
                    this.guestRankView.setText("[" + data.guest_team_rank + "]");
                    this.guestRankView.setVisibility(View.VISIBLE);
                    guestWidth +=  AndroidUtil.getTextWidth(
                            MatchFavoriteListAdapter.this.context,
                            "[" + data.guest_team_rank + "]", 12);
                }
            }
            
            // 竞彩编号
            if("true".equals(switchState.get("jingcaiNumberShowSwitch"))) {
                if (StringUtil.isEmpty(data.m_num) == false) {
                    this.jingcaiNumberView.setVisibility(View.VISIBLE);
                    this.jingcaiNumberView.setText(data.m_num);
                }
            }
            
            // 红牌
            if (data.home_red_card > 0) {
                this.homeRedCardView.setVisibility(View.VISIBLE);
                this.homeRedCardView.setText(data.home_red_card + "");
                leagueWidth +=  AndroidUtil.getTextWidth(
                        MatchFavoriteListAdapter.this.context,
                        data.home_red_card + "", 12);
            }
            if (data.guest_red_card > 0) {
                this.guestRedCardView.setVisibility(View.VISIBLE);
                this.guestRedCardView.setText(data.guest_red_card + "");
                guestWidth +=  AndroidUtil.getTextWidth(
                        MatchFavoriteListAdapter.this.context,
                        "[" + data.guest_red_card + "]", 12);
            }

            // 黄牌
            if("true".equals(switchState.get("yellowCardShowSwitch"))) {
                if (data.h_yellow > 0) {
                    this.homeYellowCardView.setVisibility(View.VISIBLE);
                    this.homeYellowCardView.setText(data.h_yellow + "");
                    leagueWidth +=  AndroidUtil.getTextWidth(
                            MatchFavoriteListAdapter.this.context,
                            data.home_red_card + "", 12);
                }
                if (data.g_yellow > 0) {
                    this.guestYellowCardView.setVisibility(View.VISIBLE);
                    this.guestYellowCardView.setText(data.g_yellow + "");
                    guestWidth +=  AndroidUtil.getTextWidth(
                            MatchFavoriteListAdapter.this.context,
                            "[" + data.g_yellow + "]", 12);
                }
            }
            
            // 主队名称自适应布局处理
            int leagueFullWidth = AndroidUtil.getTextWidth(
                    MatchFavoriteListAdapter.this.context, data.home_team_name,
                    16);
            // The home name may use half the list width less leagueWidth. With listWidth 1080,
            // leagueWidth 270, a name 360 wide and charWidth 45, the available width is 270 and
            // excessChars is (360 - 270 + 15) / 45 = 2, so subLength is the name's
            // StringUtil.getCharLength less 5.
            int availableLeagueWidth = (listWidth / 2 - leagueWidth);
            if (listWidth != 0 && leagueFullWidth > availableLeagueWidth) { 
                // 重新赋值
                int excessChars = (leagueFullWidth - availableLeagueWidth + 15)
                        / charWidth;
                // Each excess character removes two units of StringUtil.getCharLength, plus one
                // more unit. ".." is appended only when charSubString actually changed the name.
                int subLength = StringUtil.getCharLength(data.home_team_name) - (excessChars << 1) - 1;
                String newLeagueName = StringUtil.charSubString(data.home_team_name, subLength);
                if(newLeagueName.equalsIgnoreCase(data.home_team_name)) {
                    this.homeTeamView.setText(newLeagueName);
                }else{
                    this.homeTeamView.setText(newLeagueName + "..");
                }
            } else {
                this.homeTeamView.setText(data.home_team_name);
            }
            
            
            // 收藏
            if (data.is_favorte == 1) {
                // The icon follows is_favorte: 1 shows match_favorite, and any other value shows
                // match_not_favorite.
                this.favoriteIcon.setImageResource(R.drawable.match_favorite);
            } else {
                this.favoriteIcon.setImageResource(R.drawable.match_not_favorite);
            }

            // 投注
            if (data.is_bet == 1 && !AppConstant.isInfo) {
                // The bet marker shows only when is_bet is 1 and AppConstant.isInfo is false.
                this.betView.setVisibility(View.VISIBLE);
            }

            // 视频直播
            if (data.is_video == 1) {
                this.videoView.setVisibility(View.VISIBLE);
            }
            
            // The status code picks the layout. Codes 1, 6, 7, 10, 11 and 12 show a dash for the
            // score; 2, 3, 4, 8 and 9 show a live minute and score; 5 shows the half-time and full
            // score, with the analysis marker when mark_analy is 1 or 2.
            int matchStatus = data.status_cd;
            String resultStr = null;
            if (matchStatus == 1 || matchStatus == 7 || matchStatus == 12
                    || matchStatus == 6 || matchStatus == 10
                    || matchStatus == 11) {
                // Status 1 keeps the status text hidden; the other codes in this group show the
                // "match_list_status_" string for their code.
                if (matchStatus != 1) {
                    resultStr = AppResource.getString(context, "match_list_status_" + matchStatus);
                    this.statusView.setVisibility(View.VISIBLE);
                    this.statusView.setText(resultStr);
                }
                this.scoreView.setText("-");
                this.scoreView.setTextColor(MatchFavoriteListAdapter.this.context.getResources().getColor(R.color.score_defalut));
                this.scoreView.setTypeface(null,Typeface.NORMAL); 
            } else if ((matchStatus == 2) || (matchStatus == 3) || (matchStatus == 4) || (matchStatus == 8)||(matchStatus == 9)) {
                // 比赛分钟数和闪烁标记
                int runningMinute = (int) ((((System.currentTimeMillis() - startTime) / 1000) + data.running_time)/60 + 1);
                // The minute is ((now - startTime) / 1000 + running_time) / 60 + 1 in integer
                // math. With running_time 2700 and 30 seconds since setData, it is 2730 / 60 + 1 =
                // 46, which status 2 shows as "45+".
                this.runningMinuteView.setVisibility(View.VISIBLE);
                this.runningMinuteView.setText("" + runningMinute);

                this.liveBlinkView.setVisibility(View.VISIBLE);
                // The marker fades from opaque to clear over 500 ms, repeating 300 * 60 = 18000
                // times, which is about 150 minutes of blinking.
                AlphaAnimation animation = new AlphaAnimation(1, 0);
                animation.setDuration(500);
                // 持续闪烁
                animation.setRepeatCount(300 * 60);
                this.liveBlinkView.setAnimation(animation);
                // Status 3 shows neither the minute nor the blinking marker, so the animation just
                // set is cleared again.
                if (matchStatus == 3) {
                    this.runningMinuteView.setVisibility(View.GONE);
                    this.liveBlinkView.setVisibility(View.GONE);     
                    this.liveBlinkView.clearAnimation();
                }
                // Minute caps per status: 2 above 45 shows "45+", 4 above 90 shows "90+", and 8
                // above 120 shows "120+". Statuses 3 and 9 have no cap.
                if (matchStatus == 2) {
                    if (runningMinute > 45) {
                        this.runningMinuteView.setText("45+");
                    }
                } else if (matchStatus == 4) {
                    if (runningMinute > 90) {
                        this.runningMinuteView.setText("90+");
                    }
                } else if (matchStatus == 8) {
                    if (runningMinute > 120) {
                        this.runningMinuteView.setText("120+");
                    }
                }
                // The half-time score text is set for every live status except 2, and the view
                // becomes visible only when home_team_first_score is not null.
                if (matchStatus != 2) {
                    if (data.home_team_first_score != null) {
                        this.firstHalfScoreView.setVisibility(View.VISIBLE);
                    }
                    this.firstHalfScoreView.setText(data.home_team_first_score + "-" + data.guest_team_first_score);
                }
                this.statusView.setVisibility(View.VISIBLE);
                resultStr = AppResource.getString(context, "match_list_status_" + matchStatus);
                this.statusView.setText(resultStr);
                // With no score yet, a dash replaces any score text left on a recycled row.
                if (data.home_team_score == null) {
                    this.scoreView.setText("-");
                    this.scoreView.setTextColor(MatchFavoriteListAdapter.this.context.getResources().getColor(R.color.score_defalut));
                    this.scoreView.setTypeface(null,Typeface.NORMAL); 
                    this.scoreView.setTextSize(14);  
                } else {
                    this.scoreView.setVisibility(View.VISIBLE);
                    // A non-null home score is shown with the away score, in the score_running
                    // color and bold.
                    this.scoreView.setText(data.home_team_score + "-" + data.guest_team_score);
                    this.scoreView.setTextColor(MatchFavoriteListAdapter.this.context.getResources().getColor(R.color.score_running));
                    this.scoreView.setTypeface(null,Typeface.BOLD); 
                }
            } else if(matchStatus == 5) {
                // 分析
                if (data.mark_analy == 1 || data.mark_analy == 2) {
                    this.analysisView.setVisibility(View.VISIBLE);
                }
                // Status 5 hides the bet and video markers even if they were turned on earlier in
                // this bind.
                this.betView.setVisibility(View.GONE);
                this.videoView.setVisibility(View.GONE);
                this.statusView.setVisibility(View.VISIBLE);
                resultStr = AppResource.getString(MatchFavoriteListAdapter.this.context, "match_list_status_" + matchStatus);
                this.statusView.setText(resultStr);

                if (data.home_team_score == null) {
                    this.scoreView.setText("-");
                    this.scoreView.setTextColor(MatchFavoriteListAdapter.this.context.getResources().getColor(R.color.score_defalut));
                    this.scoreView.setTypeface(null,Typeface.NORMAL); 
                    this.scoreView.setTextSize(14);   
                } else {
                    // 显示半场比分
                    this.firstHalfScoreView.setVisibility(View.VISIBLE);
                    this.scoreView.setVisibility(View.VISIBLE);
                    // With a score present, the half-time score is shown next to the full score,
                    // which uses the score_header color.
                    this.firstHalfScoreView.setText(data.home_team_first_score + "-" + data.guest_team_first_score);
                    this.scoreView.setText(data.home_team_score + "-" + data.guest_team_score);
                    this.scoreView.setTextColor(MatchFavoriteListAdapter.this.context.getResources().getColor(R.color.score_header));
                    this.scoreView.setTypeface(null,Typeface.BOLD); 
                }
                        
            } 
            
            // 客队名称自适应布局处理
            int awayNamefullWidth = AndroidUtil.getTextWidth(MatchFavoriteListAdapter.this.context, data.guest_team_name, 16);
            // The away name gets the same shortening as the home name, with guestWidth as the
            // space already taken on its side.
            int guestAvailableWidth = listWidth / 2 - guestWidth;
            if (listWidth != 0 && awayNamefullWidth > guestAvailableWidth) {
                // 重新赋值
                int excessChars = (awayNamefullWidth - guestAvailableWidth + 15) / charWidth;
                int subLength = StringUtil.getCharLength(data.guest_team_name) - (excessChars << 1) - 1;
                String newGuestName = StringUtil.charSubString(data.guest_team_name, subLength);
                if (newGuestName.equalsIgnoreCase(data.guest_team_name)) {
                    this.guestTeamView.setText(newGuestName);
                } else {
                    this.guestTeamView.setText(newGuestName + "..");
                }
                
            }else{
                this.guestTeamView.setText(data.guest_team_name);
            }
            
            // 收藏事件处理
            this.favoriteLayout.setOnClickListener(new FavoriteClickListener(this, position, data));
        }

        /**
         * Returns "—" for empty odds or odds without a comma; otherwise every comma becomes a
         * space, so "0.5,1.95" reads "0.5 1.95".
         */
        private static String formatOdds(String odds) {
            if(StringUtil.isEmpty(odds)){
                return "—";
            }else if(odds.contains(",")){
                return odds.replace(",", " ");
            }else{
                return "—";
            }
        }
        
        /**
         * Sends the follow request for action 1 and the unfollow request for any other action,
         * with the match id and, when non-empty, the access token. The callback holds
         * items.get(position), so this has to run while position still points at the tapped row.
         */
        public final void requestFavorite(final int action, String matchId, final int position) {
            String url = "/app-web/api/match/add_user_match";
            
            if(action != 1){
                url = "/app-web/api/match/del_user_match";
            }
            
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("match_id", matchId);
            if (Config.getAccessToken() != null
                    && Config.getAccessToken().length() > 0) {
                params.put("access_token", Config.getAccessToken());
            }

            OkHttpClientManager.getAsyn(url, params,
                new FavoriteResultCallback(this, action, items.get(position), position),
                BaseResponse.class);
        }
        
        /**
         * Undoes an optimistic change after a failed request. A failed follow sets is_favorte back
         * to 0 and drops the match from AppConstant.listFavoriteDatas; a failed unfollow
         * re-inserts it at its old index. Either way it shows a failure toast and broadcasts the
         * restored state with the match id.
         */
        public final void rollbackFavorite(int action, int position, MatchData data) {
            // Indexes from 0 up to items.size() are accepted, since items.add at size() appends
            // the row at the end.
            if(position >= 0 && position <= items.size()) {
                                
                Toast.makeText(context, action == 1 ? "关注失败" : "取消关注失败", 1000).show();
                
                Map<String, Object> favoriteData = new HashMap<String, Object>();
                
                if(action == 1) {
                    data.is_favorte = 0;
                    AppConstant.listFavoriteDatas.remove(data);
                    this.favoriteIcon.setImageResource(R.drawable.match_not_favorite);
                    favoriteData.put("is_favorte", 0);
                } else {
                    data.is_favorte = 1;
                    // The unfollow took the row out of the list: it goes back where it stood.
                    items.add(position, data);
                    // The shared list may be shorter than items, so the index is clamped: with 3
                    // entries and position 5, the match goes to index 3.
                    AppConstant.listFavoriteDatas.add(Math.min(position, AppConstant.listFavoriteDatas.size()), data);
                    notifyDataSetChanged();
                    this.favoriteIcon.setImageResource(R.drawable.match_favorite);
                    favoriteData.put("is_favorte", 1);
                }
                favoriteData.put("id", data.match_id);
                AndroidUtil.sendReceiver(context, "com.velsaren.qandroid.Refresh_favorite_data", favoriteData);
            }
        }
    }
}
