/*
 * Runnable that calls onLoadData on MatchRecommendFragment1, so that a reload can be scheduled to
 * run later.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

final class Recommend1RefreshTask implements Runnable {

	private MatchRecommendFragment1 fragment;

	Recommend1RefreshTask(MatchRecommendFragment1 matchRecommendFragment1) {
		this.fragment = matchRecommendFragment1;
	}

	@Override
	public void run() {
		fragment.onLoadData();
	}
}
