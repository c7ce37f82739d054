/*
 * Sets MatchRecommendFragment1's profitTextView to one of two fixed labels depending on whether
 * the check box is checked; nothing else changes.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.widget.CompoundButton;

final class ProfitToggleTextListener implements CompoundButton.OnCheckedChangeListener {
   private MatchRecommendFragment1 fragment;

   ProfitToggleTextListener(MatchRecommendFragment1 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      this.fragment.profitTextView.setText(isChecked?"打开星辰解盘":"关闭星辰解盘");
   }
}
