/*
 * Wraps a full scroll to the bottom of ExpertCertificationActivity2's scrollView in a Runnable, so
 * the scroll happens whenever the task is run.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.widget.ScrollView;

final class ScrollToBottomTask implements Runnable {
    private ExpertCertificationActivity2 activity;

    ScrollToBottomTask(ExpertCertificationActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
