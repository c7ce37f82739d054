/*
 * Runnable that makes the guide activity open the main activity when it runs.
 */
package com.velsaren.qandroid.ui.activity;

final class DelayedStartRunnable implements Runnable {

    private GuideActivity activity;

    DelayedStartRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.openMainActivity();
    }

}
