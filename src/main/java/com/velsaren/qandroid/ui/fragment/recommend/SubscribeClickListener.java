/*
 * Handles a tap on the subscribe control. With no access token, it opens LoginIndexActivity.
 * Otherwise it opens the bought-service view or the purchase flow for the fragment's current
 * service, depending on serviceInfo.is_bought.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.util.StringUtil;

final class SubscribeClickListener implements OnClickListener {

    private JiepanFragment fragment;

    SubscribeClickListener(JiepanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (StringUtil.isEmpty(Config.getAccessToken())) {
            // 用户未登录
            Intent intent = new Intent(fragment.activity, LoginIndexActivity.class);
            fragment.activity.startActivity(intent);
            // Returning here keeps a tap without an access token from reaching the service checks.
            return;
        }
        // While serviceInfo is null, a tap with a token does nothing.
        if (fragment.serviceInfo != null) {
            // Only an is_bought of exactly 1 counts as bought. Any other value opens purchase,
            // passing the service's srv_name.
            if (fragment.serviceInfo.is_bought == 1) {
                // 处理已经购买
                fragment.openYetService();

            } else {
                fragment.openPurchase(fragment.serviceInfo.srv_name);

            }

        }
    }

}
