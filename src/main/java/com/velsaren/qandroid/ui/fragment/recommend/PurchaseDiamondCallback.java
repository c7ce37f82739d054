/*
 * Reacts to the confirm action of the buy dialog's bind prompt for a recommendation.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;

final class PurchaseDiamondCallback implements BindToastDialog.AbolishBindListener {
    private MatchRecommendAdapter fragment;
    private boolean isVip;
    private String recommendId;

    PurchaseDiamondCallback(MatchRecommendAdapter fragment, boolean isVip, String recommendId) {
        this.fragment = fragment;
        this.isVip = isVip;
        this.recommendId = recommendId;
    }

    @Override
    public final void abolishBind() {
        // Buys directly only when a coupon is selected, the user is not VIP and a recommendation
        // id exists; otherwise the diamond purchase page opens.
        if (!StringUtil.isEmpty(this.fragment.buyDialog.getSelectedCouponId()) && !this.isVip && !StringUtil.isEmpty(this.recommendId)) {
            this.fragment.setBuyDialogLoading(true);
            this.fragment.buyRecommendWithItem(this.recommendId, false);
        } else {
            Intent intent = new Intent(this.fragment.context, WebActivity.class);
            // The page URL is Config's buy page with type=ZS and from=APP appended as its query.
            intent.putExtra("url", Config.getBuyDiamendPage() + "?type=ZS&from=APP");
            intent.putExtra("purchaseChoiceness", true);
            this.fragment.context.startActivity(intent);
            // The dialog closes after the web page starts, since no purchase request is pending.
            this.fragment.dismissDialog();
        }
    }
}
