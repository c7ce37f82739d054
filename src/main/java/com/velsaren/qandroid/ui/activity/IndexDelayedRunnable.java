/*
 * When run, posts an IndexDelayedTask to the activity's handler, which opens the main activity
 * three seconds later.
 */
package com.velsaren.qandroid.ui.activity;

final class IndexDelayedRunnable implements Runnable {
    final IndexActivity activity;

    IndexDelayedRunnable(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The 3000 ms delay counts from when this runnable runs, not from when it was created.
        activity.handler.postDelayed(new IndexDelayedTask(this), 3000);
    }
}
