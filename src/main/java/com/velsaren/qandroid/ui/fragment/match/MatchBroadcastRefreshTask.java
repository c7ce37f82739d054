/*
 * Runnable that tells the fragment's list view that its refresh has finished, so the call can be
 * posted to run later.
 */
package com.velsaren.qandroid.ui.fragment.match;

final class MatchBroadcastRefreshTask implements Runnable {
	private MatchBroadcastFragment1 fragment;
	
	MatchBroadcastRefreshTask(MatchBroadcastFragment1 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.listView.onRefreshComplete();
	}
}
