/*
 * Confirm listener that opens WebActivity on the diamond purchase page, with the type=ZS and
 * from=APP parameters and the purchaseChoiceness extra. It then closes the adapter's buy dialog,
 * but only if the dialog exists and is showing.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.widget.BindToastDialog;

 final class RechargeDialogListener implements BindToastDialog.AbolishBindListener {

	private MatchRecommendAdapter owner;
	
	RechargeDialogListener(MatchRecommendAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void abolishBind() {
		Intent intent = new Intent(owner.context, WebActivity.class);
		intent.putExtra("url", Config.getBuyDiamendPage() + "?type=ZS&from=APP");
		intent.putExtra("purchaseChoiceness", true);
		owner.context.startActivity(intent);
		if(owner.buyDialog != null && owner.buyDialog.isShowing())
		owner.buyDialog.dismiss();
	}
}
