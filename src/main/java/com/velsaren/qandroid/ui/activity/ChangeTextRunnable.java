/*
 * Runnable that, while the activity's loading view exists, passes the TextView stored as that
 * view's tag to the activity's changeText.
 */
package com.velsaren.qandroid.ui.activity;

import android.widget.TextView;

final class ChangeTextRunnable implements Runnable {

    private BaseFragmentActivity activity;

    ChangeTextRunnable(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.loadingView != null) {
            activity.changeText((TextView) activity.loadingView.getTag());
        }
    }
}
