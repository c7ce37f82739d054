/*
 * Confirm listener for the buy dialog: it switches the dialog to its loading state and asks the
 * adapter to buy the stored recommendation, passing false and the retry flag.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.widget.BindToastDialog;

 final class BuyListener implements BindToastDialog.AbolishBindListener {
	private MatchRecommendAdapter owner;
	private String recomId;
	private boolean isRetry;

	BuyListener(MatchRecommendAdapter owner, String recomId, boolean isRetry) {
		this.owner = owner;
		this.recomId= recomId;
		this.isRetry = isRetry;
	}

	@Override
	public final void abolishBind() {
		owner.setBuyDialogLoading(true);
		owner.buyRecommend(recomId, false, isRetry);
	}
}
