/*
 * Handles a toggle on MatchRecommendFragment2. It sets tipText to one of two fixed labels, and
 * turns auto-load off on each existing starts fragment when checked and on when unchecked. Finally
 * it unchecks toggleCheckBox.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.widget.CompoundButton;

final class ProfitToggleListener implements CompoundButton.OnCheckedChangeListener {
   private MatchRecommendFragment2 fragment;

   ProfitToggleListener(MatchRecommendFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      this.fragment.tipText.setText(isChecked?"打开星辰解盘":"关闭星辰解盘");
      // Each of the three fragments may be null; a missing one is skipped.
      if(this.fragment.startsFragmentFirst != null) {
         this.fragment.startsFragmentFirst.setAutoLoad(!isChecked);
      }

      if(this.fragment.startsFragmentSecond != null) {
         this.fragment.startsFragmentSecond.setAutoLoad(!isChecked);
      }

      if(this.fragment.startsFragmentThird != null) {
         // This is the same as !isChecked, used in the two calls above.
         this.fragment.startsFragmentThird.setAutoLoad(isChecked?false:true);
      }

      // Runs on every change, whichever way this toggle moved.
      this.fragment.toggleCheckBox.setChecked(false);
   }
}
