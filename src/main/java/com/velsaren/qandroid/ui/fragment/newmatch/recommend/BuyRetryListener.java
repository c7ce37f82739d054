/*
 * Dialog listener for the retry choice: it sets the adapter's dialog-shown flag, then calls
 * buyRecommend again for the stored product id with false as the second argument.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import com.velsaren.widget.BindToastDialog;

final class BuyRetryListener implements BindToastDialog.AbolishBindListener {

  private MatchRecommendAdapter owner;

  private String productId;

  BuyRetryListener(MatchRecommendAdapter match_recommend_adapter,
      String product_id) {
      owner = match_recommend_adapter;
      productId = product_id;
	}

	@Override
	public final void abolishBind() {
        owner.setDialogShown(true);
		// 重试

		owner.buyRecommend(productId, false);
	}
}
