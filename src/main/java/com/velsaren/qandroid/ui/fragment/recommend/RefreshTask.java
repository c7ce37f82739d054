/*
 * Runnable scheduled by RecommendSection.scheduleRefresh to request score, status and time changes
 * for the shown matches. While another fragment is current it only reschedules itself; on the home
 * page it sends the request, and MatchChangeCallback handles the reply.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchChangeResponse;
import com.velsaren.qandroid.io.http.response.MatchRecommendResponse;

import java.util.HashMap;

final class RefreshTask implements Runnable {
	private RecommendSection owner;

	RefreshTask(RecommendSection recommendSection) {
		owner = recommendSection;
	}

	@Override
	public final void run() {
		if (!AppConstant.currentFragmentTag.equals("com.velsaren.qandroid.ui.fragment.home.HomePageFragment")) {
			owner.scheduleRefresh();
		} else {
			HashMap<String, Object> hashMap;
			// Nothing is requested while the list is empty or while curTime still holds no server
			// time.
			if (owner.recommends == null || owner.recommends.size() == 0) {
				return;
			}
			if (owner.curTime == 0L) {
				return;
			}
			int count = 0;
			String ids = "";
			for (MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms matchRecoms : owner.recommends) {
				if (count <= 2) {
					ids += "," + matchRecoms.match.m_id;
					count++;
				} else {
					return;
				}
			}
			// Example: ids m1 and m2 build ",m1,m2", which is cut to "m1,m2".
			final String match_ids = ids.length() > 1 ? ids.substring(1) : ids;
			hashMap = new HashMap<>();
			hashMap.put("chg_types", "0,1,2,3");
			hashMap.put("match_id", match_ids);
			hashMap.put("cur_time", owner.curTime);
			OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_chg", hashMap, new MatchChangeCallback(owner), MatchChangeResponse.class);
		}
	}
}
