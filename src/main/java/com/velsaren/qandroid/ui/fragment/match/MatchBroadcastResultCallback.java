/*
 * Applies a match scene reply to MatchBroadcastFragment1. Live odds go through updateOdds one
 * entry at a time, and comments are split into messages and ordinary comments. Errors are ignored,
 * so a failed request leaves the fragment as it was.
 */
package com.velsaren.qandroid.ui.fragment.match;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchBroadCastResponse;
import com.velsaren.qandroid.io.http.response.MatchComments;
import com.velsaren.qandroid.io.http.response.MatchMsg;
import com.velsaren.qandroid.io.http.response.MatchOddsData;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

final class MatchBroadcastResultCallback extends OkHttpClientManager.ResultCallback {
	private MatchBroadcastFragment1 fragment;
	
	MatchBroadcastResultCallback(MatchBroadcastFragment1 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onResponse(Object response) {
		MatchBroadCastResponse res = (MatchBroadCastResponse) response;
		if (res.qry_live_odds != null) {
			if (res.qry_live_odds.cur_time != null) {
				// cur_time is stored only when present, so a reply without it keeps the previous
				// odds time.
				fragment.oddsTime = res.qry_live_odds.cur_time;
			}
			if (res.qry_live_odds.data != null
					&& res.qry_live_odds.data.size() != 0) {
				for (MatchOddsData oddsData : res.qry_live_odds.data) {
					fragment.updateOdds(oddsData);
				}
			}
		}
		if (res.qry_comments != null) {
			if (fragment.loadingMore) {
				// The page index is taken from the reply only while more pages are loading.
				fragment.pageIndex = res.qry_comments.page_index;
			}
			if (res.qry_comments.data != null) {
				// Non-zero comment types are moved out of the comment list and shown as messages
				List<MatchMsg> macthMsgs = new ArrayList<MatchMsg>();
				// Walking backwards keeps the unvisited indexes stable while items are removed,
				// and add(0) restores the original order. For example, types [0,1,0,2] give
				// messages [item1, item3] and leave comments [item0, item2].
				for (int i = res.qry_comments.data.size() - 1; i >= 0; i--) {
					MatchComments comment = res.qry_comments.data.get(i);
					if (comment.comment_type != 0) {
						MatchMsg msg = new MatchMsg();
						msg.content = comment.content;
						macthMsgs.add(0, msg);
						res.qry_comments.data.remove(i);
					}
				}
				// showMsgs is called even when no message was found, with an empty list.
				fragment.showMsgs(macthMsgs, true);
				fragment.addComments(res.qry_comments.data);
			}
		}
	}
	
	@Override
	public final void onError(Request request, Exception e) {
		
	}
}
