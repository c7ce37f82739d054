/*
 * Runnable for BaseActivity screens: if a loading view exists, the TextView kept as its tag is
 * passed to the activity's changeText.
 */
package com.velsaren.qandroid.ui.activity;

import android.widget.TextView;

final class LoadingTextRunnable implements Runnable {

    private BaseActivity activity;

    LoadingTextRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.loadingView != null) {
            activity.changeText((TextView) activity.loadingView.getTag());
        }
    }
}
