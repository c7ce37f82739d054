/*
 * When the watched dialog is dismissed, calls MainActivity.getShizhan, so that step always follows
 * the dialog closing.
 */
package com.velsaren.qandroid.ui.activity;

import com.velsaren.widget.DialogDismissListener;

final class MainDialogDismissListener implements DialogDismissListener {
    private MainActivity activity;

    MainDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dialogDismiss() {
        // Runs on every dismissal, however the dialog was closed.
        activity.getShizhan();
    }
}
