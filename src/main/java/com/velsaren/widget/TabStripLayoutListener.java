/*
 * Runs once after the tab strip's next layout pass, then syncs the strip's selected position and
 * calls its update methods.
 */
package com.velsaren.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

final class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private PagerSlidingTabStrip strip;

	TabStripLayoutListener(PagerSlidingTabStrip tabStrip) {
		strip = tabStrip;
	}

	@SuppressLint("NewApi")
	public final void onGlobalLayout() {
		// Unregisters first so it runs only once; below API 16 only the older removal method
		// exists.
		if (Build.VERSION.SDK_INT < 16)
			strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		else
			strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		// When access$3100 returns non-null, its current item becomes selectedPosition, which is
		// then passed with 0 to access$3200.
		if (PagerSlidingTabStrip.access$3100(strip) != null)
			strip.selectedPosition = PagerSlidingTabStrip.access$3100(strip).getCurrentItem();
		PagerSlidingTabStrip.access$3200(strip, strip.selectedPosition, 0);
		PagerSlidingTabStrip.access$3400(strip);
	}
}
