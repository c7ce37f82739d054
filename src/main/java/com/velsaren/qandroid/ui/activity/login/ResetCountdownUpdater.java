/*
 * Runs one countdown tick for ResetActivity. It writes countdown into resendButton through the
 * task's format string, colors it, calls resetCountdown once countdown is zero or below, then
 * decrements.
 */
package com.velsaren.qandroid.ui.activity.login;

import com.velsaren.qandroid.R;

final class ResetCountdownUpdater implements Runnable {

    @Override
    public final void run() {
        task.activity.resendButton.setText(String.format(task.format, task.activity.countdown));
        task.activity.resendButton.setTextColor(task.activity.activity
                .getResources().getColor(R.color.High_MooDScore));
        if (task.activity.countdown <= 0)
            task.activity.resetCountdown();
        // The decrement follows the display, so a countdown of 3 is shown as 3 and kept as 2 for
        // the next tick.
        task.activity.countdown -= 1;
    }

    ResetCountdownUpdater(ResetCountdownTask task) {
        this.task = task;
    }

    private ResetCountdownTask task;
}
