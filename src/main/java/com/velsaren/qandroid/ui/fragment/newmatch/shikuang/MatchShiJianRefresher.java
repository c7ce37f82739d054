/*
 * Timed poll for the events fragment: each run makes the next response append rather than replace,
 * then requests again.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.shikuang;

final class MatchShiJianRefresher implements Runnable {
	private MatchShiJianFragment fragment;

	MatchShiJianRefresher(MatchShiJianFragment matchShiJianFragment) {
		fragment = matchShiJianFragment;
	}

	@Override
	public final void run() {
		fragment.replaceOnLoad = false;
		fragment.loadEvents();
	}

}
