/*
 * Confirm listener for the buy dialog with two outcomes. When a coupon is selected, this is not a
 * retry and recomId is non-empty, it completes the purchase directly with loading shown. In every
 * other case it opens WebActivity on the diamond purchase page and closes the dialog.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;

final class RechargeBuyListener implements BindToastDialog.AbolishBindListener {
	private MatchRecommendAdapter owner;
	private boolean isRetry;
	private String recomId;
	private boolean silent;

	RechargeBuyListener(MatchRecommendAdapter owner, boolean isRetry,
			String recomId, boolean silent) {
		this.owner = owner;
		this.isRetry = isRetry;
		this.recomId = recomId;
		this.silent = silent;
	}

	@Override
	public final void abolishBind() {
		if (!StringUtil.isEmpty(owner.buyDialog.getSelectedCouponId()) && !isRetry && !StringUtil.isEmpty(recomId)) {
			owner.setBuyDialogLoading(true);
			// The silent flag goes in buyRecommend's third position, the same place where
			// BuyListener passes isRetry.
			owner.buyRecommend(recomId, false, silent);
		} else {
			Intent intent = new Intent(owner.context, WebActivity.class);
			intent.putExtra("url", Config.getBuyDiamendPage() + "?type=ZS&from=APP");
			intent.putExtra("purchaseChoiceness", true);
			owner.context.startActivity(intent);
			owner.dismissDialog();
		}
	}
}
