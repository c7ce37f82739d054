/*
 * Runs 500 ms after a non-silent purchase succeeds: it dismisses the adapter's dialog and opens
 * the match detail for the callback's order id.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

final class PurchaseDelayTask implements Runnable {

  private PurchaseCallback callback;

  PurchaseDelayTask(PurchaseCallback purchase_callback) {
      callback = purchase_callback;
	}

	@Override
	public final void run() {
        callback.owner.dismissDialog();
        callback.owner.openMatchDetail(callback.orderId);
	}

}
