/*
 * Confirm handler used when the balance is too low to buy. It opens WebActivity on the
 * diamond-purchase page with type=ZS and from=APP query parameters and sets the purchaseChoiceness
 * extra to true. It then dismisses the adapter's dialog through getCachedSectionCount, which only
 * closes a showing dialog while the activity is alive.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.widget.BindToastDialog;

/**
 * 用途: 余额不足时跳转到充值页面
 */
final class RechargeDialogCallback
        implements BindToastDialog.AbolishBindListener {

    private RecommendAdapter owner;

    RechargeDialogCallback(RecommendAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void abolishBind() {
        Intent intent = new Intent(owner.context, WebActivity.class);
        intent.putExtra("url", Config.getBuyDiamendPage() + "?type=ZS&from=APP");// 点击确定按钮/购买系统内购
        intent.putExtra("purchaseChoiceness", true);
        owner.context.startActivity(intent);
        owner.getCachedSectionCount();
    }
}
