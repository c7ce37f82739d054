/*
 * Runnable wrapper that calls the fragment's scheduledLoad when run, so the load can be posted to
 * a handler.
 */
package com.velsaren.qandroid.ui.fragment.match;

final class MatchBroadcastLoadTask implements Runnable {
	private MatchBroadcastFragment1 fragment;
	
	MatchBroadcastLoadTask(MatchBroadcastFragment1 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.scheduledLoad();
	}
	
}
