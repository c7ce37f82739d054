/*
 * Broadcast callback whose receive method does nothing and which keeps no reference to the
 * MatchRecommendFragment2 passed in.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class NoOpReceiverCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
   NoOpReceiverCallback(MatchRecommendFragment2 fragment) {
   }

   @Override
   public final void receive(Context context, Intent intent) {
   }
}
