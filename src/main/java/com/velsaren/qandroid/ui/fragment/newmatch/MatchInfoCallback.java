/*
 * Fills the match header of MatchRecommendDetailActivity from a match info response: team names,
 * ranks, logos, kick-off time, and a centre text that shows either "VS" or the score. Views are
 * only touched while the activity is alive and the response carries a match. The home team id and
 * the status code are written back into activity fields, and RecommendDetailCallback later passes
 * that team id to the recommend adapter.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import com.velsaren.qandroid.R.color;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.io.http.response.MatchInfoResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

final class MatchInfoCallback extends OkHttpClientManager.ResultCallback {
    private MatchRecommendDetailActivity activity;

    MatchInfoCallback(MatchRecommendDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures are ignored, and the header keeps whatever it showed before.
     */
    @Override
    public final void onError(Request request, Exception e) {
    }

    @Override
    public final void onResponse(Object result) {
        MatchInfoResponse response = (MatchInfoResponse) result;
        if (this.activity.mContent != null && !this.activity.mContent.isFinishing()) {
            if (response != null && response.get_match != null) {
                MatchData match = response.get_match;
                if (match != null) {
                    // Saved so that RecommendDetailCallback can later hand it to the recommend
                    // adapter through setTeamId.
                    this.activity.defaultText = match.home_team_id;
                    this.activity.awayNameText.setText(match.home_team_name);
                    this.activity.scoreText.setText(match.home_rank_name);
                    this.activity.statusText.setText(match.guest_team_name);
                    this.activity.timeText.setText(match.guest_rank_name);
                    ImageLoader.getInstance().displayImage(match.home_team_logo, this.activity.homeLogo);
                    ImageLoader.getInstance().displayImage(match.guest_team_logo, this.activity.homeLogoPlaceholder);
                    // The 16-character check guards the call to getSpecialTime. Its result is
                    // split on commas and the first two parts fill two text views, so the result
                    // needs at least one comma.
                    if (!StringUtil.isEmpty(match.match_time) && match.match_time.length() >= 16) {
                        String[] timeParts = DateUtil.getSpecialTime(match.match_time).split(",");
                        this.activity.titleText.setText(timeParts[0]);
                        this.activity.homeNameText.setText(timeParts[1]);
                    }

                    this.activity.matchTime = match.status_cd;
                    // All three texts are cleared first, so values from an earlier response never
                    // stay where the branches below write nothing.
                    this.activity.matchStatusText.setText("");
                    this.activity.matchDateText.setText("");
                    this.activity.leagueNameText.setText("");
                    // The status label comes from a string resource named by the code; for
                    // example, status 5 reads "match_list_status_5".
                    String statusName = AppResource.getString(this.activity.mContent, "match_list_status_" + this.activity.matchTime);
                    // Status 5 shows the score and, when home_team_first_score is non-empty, a
                    // bracketed pair. For example, scores 2 and 1 give "2 : 1", and first scores 1
                    // and 0 add "(1:0)". Matches that isMatchStart reports as started, or that
                    // have status 1, show only "VS" and leave the status and date texts empty.
                    if (!AndroidUtil.isMatchStart(this.activity.matchTime) && 1 != this.activity.matchTime) {
                        if (this.activity.matchTime == 5) {
                            this.activity.matchDateText.setText(statusName);
                            this.activity.leagueNameText.setTextColor(this.activity.mContent.getResources().getColor(color.text_lv_d));
                            this.activity.leagueNameText.setText(match.home_team_score + " : " + match.guest_team_score);
                            if (!StringUtil.isEmpty(match.home_team_first_score)) {
                                this.activity.matchStatusText.setText("(" + match.home_team_first_score + ":" + match.guest_team_first_score + ")");
                            }
                        } else {
                            this.activity.matchDateText.setText(statusName);
                            this.activity.leagueNameText.setText("VS");
                            this.activity.leagueNameText.setTextColor(this.activity.mContent.getResources().getColor(color.text_gray_light));
                        }
                    } else {
                        this.activity.leagueNameText.setText("VS");
                        this.activity.leagueNameText.setTextColor(this.activity.mContent.getResources().getColor(color.text_gray_light));
                    }
                }
            }

        }
    }
}
