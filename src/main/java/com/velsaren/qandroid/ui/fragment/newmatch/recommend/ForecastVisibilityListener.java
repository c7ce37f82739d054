/*
 * Ties a toggle's checked state to two views of MatchRecommendFragment2: checked shows
 * contentLayout and closeView, and unchecked hides both.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.widget.CompoundButton;

final class ForecastVisibilityListener implements CompoundButton.OnCheckedChangeListener {
   private MatchRecommendFragment2 fragment;

   ForecastVisibilityListener(MatchRecommendFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // 0 and 8 are View.VISIBLE and View.GONE, so unchecking takes both views out of the layout
      // instead of only making them invisible.
      this.fragment.contentLayout.setVisibility(isChecked?0:8);
      this.fragment.closeView.setVisibility(isChecked?0:8);
   }
}
