/*
 * When the dialog's confirm action fires, chooses between sending the user to the web purchase
 * page and buying directly with the stored trade number through the adapter.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.content.Intent;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;

final class ConditionalPurchaseListener implements BindToastDialog.AbolishBindListener {

	private MatchRecommendAdapter controller;
	private boolean skipCheck;
	private String tradeNo;

	ConditionalPurchaseListener(MatchRecommendAdapter controller, boolean skipCheck, String tradeNo) {
		this.controller = controller;
		this.skipCheck = skipCheck;
		this.tradeNo = tradeNo;
	}

	@Override
	public void abolishBind() {
		// The web page is chosen if the dialog has no selected coupon id, skipCheck is true, or
		// tradeNo is empty; e.g. a selected coupon with skipCheck false and a set tradeNo goes to
		// buyRecommend. controller.dialog is dereferenced here without a check, so it must be
		// non-null.
		if (StringUtil.isEmpty(controller.dialog.getSelectedCouponId()) || skipCheck || StringUtil.isEmpty(tradeNo)) {
			Intent intent = new Intent(controller.context, WebActivity.class);
			intent.putExtra("url", Config.getBuyDiamendPage() + "?type=ZS&from=APP");
			intent.putExtra("purchaseChoiceness", true);
			controller.context.startActivity(intent);
			controller.dismissDialog();
		} else {
			// The shown flag is set before the purchase call; the result callbacks in this package
			// set it back to false.
			controller.setDialogShown(true);
			controller.buyRecommend(tradeNo, false);
		}
	}
}
