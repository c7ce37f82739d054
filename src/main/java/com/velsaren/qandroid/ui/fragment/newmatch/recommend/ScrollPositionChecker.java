/*
 * Answers MyScrollView's two position queries from fields that MatchRecommendFragment1's listeners
 * keep current: whether scrollY is at or below scrollThreshold, and whether the list's first
 * visible row is 0.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import com.velsaren.qandroid.util.Log;
import com.velsaren.widget.MyScrollView;

final class ScrollPositionChecker implements MyScrollView.ScrollChecker {
   private MatchRecommendFragment1 fragment;

   ScrollPositionChecker(MatchRecommendFragment1 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean isHeaderVisible() {
      Log.i("MatchRecommendFragment1", "scrollY==" + this.fragment.scrollY + "height==" + this.fragment.scrollThreshold);
      // With scrollThreshold 316, a scrollY of 300 returns true and 320 returns false.
      return this.fragment.scrollY <= this.fragment.scrollThreshold;
   }

   @Override
   public final boolean isListAtTop() {
      Log.i("MatchRecommendFragment1", "listFirstVisibleItem==" + this.fragment.firstVisibleItem);
      return this.fragment.firstVisibleItem == 0;
   }
}
