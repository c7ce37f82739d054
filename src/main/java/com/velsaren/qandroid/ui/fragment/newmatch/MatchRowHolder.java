/*
 * Fills one row of a match list from a MatchData. bindViews looks up the row's child views and
 * must run before bindMatch. On each call, bindMatch first resets every optional view to hidden,
 * so nothing from an earlier binding of the same holder carries over. It then shows again only
 * what the match data and the cached match_settings config allow. A tap on the row's container
 * goes to FavoriteClickListener, which flips the favourite state and calls requestFavorite; that
 * posts a FavoriteRequestTask whose failure path rewrites favoriteIcon here. listType 2 hides the
 * favourite icon and attaches no click listener.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.qandroid.util.res.AppResource;

import java.util.List;

public final class MatchRowHolder {
    private LinearLayout containerLayout;
    private RelativeLayout backgroundLayout;
    private TextView leagueNameView;
    private TextView statusView;
    private TextView matchTimeView;
    private TextView minuteView;
    private TextView liveBlinkView;
    private TextView homeTeamView;
    private TextView guestTeamView;
    private TextView halfScoreView;
    private TextView fullScoreView;

    private TextView homeRankView;
    private TextView guestRankView;

    private TextView homeRedCardView;
    private TextView homeYellowCardView;
    private TextView guestRedCardView;
    private TextView guestYellowCardView;

    private TextView jingcaiNumberView;
    /**
     * Package-private so that FavoriteClickListener and FavoriteRequestTask can swap its image
     * between the two favourite drawables.
     */
    ImageView favoriteIcon;
    private LinearLayout topBadgeLayout;

    private ImageView liveIcon;
    private TextView asianOddsView;
    private TextView europeOddsView;

    private TextView commentCountView;
    private TextView matchTipView;

    private TextView betLabel, analysisLabel, videoLabel;

    private View topFlagView;
    private TextView topBadgeText;

    /**
     * When this is 0, bindMatch skips truncating the guest team name.
     */
    private int screenWidth = 0;
    /**
     * Pixel width of one character measured at size 16. bindMatch divides the guest name's
     * overflow by it to get how many characters to cut.
     */
    private int charWidth;
    /**
     * Base time for the running minute count; bindMatch overwrites it with its startTime argument
     * on every call.
     */
    private long startTimeMillis;
    /**
     * The constructor without a listType sets 1. bindMatch checks for 2 (no favourite icon or
     * click, no label for status 5) and for 3 (status label hidden for status 1).
     */
    private int listType;

    private ImageView extraIcon;

    private View firstDividerView, secondDividerView;

    /**
     * Package-private because the listeners and the request task use it for toasts and to start
     * activities.
     */
    Context context;
    /**
     * Only the value is_jc is checked, and it turns the jingcai number on even when the config
     * switch is off.
     */
    private String pageType = "";

    public MatchRowHolder(Context context, int screenWidth, int listType, long timeMillis) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.listType = listType;
        this.startTimeMillis = timeMillis;
        measureCharWidth();
    }

    public MatchRowHolder(Context context, int screenWidth, long timeMillis) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.listType = 1;
        this.startTimeMillis = timeMillis;
        measureCharWidth();
    }

    /**
     * Falls back to 45 pixels when measuring returns 0, so the truncation division in bindMatch
     * never divides by zero.
     */
    private void measureCharWidth() {
        charWidth = AndroidUtil.getTextWidth(context, "我", 16);
        if (charWidth == 0) {
            charWidth = 45;
        }
    }

    public final void setPageType(String pageType) {
        // Null or empty input is stored as an empty string, so the field is never null.
        this.pageType = StringUtil.isEmpty(pageType) ? "" : pageType;
    }

    /**
     * Every id must exist in the inflated row layout. findViewById returns null otherwise, and
     * bindMatch would then throw when it uses that field.
     */
    public final void bindViews(View view) {
        topBadgeLayout = (LinearLayout) view.findViewById(R.id.my_matchlist_topmark_layout);
        backgroundLayout = (RelativeLayout) view.findViewById(R.id.my_matchlist_open_ranktool_layout);
        topFlagView = view.findViewById(R.id.my_matchlist_topflag_line);
        topBadgeText = (TextView) view.findViewById(R.id.MatchListAdapter_top);
        halfScoreView = (TextView) view.findViewById(R.id.my_matchlist_half_score);
        fullScoreView = (TextView) view.findViewById(R.id.my_matchlist_full_score);
        // 变软提示
        matchTipView = (TextView) view.findViewById(R.id.matchlist_item_match_last_save_num_tv);
        leagueNameView = (TextView) view.findViewById(R.id.my_matchlist_item_league_name_textview);
        statusView = (TextView) view.findViewById(R.id.MatchListAdapter_status);
        matchTimeView = (TextView) view.findViewById(R.id.MatchListAdapter_time);
        minuteView = (TextView) view.findViewById(R.id.MatchListAdapter_minute);
        liveBlinkView = (TextView) view.findViewById(R.id.MatchListAdapter_live_icon);
        homeRedCardView = (TextView) view.findViewById(R.id.MatchListAdapter_red_card_main);
        homeYellowCardView = (TextView) view.findViewById(R.id.MatchListAdapter_yellow_card_main);
        homeTeamView = (TextView) view.findViewById(R.id.MatchListAdapter_home_team);
        guestTeamView = (TextView) view.findViewById(R.id.MatchListAdapter_guest_team);
        guestRankView = (TextView) view.findViewById(R.id.MatchListAdapter_away_rank);
        guestRedCardView = (TextView) view.findViewById(R.id.MatchListAdapter_red_card_away);
        guestYellowCardView = (TextView) view.findViewById(R.id.MatchListAdapter_yellow_card_away);
        homeRankView = (TextView) view.findViewById(R.id.MatchListAdapter_home_rank);
        favoriteIcon = (ImageView) view.findViewById(R.id.atMathchListAdapter_favorite_icon);
        containerLayout = (LinearLayout) view.findViewById(R.id.myMatchListAdpater_favorite_parent_layout);
        analysisLabel = (TextView) view.findViewById(R.id.MatchListAdapter_fenxi_icon);
        videoLabel = (TextView) view.findViewById(R.id.MatchListAdapter_video_icon);
        betLabel = (TextView) view.findViewById(R.id.MatchListAdapter_bet_icon);
        liveIcon = (ImageView) view.findViewById(R.id.MatchListAdapter_live_icon_image);
        asianOddsView = (TextView) view.findViewById(R.id.MatchListAdapter_asian);
        europeOddsView = (TextView) view.findViewById(R.id.MatchListAdapter_europe);
        firstDividerView = view.findViewById(R.id.my_matchlist_divider_line);
        secondDividerView = view.findViewById(R.id.my_matchlist_bottom_line);
        commentCountView = (TextView) view.findViewById(R.id.MatchListAdapter_single_infotext_bottom_tips_num_tv);
        extraIcon = (ImageView) view.findViewById(R.id.MatchListAdapter_single_infotext_bottom_tips_num_icon);
        jingcaiNumberView = (TextView) view.findViewById(R.id.MatchListAdapter_jingcai_number);
    }

    public final void bindMatch(List<MatchData> matchDataList, int position, long startTime) {
        // Stored before the bounds check, so an out-of-range call still moves the minute base but
        // leaves the row's old content on screen.
        this.startTimeMillis = startTime;

        if (position < 0 || position >= matchDataList.size()) {
            return;
        }
        MatchData matchData = matchDataList.get(position);
        // Reset block: each optional view is hidden so that nothing from this holder's previous
        // binding carries over. statusView and halfScoreView use INVISIBLE so they keep their
        // space in the layout.
        topFlagView.setVisibility(View.GONE);
        topBadgeLayout.setVisibility(View.GONE);
        minuteView.setVisibility(View.GONE);
        liveBlinkView.setVisibility(View.GONE);
        liveBlinkView.clearAnimation();
        matchTipView.setVisibility(View.GONE);
        statusView.setVisibility(View.INVISIBLE);
        statusView.setText("");
        homeRedCardView.setVisibility(View.GONE);
        homeYellowCardView.setVisibility(View.GONE);
        guestRedCardView.setVisibility(View.GONE);
        guestYellowCardView.setVisibility(View.GONE);
        // 半场比分
        halfScoreView.setVisibility(View.INVISIBLE);
        matchTimeView.setVisibility(View.GONE);
        homeRankView.setVisibility(View.GONE);
        guestRankView.setVisibility(View.GONE);
        liveIcon.setVisibility(View.GONE);
        betLabel.setVisibility(View.GONE);
        analysisLabel.setVisibility(View.GONE);
        videoLabel.setVisibility(View.GONE);

        favoriteIcon.setVisibility(View.VISIBLE);

        commentCountView.setVisibility(View.GONE);
        extraIcon.setVisibility(View.GONE);
        jingcaiNumberView.setVisibility(View.GONE);

        // A league colour is applied only when it contains '#'; anything else falls back to the
        // default match colour.
        if (!StringUtil.isEmpty(matchData.league_color) && matchData.league_color.contains("#")) {
            leagueNameView.setTextColor(Color.parseColor(matchData.league_color));
        } else {
            leagueNameView.setTextColor(context.getResources().getColor(R.color.default_match_color));
        }

        leagueNameView.setText(matchData.league_name);
        // The default background is set on every call so that a previous top row's highlight is
        // undone.
        backgroundLayout.setBackgroundResource(R.drawable.survey_root_layout_background);

        // Top rows show the flag, put comment_num in the badge text and switch to the highlighted
        // background.
        if (matchData.is_top == 1) {
            topFlagView.setVisibility(View.VISIBLE);
            topBadgeText.setText(matchData.comment_num + "");
            backgroundLayout.setBackgroundResource(R.color.column_title_style);
        }

        // Shown only for positive counts; for example, 12 becomes 12 followed by the comment
        // suffix.
        if (matchData.comment_num > 0) {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(matchData.comment_num + "评");
        }

        if (!StringUtil.isEmpty(matchData.match_tip)) {
            matchTipView.setVisibility(View.VISIBLE);
            matchTipView.setText(matchData.match_tip);
        }

        // 不同盘数显示
        asianOddsView.setText(formatOdds(matchData.asian_odds));
        europeOddsView.setText(formatOdds(matchData.europe_odds));

        // 计算球队排名和红牌的左边空间
        int foreAwayRankAndCardsWidth = AndroidUtil.dp2px(context, (float) (30 + 8));
        // 读取配置
        String configMatch = Config.getConfigCache(false, "match_settings");
        JSON codeDetailBean = new JSON(configMatch);

        if ("true".equals(codeDetailBean.get("rankingShowSwitch"))) {
            if (!StringUtil.isEmpty(matchData.home_team_rank)) {
                // Ranks are wrapped in brackets; for example, 5 becomes [5].
                homeRankView.setText("[" + matchData.home_team_rank + "]");
                homeRankView.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(matchData.guest_team_rank)) {
                guestRankView.setText("[" + matchData.guest_team_rank + "]");
                guestRankView.setVisibility(View.VISIBLE);
                foreAwayRankAndCardsWidth += AndroidUtil.getTextWidth(context, "[" + matchData.guest_team_rank + "]",
                        12);
            }
        }
        // 竞彩号
        if ("true".equals(codeDetailBean.get("jingcaiNumberShowSwitch"))
                || "is_jc".equals(pageType)) {
            if (!StringUtil.isEmpty(matchData.m_num)) {
                jingcaiNumberView.setVisibility(View.VISIBLE);
                jingcaiNumberView.setText(matchData.m_num);
            }
        }

        if (matchData.home_red_card > 0) {
            homeRedCardView.setVisibility(View.VISIBLE);
            homeRedCardView.setText(matchData.home_red_card + "");
        }

        if (matchData.guest_red_card > 0) {
            guestRedCardView.setVisibility(View.VISIBLE);
            guestRedCardView.setText(matchData.guest_red_card + "");
            foreAwayRankAndCardsWidth += AndroidUtil.dp2px(context, 15);
        }


        if ("true".equals(codeDetailBean.get("yellowCardShowSwitch"))) {
            if (matchData.h_yellow > 0) {
                homeYellowCardView.setVisibility(View.VISIBLE);
                homeYellowCardView.setText(matchData.h_yellow + "");
            }
            if (matchData.g_yellow > 0) {
                guestYellowCardView.setVisibility(View.VISIBLE);
                guestYellowCardView.setText(matchData.g_yellow + "");
                foreAwayRankAndCardsWidth += AndroidUtil.dp2px(context, 15);
            }
        }

        // With listType 2 the icon stays hidden, even though its image is still set below.
        if (2 == listType) {
            favoriteIcon.setVisibility(View.GONE);
        }

        // These are the same two drawables that FavoriteClickListener and revertFavorite set.
        if (matchData.is_favorte == 1) {// 已关注
            favoriteIcon.setImageResource(R.drawable.focus_grey_dark);
        } else {
            favoriteIcon.setImageResource(R.drawable.focus_dark_white);
        }

        // The bet label also needs AppConstant.isInfo to be false.
        if (matchData.is_bet == 1 && !AppConstant.isInfo) {
            betLabel.setVisibility(View.VISIBLE);
        }
        if (matchData.mark_analy == 1 || matchData.mark_analy == 2) {
            analysisLabel.setVisibility(View.VISIBLE);
        }
        if (matchData.is_video == 1) {
            videoLabel.setVisibility(View.VISIBLE);
        }
        matchTimeView.setVisibility(View.VISIBLE);
        // Only the hour and minute of match_time are shown; for example, a time of 19:30:00 shows
        // as 19:30.
        String matchStartTime = DateUtil.format(
                DateUtil.parse(matchData.match_time, "yyyy-MM-dd HH:mm:ss"),
                "HH:mm");
        matchTimeView.setText(matchStartTime);
        int status_cd = matchData.status_cd;

        // First group of status codes. The score shows a bold dash in the pending colour at size
        // 14. Every code except 1 also shows its status label, looked up by the name
        // match_list_status_ followed by the code.
        if (status_cd == 1 || status_cd == 7 || status_cd == 12 || status_cd == 6 || status_cd == 10 || status_cd == 11) {
            if (status_cd != 1) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(AppResource.getString(context, "match_list_status_" + status_cd));
            }
            fullScoreView.setText("-");
            fullScoreView.setTextColor(context.getResources().getColor(R.color.match_status_at));
            fullScoreView.setTypeface(null, Typeface.BOLD);
            fullScoreView.setTextSize(14);

            if (status_cd == 1 && 3 == listType) {
                statusView.setVisibility(View.INVISIBLE);
            }
        } else if (status_cd == 2 || status_cd == 3 || status_cd == 4 || status_cd == 8 || status_cd == 9) {
            // 比赛正在进行
            int minutes = (int) (((System.currentTimeMillis() - startTimeMillis) / 1000 + matchData.running_time) / 60 + 1);
            minuteView.setVisibility(View.VISIBLE);
            minuteView.setText(minutes + "");
            liveBlinkView.setVisibility(View.VISIBLE);
            // Fades from opaque to transparent every 500 ms and repeats 18000 times, which is
            // about two and a half hours of blinking.
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500); // 设置动画持续时间
            animation.setRepeatCount(18000); // 设置重复次数
            liveBlinkView.setAnimation(animation);
            if (status_cd == 3) {
                // 中场不显示时间
                minuteView.setVisibility(View.GONE);
                liveBlinkView.setVisibility(View.GONE);
                liveBlinkView.clearAnimation();
            }
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(AppResource.getString(context, "match_list_status_" + status_cd));
            // Caps the shown minute at 45+, 90+ or 120+ for codes 2, 4 and 8; code 9 shows the raw
            // count.
            if (status_cd == 2) {
                // 比赛上半场，超过45分钟显示+
                if (minutes > 45) {
                    minuteView.setText("45+");
                }
            } else if (status_cd == 4) {// 下半场
                // 比赛下半场，超过90分钟显示+
                if (minutes > 90) {
                    minuteView.setText("90+");
                }
            } else if (status_cd == 8) {// 加时
                // 比赛加时，超过120分钟显示+
                if (minutes > 120) {
                    minuteView.setText("120+");
                }
            }

            // For codes other than 2, the half-time text is set even when the view stays hidden.
            // Its visibility depends only on home_team_first_score being non-null.
            if (status_cd != 2) {
                if (matchData.home_team_first_score != null) {
                    halfScoreView.setVisibility(View.VISIBLE);
                }

                // 上半场比分
                halfScoreView.setText("(" + matchData.home_team_first_score + "-" + matchData.guest_team_first_score + ")");
            }

            fullScoreView.setVisibility(View.VISIBLE);
            // With no home score, the score shows "-" in the pending style at size 14.
            if (matchData.home_team_score == null) {
                fullScoreView.setText("-");
                fullScoreView.setTextColor(context.getResources().getColor(R.color.match_status_at));
                fullScoreView.setTypeface(null, Typeface.BOLD);
                fullScoreView.setTextSize(14);
            } else {
                // 比分版显示比分
                fullScoreView.setText(matchData.home_team_score + "-" + matchData.guest_team_score);
                fullScoreView.setTextColor(context.getResources().getColor(R.color.match_status_ing));
                fullScoreView.setTypeface(null, Typeface.BOLD);
                fullScoreView.setTextSize(16);
            }
        } else if (status_cd == 5) {
            // 完场比分
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(AppResource.getString(context, "match_list_status_" + status_cd));
            halfScoreView.setVisibility(View.VISIBLE);
            fullScoreView.setVisibility(View.VISIBLE);
            // Missing scores count as 0; for example, a home score of 2 and an empty guest score
            // give 2-0.
            String halfScoreInfo = (StringUtil.isEmpty(matchData.home_team_first_score) ? "0"
                    : matchData.home_team_first_score)
                    + "-"
                    + (StringUtil.isEmpty(matchData.guest_team_first_score) ? "0"
                    : matchData.guest_team_first_score);
            String fullScoreInfo = (StringUtil.isEmpty(matchData.home_team_score) ? "0" : matchData.home_team_score)
                    + "-"
                    + (StringUtil.isEmpty(matchData.guest_team_score) ? "0" : matchData.guest_team_score);
            halfScoreView.setText("(" + halfScoreInfo + ")");
            fullScoreView.setText(fullScoreInfo);
            fullScoreView.setTextColor(context.getResources().getColor(R.color.match_status_end));
            fullScoreView.setTypeface(null, Typeface.BOLD);
            fullScoreView.setTextSize(16);

            if (5 == status_cd && 2 == listType) {
                statusView.setVisibility(View.INVISIBLE);
            }

            // When the analysis label is shown (mark_analy 1 or 2), a finished row drops the bet
            // label shown earlier, and it drops the video label in every case.
            if (matchData.mark_analy == 1 || matchData.mark_analy == 2) {
                betLabel.setVisibility(View.GONE);
            }

            videoLabel.setVisibility(View.GONE);
        }

        // 球队名
        homeTeamView.setText(matchData.home_team_name);

        // 设置客队时动态控制文字个数
        int awayTeamWidth = AndroidUtil.getTextWidth(context, matchData.guest_team_name, 16);
        int boundWidth = screenWidth / 2 - foreAwayRankAndCardsWidth;// 主客队固定宽度
        if (screenWidth != 0 && awayTeamWidth > boundWidth) {
            // 客队宽度大于计算后可用宽度，截断后以".."结尾
            int needRemoveCharsLen = (awayTeamWidth - boundWidth + 15) / charWidth;
            needRemoveCharsLen = 2 * needRemoveCharsLen + 1;
            String showGuestTeamName = StringUtil.charSubString(matchData.guest_team_name,
                    StringUtil.getCharLength(matchData.guest_team_name) - needRemoveCharsLen);
            // The two dots are added only when something was actually cut.
            if (showGuestTeamName.equalsIgnoreCase(matchData.guest_team_name)) {
                guestTeamView.setText(showGuestTeamName);
            } else {
                guestTeamView.setText(showGuestTeamName + "..");
            }
        } else {
            guestTeamView.setText(matchData.guest_team_name);
        }

        // A new listener is attached on every bind and captures this call's list and position;
        // listType 2 gets none.
        if (2 != listType) {
            containerLayout.setOnClickListener(new FavoriteClickListener(this, matchDataList, position));
        }
    }

    /**
     * Neither divider is hidden again anywhere in this class, so once shown it stays visible for
     * later bindings of this holder.
     */
    public final void showFirstDivider() {
        firstDividerView.setVisibility(View.VISIBLE);
    }

    public final void showSecondDivider() {
        secondDividerView.setVisibility(View.VISIBLE);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, as the click path does. The task then runs after the current callback returns
     * rather than inside it.
     */
    public final void requestFavorite(int changeType, String matchId, int position, List<MatchData> matchList) {
        String url;
        if (changeType == 1) {// 关注
            url = "/app-web/api/match/add_user_match";
        } else {
            url = "/app-web/api/match/del_user_match";
        }
        new Handler().post(new FavoriteRequestTask(this, matchId, url, matchList, changeType, position));
    }

    /**
     * Commas become two spaces, so 0.9,1.5 becomes 0.9  1.5. Null, empty or comma-free values show
     * a dash.
     */
    private static String formatOdds(String odds) {
        if (!StringUtil.isEmpty(odds) && odds.contains(",")) {
            return odds.replace(",", "  ");
        } else {
            return "—";
        }
    }
}
