/*
 * Deferred end of a non-silent successful recommendation purchase: dismisses the dialog, then
 * opens the blogger info screen with the trade number and the emptyText stored by
 * RecommendResultCallback.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

final class RecommendResultDelayTask implements Runnable {

	private RecommendResultCallback owner;

	RecommendResultDelayTask(RecommendResultCallback recommendResultCallback) {
		this.owner = recommendResultCallback;
	}

	@Override
	public void run() {
		owner.controller.dismissDialog();
		owner.controller.openBloggerInfo(owner.tradeNo, owner.controller.emptyText);
	}
}
