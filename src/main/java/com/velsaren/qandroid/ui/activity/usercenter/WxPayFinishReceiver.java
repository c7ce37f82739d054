package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class WxPayFinishReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
	final BuyDiamondActivity activity;

	WxPayFinishReceiver(BuyDiamondActivity paramBuyDiamondActivity) {
		this.activity = paramBuyDiamondActivity;
	}

	@Override
	public final void receive(Context paramContext, Intent paramIntent) {
		// Runs before the result check, so the pay buttons are enabled again on failure too.
		this.activity.enableButtons();
		// WXPayEntryActivity reports a paid order as resultCode "-1"; any other code is no payment
		if ("-1".equals(paramIntent.getStringExtra("resultCode"))) {
			this.activity.aliPayInfo = "";
			this.activity.wxPayInfo = "";
			// The refresh fires one second later, and is posted even when the activity finishes
			// below.
			new Handler().postDelayed(new DelayedRefreshTask(this), 1000L);
			if (this.activity.finishAfterPay)
				this.activity.finish();
		}
	}
}
