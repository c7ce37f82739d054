/*
 * Adapter action listener for MatchRecommendFragment1: onRefresh sends the recommendations request
 * again, and onLoadUserData reloads user data with the fragment's activity and then reloads
 * coupons.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import com.velsaren.qandroid.util.AndroidUtil;

final class UserDataRefreshCallback implements MatchRecommendAdapter.ActionListener {
   private MatchRecommendFragment1 fragment;

   UserDataRefreshCallback(MatchRecommendFragment1 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onRefresh() {
      this.fragment.requestRecommendations();
   }

   @Override
   public final void onLoadUserData() {
      AndroidUtil.loadUserData(this.fragment.activity);
      AndroidUtil.loadCoupons();
   }
}
