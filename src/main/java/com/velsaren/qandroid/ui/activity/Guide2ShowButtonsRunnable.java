/*
 * Reveals the skip button every time it runs, and the start button only when the pager shows the
 * last guide image; for example, with 3 images, index 2 shows both buttons.
 */
package com.velsaren.qandroid.ui.activity;

import android.view.View;

final class Guide2ShowButtonsRunnable implements Runnable {

    private GuideActivity2 activity;

    Guide2ShowButtonsRunnable(GuideActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.skipButton.setVisibility(View.VISIBLE);
        int index = activity.viewPager.getCurrentItem();
        if (index == GuideActivity2.imageResIds.length - 1) {
            activity.startButton.setVisibility(View.VISIBLE);
        }
    }

}
