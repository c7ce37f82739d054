/*
 * Makes the receiver's BuyDiamondActivity reload user info; WxPayFinishReceiver posts it one
 * second after a successful payment.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

final class DelayedRefreshTask implements Runnable {
	private WxPayFinishReceiver receiver;

	DelayedRefreshTask(WxPayFinishReceiver paramWxPayFinishReceiver) {
		this.receiver = paramWxPayFinishReceiver;
	}

	@Override
	public final void run() {
		this.receiver.activity.refreshUserInfo();
	}
}
