/*
 * Runnable that the RecommendSection constructor posts after a per-type delay to run the section's
 * first refresh.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

/**
 * 推荐切片的初始加载
 */
final class InitialLoadTask implements Runnable {
	private RecommendSection owner;

	InitialLoadTask(RecommendSection recommendSection) {
		owner = recommendSection;
	}

	@Override
	public final void run() {
		owner.refresh();
	}
}
