/*
 * Runs when MatchRecommendFragment1 gets the login-success broadcast. It sends the recommendations
 * request again, which now includes the access token, and then reloads coupons.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.util.AndroidUtil;

final class LoginSuccessCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
   private MatchRecommendFragment1 fragment;

   LoginSuccessCallback(MatchRecommendFragment1 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void receive(Context context, Intent intent) {
      this.fragment.requestRecommendations();
      AndroidUtil.loadCoupons();
   }
}
