/*
 * Applies live match changes from the qry_match_chg request made by RefreshTask to the section's
 * shown recommendations, then redraws the list. It also advances the section's curTime, which
 * RefreshTask sends as cur_time on its next request.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchChangeData;
import com.velsaren.qandroid.io.http.response.MatchChangeResponse;
import com.squareup.okhttp.Request;

final class MatchChangeCallback extends OkHttpClientManager.ResultCallback<MatchChangeResponse> {
	private RecommendSection owner;

	MatchChangeCallback(RecommendSection recommendSection) {
		owner = recommendSection;
	}

	@Override
	public final void onResponse(MatchChangeResponse response) {
		if (response == null || response.qry_match_chg == null
				|| response.qry_match_chg.data == null || response.qry_match_chg.data.size() == 0) {
			return;
		}
		// curTime only moves forward: a zero or older server time is ignored.
		if (0L != response.qry_match_chg.cur_time
				&& response.qry_match_chg.cur_time > owner.curTime) {
			owner.curTime = response.qry_match_chg.cur_time;
		}
		try {
			for (MatchChangeData changeData : response.qry_match_chg.data) {
				// Each change is checked against every recommendation, so a match that appears in
				// two rows changes in both; ids that match no row are skipped.
				for (int i = 0; i < owner.recommends.size(); i++) {
					if (changeData.match_id.equals(owner.recommends.get(i).match.m_id)) {
						// 0: 比分, 1: 状态, 3: 比赛进行时间
						if (changeData.chg_type == 0) {
							owner.recommends.get(i).match.h_score = changeData.home_team_score;
							owner.recommends.get(i).match.g_score = changeData.guest_team_score;
						} else if (changeData.chg_type == 1) {
							owner.recommends.get(i).match.status = changeData.status_cd;
						} else if (changeData.chg_type == 3) {
							owner.recommends.get(i).match.r_time = changeData.running_time;
						}
					}
				}
			}
			// The adapter is refreshed once, after all changes are applied; an exception anywhere
			// in the loop skips this redraw.
			owner.listAdapter.updateData(owner.recommends);
		} catch (Exception e) {
		}
	}

	@Override
	public final void onError(Request request, Exception e) {
	}
}
