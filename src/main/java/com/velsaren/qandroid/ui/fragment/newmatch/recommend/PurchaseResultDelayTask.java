/*
 * Runs the deferred end of a non-silent successful purchase: dismisses the adapter's dialog, then
 * opens the match detail for the callback's productId.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

final class PurchaseResultDelayTask implements Runnable {

	private PurchaseResultCallback owner;

	PurchaseResultDelayTask(PurchaseResultCallback purchaseResultCallback) {
		this.owner = purchaseResultCallback;
	}

	@Override
	public void run() {
		owner.controller.dismissDialog();
		owner.controller.openMatchDetail(owner.productId);
	}
}
