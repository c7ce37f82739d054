/*
 * Implements the dialog's OnAbolishBindListener by opening WebActivity on the
 * Config.getBuyDiamendPage page with fixed query parameters and the purchaseChoiceness flag, then
 * dismissing the host adapter's dialog.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.content.Intent;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.widget.BindToastDialog;

final class BuyDiamondDialogListener implements BindToastDialog.OnAbolishBindListener {

	private MatchRecommendAdapter host;

	BuyDiamondDialogListener(MatchRecommendAdapter matchRecommendAdapter) {
		this.host = matchRecommendAdapter;
	}

	@Override
	public void abolishBind() {
		Intent intent = new Intent(host.context, WebActivity.class);
		intent.putExtra("url", Config.getBuyDiamendPage() + "?type=ZS&from=APP");
		intent.putExtra("purchaseChoiceness", true);
		host.context.startActivity(intent);
		// Dismissal happens only after startActivity, and only when the host's dialog exists and
		// is still showing.
		if (host.dialog != null && host.dialog.isShowing()) {
			host.dialog.dismiss();
		}
	}
}
