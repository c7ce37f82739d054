/*
 * Dialog listener that opens WebActivity on the diamond purchase page, with type ZS and from APP
 * query parameters and the purchaseChoiceness flag set. It then dismisses the adapter's dialog if
 * that dialog is still showing.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Intent;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.widget.BindToastDialog;

/**
 * 购买钻石回调.
 */
final class BuyDiamondCallback implements BindToastDialog.AbolishBindListener {
    private CircleRecommendAdapter dialog;


    BuyDiamondCallback(CircleRecommendAdapter dialog) {
        this.dialog = dialog;

    }


    @Override
    public void abolishBind() {
        Intent intent2 = new Intent(dialog.context, WebActivity.class);
        intent2.putExtra("url", Config.getBuyDiamendPage() + "?type=ZS&from=APP");
        intent2.putExtra("purchaseChoiceness", true);
        dialog.context.startActivity(intent2);

        if (dialog.dialog != null && dialog.dialog.isShowing()) {
            dialog.dialog.dismiss();
        }
    }
}
