/*
 * On the dialog's confirm action, marks the dialog as shown and calls buyRecommend with the stored
 * trade number and false, with no coupon or trade number checks.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import com.velsaren.widget.BindToastDialog;

final class PurchaseWithoutCouponListener implements BindToastDialog.AbolishBindListener {

	private MatchRecommendAdapter controller;
	private String tradeNo;

	PurchaseWithoutCouponListener(MatchRecommendAdapter controller, String tradeNo) {
		this.controller = controller;
		this.tradeNo = tradeNo;
	}

	@Override
	public void abolishBind() {
		controller.setDialogShown(true);
		controller.buyRecommend(tradeNo, false);
	}
}
