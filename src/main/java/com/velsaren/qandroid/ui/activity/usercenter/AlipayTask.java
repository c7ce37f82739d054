/*
 * Runs the Alipay SDK's pay call for one order string on whatever thread executes it, then posts
 * the returned result string to the activity's handler as a message with what set to 1. If
 * anything throws, the error is only logged under the activity's log tag and no message is posted.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.velsaren.qandroid.util.Log;

final class AlipayTask implements Runnable {
	private BuyDiamondActivity activity;
	private String payInfo;

	AlipayTask(BuyDiamondActivity paramBuyDiamondActivity, String paramString) {
		this.activity = paramBuyDiamondActivity;
		this.payInfo = paramString;
	}

	@Override
	public final void run() {
		try {
			PayTask localPayTask = new PayTask(this.activity);
			String str = localPayTask.pay(this.payInfo);
			Message localMessage = new Message();
			localMessage.what = 1;
			localMessage.obj = str;
			this.activity.handler.sendMessage(localMessage);
			return;
		} catch (Exception localException) {
			Log.i(this.activity.logTag,
					"alipayRequest-->run()" + localException.getMessage());
		}
	}
}
