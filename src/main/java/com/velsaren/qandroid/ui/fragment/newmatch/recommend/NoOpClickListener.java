/*
 * Click listener whose onClick does nothing, so a tap on the view it is attached to has no effect.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
   NoOpClickListener(MatchRecommendFragment1 fragment) {
   }

   @Override
   public final void onClick(View view) {
   }
}
