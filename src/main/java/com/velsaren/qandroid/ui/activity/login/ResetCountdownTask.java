/*
 * Timer task that hands each tick to ResetActivity's handler as a new ResetCountdownUpdater, so
 * the button changes run on that handler's thread.
 */
package com.velsaren.qandroid.ui.activity.login;

import java.util.TimerTask;

final class ResetCountdownTask extends TimerTask {
    ResetCountdownTask(ResetActivity activity, String format) {
        this.activity = activity;
        this.format = format;
    }

    @Override
    public final void run() {
        activity.handler.post(new ResetCountdownUpdater(this));
    }

    final ResetActivity activity;
    final String format;
}
