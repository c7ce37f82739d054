/*
 * Maps the three radio buttons to MatchRecommendFragment2's tab tags, switching to tabTags[0],
 * tabTags[1] or tabTags[2]. Any other checked id, including -1 when the group is cleared, does
 * nothing.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import com.velsaren.qandroid.R;
import android.widget.RadioGroup;

final class TabSelectionListener implements RadioGroup.OnCheckedChangeListener {
   private MatchRecommendFragment2 fragment;

   TabSelectionListener(MatchRecommendFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      // tabTags must hold at least three entries for the third case to index safely.
      switch(checkedId) {
      case R.id.radio01:
         this.fragment.switchTab(this.fragment.tabTags[0]);
         return;
      case R.id.radio02:
         this.fragment.switchTab(this.fragment.tabTags[1]);
         return;
      case R.id.radio03:
         this.fragment.switchTab(this.fragment.tabTags[2]);
         return;
      default:
      }
   }
}
