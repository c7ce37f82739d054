/*
 * Posted by loadData with a 300 ms delay, it switches the fragment to the first entry of tabTags,
 * which creates that tab's list on the first run.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

/**
 * 选中第一个页面
 */
final class SelectFirstTabTask implements Runnable {

  private MatchRecommendFragment2 fragment;

  SelectFirstTabTask(MatchRecommendFragment2 fragment) {
      this.fragment = fragment;
  }

	@Override
	public final void run() {
		fragment.switchTab(fragment.tabTags[0]);
	}
}
