/*
 * Records the scroll view's vertical offset on the fragment, and shows stickyHeader once the
 * offset reaches scrollThreshold, hiding it below that.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import com.velsaren.qandroid.util.Log;
import com.velsaren.widget.MyScrollView;

final class ScrollYVisibilityListener implements MyScrollView.OnScrollChangedListener {
   private MatchRecommendFragment1 fragment;

   ScrollYVisibilityListener(MatchRecommendFragment1 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onScrollChanged(MyScrollView view, int y, int oldY) {
      this.fragment.scrollY = y;
      Log.i("MatchRecommendFragment1", "MyScrollView-->scrollY" + fragment.scrollY + "y==" + y);
      // With scrollThreshold 316, y = 320 makes the header VISIBLE (0) and y = 300 makes it GONE
      // (8).
      if(y >= 0 && y >= this.fragment.scrollThreshold) {
         this.fragment.stickyHeader.setVisibility(0);
      } else {
         this.fragment.stickyHeader.setVisibility(8);
      }
   }
}
