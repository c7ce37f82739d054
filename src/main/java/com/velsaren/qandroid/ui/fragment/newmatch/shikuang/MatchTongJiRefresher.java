/*
 * Timed poll for the statistics fragment; each run requests again, and loadCount queues the next
 * run.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.shikuang;

final class MatchTongJiRefresher implements Runnable {
	private MatchTongJiFragment fragment;

	MatchTongJiRefresher(MatchTongJiFragment matchTongJiFragment) {
		fragment = matchTongJiFragment;
	}

	@Override
	public final void run() {
		fragment.loadCount();
	}

}
