/*
 * On the dialog's confirm action, marks the adapter's dialog as shown and asks it to create the
 * user service for the stored list position, title and subtitle, passing true as the last
 * argument.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import com.velsaren.widget.BindToastDialog;

final class PurchaseWithCouponListener implements BindToastDialog.AbolishBindListener {

	private MatchRecommendAdapter controller;
	private int position;
	private String title;
	private String subtitle;

	PurchaseWithCouponListener(MatchRecommendAdapter controller, int position, String title, String subtitle) {
		this.controller = controller;
		this.position = position;
		this.title = title;
		this.subtitle = subtitle;
	}

	@Override
	public void abolishBind() {
		controller.setDialogShown(true);
		controller.createUserService(position, title, subtitle, true);
	}
}
