/*
 * Confirm listener for the buy dialog: switches the adapter's dialog to its loading state, then
 * sends the purchase for the stored recommendation id, using any selected coupon.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.widget.BindToastDialog;

final class BuyConfirmCallback implements BindToastDialog.AbolishBindListener {
    private CircleRecommendAdapter owner;
    private String recomId;

    BuyConfirmCallback(CircleRecommendAdapter adapter, String recomId) {
        this.owner = adapter;
        this.recomId = recomId;
    }

    @Override
    public final void abolishBind() {
        this.owner.updateBuyDialog(true);
        this.owner.buyRecommend(this.recomId, false);
    }
}
