/*
 * Scroll listener for MatchRecommendFragment1's list that logs scroll-state changes and copies the
 * first visible row onto the fragment, where ScrollPositionChecker.isListAtTop reads it.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.widget.AbsListView;

import com.velsaren.qandroid.util.Log;

final class ListScrollLogListener implements AbsListView.OnScrollListener {
   private MatchRecommendFragment1 fragment;

   ListScrollLogListener(MatchRecommendFragment1 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
      Log.i("MatchRecommendFragment1", "scrollState=" + scrollState);
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // This is written on every scroll callback, so the fragment's copy is current whenever the
      // scroll view asks whether the list is at its top.
      this.fragment.firstVisibleItem = firstVisibleItem;
      Log.i("MatchRecommendFragment1", "firstVisibleItem=" + firstVisibleItem);
   }
}
