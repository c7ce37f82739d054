/*
 * Handles the match-change poll response. It lowers the ongoing list's matchDiff to any smaller
 * nonzero value. When changed matches arrive, it advances serverTime and passes them to
 * handleMatchChanges. Errors are ignored.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchChangeResponse;
import com.squareup.okhttp.Request;

final class MatchChangeCallback extends OkHttpClientManager.ResultCallback {
	private NewMatchFragment fragment;

	MatchChangeCallback(NewMatchFragment fragment) {
	  this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object result) {
	    MatchChangeResponse response = (MatchChangeResponse) result;
	    // Only a nonzero diff below the current one is taken: with 30 stored, 20 becomes the new
	    // value, while 0 or 40 leaves 30.
	    if ((response != null) && (response.qry_match_chg != null) && 0L != response.qry_match_chg.match_diff
	      && (response.qry_match_chg.match_diff < fragment.onGoingFragment.matchDiff)) {
		  fragment.onGoingFragment.matchDiff = response.qry_match_chg.match_diff;
	    }

	    // serverTime only moves forward, and only when the change list is non-empty; otherwise the
	    // change list is not applied at all.
	    if ((response != null) && (response.qry_match_chg != null) && response.qry_match_chg.data != null && response.qry_match_chg.data.size() != 0) {
	      if (0L != response.qry_match_chg.cur_time && response.qry_match_chg.cur_time > fragment.onGoingFragment.serverTime)
	    	  fragment.onGoingFragment.serverTime = response.qry_match_chg.cur_time;
	      
	      if (0L != response.qry_match_chg.cur_time && response.qry_match_chg.cur_time > fragment.onGoingFragment.serverTime)
	    	  fragment.onGoingFragment.serverTime = response.qry_match_chg.cur_time;
	      
	      NewMatchFragment.handleMatchChanges(fragment, response.qry_match_chg.data);
	    }
	}

	@Override
	public final void onError(Request request, Exception exception) {
	}
}
