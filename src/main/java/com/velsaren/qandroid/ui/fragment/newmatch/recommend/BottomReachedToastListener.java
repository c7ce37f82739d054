/*
 * Shows a short toast with a fixed message each time the pull-to-refresh list reports that its
 * last item is visible. The host fragment's activity is used as the context, and duration 0 is
 * Toast.LENGTH_SHORT.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.widget.Toast;

import com.velsaren.widget.pulltorefresh.PullToRefreshBase;

final class BottomReachedToastListener implements PullToRefreshBase.OnLastItemVisibleListener {
   private MatchRecommendFragment1 fragment;

   BottomReachedToastListener(MatchRecommendFragment1 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onLastItemVisible() {
      Toast.makeText(this.fragment.activity, "到达底部", 0).show();
   }
}
