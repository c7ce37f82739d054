/*
 * Broadcast callback that reloads coupons through AndroidUtil on every intent it receives. The
 * fragment passed to the constructor is not kept, so it reads and changes no fragment state.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.util.AndroidUtil;

final class CouponReloadCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
   CouponReloadCallback(MatchRecommendFragment2 fragment) {
   }

   @Override
   public final void receive(Context context, Intent intent) {
      AndroidUtil.loadCoupons();
   }
}
