/*
 * Listener for the recharge dialog's confirm action. It opens the diamond top-up web page and
 * closes the dialog when no coupon is selected, rechargeOnly is set, or the id is empty. Otherwise
 * it shows loading and buys the recommendation through the adapter, using the selected coupon.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Intent;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;

final class RechargeCallback implements BindToastDialog.AbolishBindListener {
    private CircleRecommendAdapter owner;
    private boolean rechargeOnly;
    private String recomId;

    RechargeCallback(CircleRecommendAdapter adapter, boolean rechargeOnly, String recomId) {
        this.owner = adapter;
        this.rechargeOnly = rechargeOnly;
        this.recomId = recomId;
    }

    @Override
    public final void abolishBind() {
        // Reads the adapter's shared dialog directly; the dialog exists by then because this
        // listener is registered on it.
        if (StringUtil.isEmpty(this.owner.dialog.getSelectedCouponId()) || this.rechargeOnly || StringUtil.isEmpty(this.recomId)) {
            Intent intent = new Intent(this.owner.context, WebActivity.class);
            intent.putExtra("url", Config.getBuyDiamendPage() + "?type=ZS&from=APP");
            intent.putExtra("purchaseChoiceness", true);
            this.owner.context.startActivity(intent);
            this.owner.dismissBuyDialog();
            return;
        }
        this.owner.updateBuyDialog(true);
        this.owner.buyRecommend(this.recomId, false);
    }
}
