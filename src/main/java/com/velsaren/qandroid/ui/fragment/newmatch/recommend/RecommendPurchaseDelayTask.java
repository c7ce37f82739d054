/*
 * Runs 500 ms after a non-silent recommendation purchase: it dismisses the adapter's dialog, then
 * submits the order with the buyResult the callback stored on the adapter just before posting this
 * task.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

final class RecommendPurchaseDelayTask implements Runnable {

  private RecommendPurchaseCallback callback;

  RecommendPurchaseDelayTask(RecommendPurchaseCallback recommend_purchase_callback) {
      callback = recommend_purchase_callback;
	}

	@Override
	public final void run() {
        callback.owner.dismissDialog();
        callback.owner.submitRecommendResult(callback.orderId,
                callback.owner.buyResult);
	}

}
