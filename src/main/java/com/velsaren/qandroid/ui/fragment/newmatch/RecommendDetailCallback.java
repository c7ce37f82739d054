/*
 * Applies the recommend detail response to MatchRecommendDetailActivity. The forecast, info
 * titles, rate details, two footer texts and the history match list are each drawn only when
 * present in the response. The history list is given the team id that MatchInfoCallback stored in
 * defaultText, so it carries that id only if that callback has already run. Result code 1507 shows
 * the matching error string and closes the screen.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchRecommendDetailResponse;
import com.velsaren.qandroid.util.res.AppResource;
import com.squareup.okhttp.Request;

final class RecommendDetailCallback extends OkHttpClientManager.ResultCallback {
    private MatchRecommendDetailActivity activity;

    RecommendDetailCallback(MatchRecommendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Request request, Exception e) {
        // Only closes the progress indicator; no error message is shown.
        if (this.activity.mContent != null && !this.activity.mContent.isFinishing()) {
            this.activity.closeProgress();
        }
    }

    @Override
    public final void onResponse(Object result) {
        MatchRecommendDetailResponse response = (MatchRecommendDetailResponse) result;
        if (this.activity.mContent != null && !this.activity.mContent.isFinishing()) {
            // Success requires result_code 0 and a body; closeProgress runs on both branches, so
            // loading always ends for a live activity.
            if (response != null && response.result_code == 0 && response.get_jp_detail != null) {
                if (response.get_jp_detail.forcast != null) {
                    // recommendType is set before showForecast is called for the same forecast.
                    this.activity.recommendType = response.get_jp_detail.forcast.is_select;
                }

                if (response.get_jp_detail.forcast != null) {
                    this.activity.showForecast(response.get_jp_detail.forcast);
                }

                if (response.get_jp_detail.infos != null) {
                    this.activity.showInfoTitles(response.get_jp_detail.infos);
                }

                if (response.get_jp_detail.details != null) {
                    this.activity.showDetailRates(response.get_jp_detail.details);
                }

                if (response.get_jp_detail.infer_desc != null) {
                    this.activity.footerText.setText(response.get_jp_detail.infer_desc);
                }

                if (response.get_jp_detail.award_desc != null) {
                    this.activity.footerDateText.setText(response.get_jp_detail.award_desc);
                }

                if (response.get_jp_detail.history_matchs != null) {
                    // setTeamId runs before setMatches, so the team id is in place when the
                    // matches are handed over. If defaultText is still unset, the adapter gets
                    // that unset value.
                    this.activity.recommendAdapter.setTeamId(this.activity.defaultText);
                    this.activity.recommendAdapter.setMatches(response.get_jp_detail.history_matchs);
                }

                this.activity.closeProgress();
            } else {
                if (response != null && 1507 == response.result_code) {
                    // The toast text comes from the string resource "error_1507". finish follows,
                    // and closeProgress still runs below.
                    Toast.makeText(this.activity, AppResource.getString(this.activity.mContent, "error_" + response.result_code), Toast.LENGTH_SHORT).show();
                    this.activity.finish();
                }

                this.activity.closeProgress();
            }
        }
    }
}
