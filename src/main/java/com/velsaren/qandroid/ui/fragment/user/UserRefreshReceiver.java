/*
 * On a refresh broadcast, rebinds user info when an access token exists. It shows the give-game
 * layout only when the cached isGiveGame is "true" and AppConstant.isInfo is false. In isInfo mode
 * it hides the optional views and shows the advert layout. It then posts UserRefreshTask to reload
 * data. Without a token it only switches to the login layout.
 */
package com.velsaren.qandroid.ui.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.util.StringUtil;

final class UserRefreshReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
    /**
     * Package-visible and final so UserRefreshTask can reach the fragment through this receiver.
     */
    final UserCenterFragment fragment;

    UserRefreshReceiver(UserCenterFragment f) {
        fragment = f;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        if (Config.getAccessToken() != null) {
            fragment.bindUserInfo();
            if (!StringUtil.isEmpty(Config.getConfigCache(false, "isGiveGame"))
                    && "true".equals(Config.getConfigCache(false, "isGiveGame")) && !AppConstant.isInfo) {
                fragment.giveGameLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.giveGameLayout.setVisibility(View.GONE);
            }
            if (AppConstant.isInfo) {
                fragment.hideOptionalViews();
                fragment.advertLayout.setVisibility(View.VISIBLE);
            }
            // The Handler uses the calling thread's looper, so the three fetches run in a later
            // message, after this method returns.
            new Handler().post(new UserRefreshTask(this));
        } else {
            fragment.userInfoLayout.setVisibility(View.GONE);
            fragment.loginLayout.setVisibility(View.VISIBLE);
        }
    }
}
