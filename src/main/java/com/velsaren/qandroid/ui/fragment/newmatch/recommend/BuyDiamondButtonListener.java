/*
 * When the dialog's confirm action fires, opens WebActivity on the Config.getBuyDiamendPage page
 * with fixed query parameters and the purchaseChoiceness flag, then closes the adapter's dialog.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.content.Intent;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.widget.BindToastDialog;

final class BuyDiamondButtonListener implements BindToastDialog.AbolishBindListener {

	private MatchRecommendAdapter controller;

	BuyDiamondButtonListener(MatchRecommendAdapter controller) {
		this.controller = controller;
	}

	@Override
	public void abolishBind() {
		Intent intent = new Intent(controller.context, WebActivity.class);
		intent.putExtra("url", Config.getBuyDiamendPage() + "?type=ZS&from=APP");
		intent.putExtra("purchaseChoiceness", true);
		controller.context.startActivity(intent);
		// The null and isShowing checks let this run even when no dialog was created or it is
		// already dismissed.
		if (controller.dialog != null && controller.dialog.isShowing()) {
			controller.dialog.dismiss();
		}
	}
}
