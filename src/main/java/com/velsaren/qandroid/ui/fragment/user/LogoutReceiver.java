/*
 * On a logout broadcast, puts UserCenterFragment into its logged-out layout. It hides the user
 * info, notice, input validation, give-game and activity views, shows the login layout and clears
 * the income and coin texts.
 */
package com.velsaren.qandroid.ui.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class LogoutReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private UserCenterFragment fragment;

    LogoutReceiver(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        fragment.userInfoLayout.setVisibility(View.GONE);
        fragment.loginLayout.setVisibility(View.VISIBLE);
        fragment.noticeText.setVisibility(View.GONE);
        // Both texts are cleared so the previous user's numbers do not reappear when the info
        // layout is shown again.
        fragment.incomeText.setText("");
        fragment.coinText.setText("");
        fragment.inputValidationLayout.setVisibility(View.GONE);
        fragment.giveGameLayout.setVisibility(View.GONE);
        fragment.hideActivityItem();
    }
}
