/*
 * Requests the match scene for the fragment's match and sends the reply to the fragment's shared
 * resultCallback.
 */
package com.velsaren.qandroid.ui.fragment.match;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchBroadCastResponse;

import java.util.HashMap;
import java.util.Map;

final class MatchSceneRequestTask implements Runnable {
	private MatchBroadcastFragment1 fragment;
	
	MatchSceneRequestTask(MatchBroadcastFragment1 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		Map<String, Object> paramsMaps = new HashMap<String, Object>();
		paramsMaps.put("match_id", fragment.matchId);
		// Only a null token is left out here. An empty token is still sent, unlike in the favorite
		// request.
		if(Config.getAccessToken() != null) {
			paramsMaps.put("access_token", Config.getAccessToken());
		}
		OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_scene", 
				paramsMaps, fragment.resultCallback, MatchBroadCastResponse.class);
	} 
	
}
