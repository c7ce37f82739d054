/*
 * Dialog confirm listener that either buys a recommendation directly or sends the user to the
 * diamond purchase web page, depending on the adapter's coin coupon id, the auto-buy flag and the
 * product id.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.content.Intent;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;

final class DiamondPurchaseListener implements BindToastDialog.AbolishBindListener {

  private boolean autoBuy;

  private String productId;

  private MatchRecommendAdapter owner;

  DiamondPurchaseListener(MatchRecommendAdapter match_recommend_adapter,
      boolean is_auto_buy, String product_id) {
      this.owner = match_recommend_adapter;
      autoBuy = is_auto_buy;
      productId = product_id;
	}

	@Override
	public final void abolishBind() {
		// A direct purchase needs all three: a non-empty coupon id, autoBuy false and a non-empty
		// productId. For example, autoBuy true always opens the web page with the
		// purchaseChoiceness extra, and the dialog is then dismissed.
		if (!StringUtil.isEmpty(owner.coin
                .getCouponId()) && !autoBuy && !StringUtil.isEmpty(productId)) {
            owner.setDialogShown(true);

			owner.buyRecommend(productId, false);
		} else {
            Intent intent = new Intent(owner.context, WebActivity.class);
			intent.putExtra("url", Config.getBuyDiamendPage() + "?type=ZS&from=APP");
			intent.putExtra("purchaseChoiceness", true);
            owner.context.startActivity(intent);

            owner.dismissDialog();
		}
	}
}
