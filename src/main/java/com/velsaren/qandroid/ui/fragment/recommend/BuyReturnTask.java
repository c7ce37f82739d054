/*
 * Delayed step posted by BuyRetryCallback: it closes the adapter's dialog and opens the detail
 * screen with the result text left in emptyText.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

final class BuyReturnTask implements Runnable {
	private BuyRetryCallback callback; 
	
	BuyReturnTask(BuyRetryCallback buyRetryCallback){
		this.callback = buyRetryCallback;
	}
	
	@Override
	public final void run() {
		callback.owner.dismissDialog();
		callback.owner.openBloggerInfoCombat(callback.recomId, callback.owner.emptyText, callback.isRetry);
	}
}
