/*
 * Shows the activity's actDialog when run, so the show can be posted or delayed; actDialog must be
 * set before this runs.
 */
package com.velsaren.qandroid.ui.activity;

final class MainDialogShowRunnable implements Runnable {
    private MainActivity activity;

    MainDialogShowRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.actDialog.show();
    }
}
