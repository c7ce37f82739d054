/*
 * Confirm handler that CrtUserServiceCallback installs after a 1301 reply. It opens WebActivity on
 * the same diamond-purchase URL, with the same purchaseChoiceness extra, as
 * RechargeDialogCallback.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.widget.BindToastDialog;

/**
 * 用途: 跳转到充值页面
 */
final class RechargeRedirectCallback
        implements BindToastDialog.AbolishBindListener {

    private RecommendAdapter owner;

    RechargeRedirectCallback(RecommendAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void abolishBind() {
        Intent intent = new Intent(owner.context, WebActivity.class);
        intent.putExtra("url", Config.getBuyDiamendPage() + "?type=ZS&from=APP");//点击确定按钮/购买系统内购
        intent.putExtra("purchaseChoiceness", true);
        owner.context.startActivity(intent);
        // The dialog is closed directly here, and only if it exists and is currently showing.
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
    }
}
