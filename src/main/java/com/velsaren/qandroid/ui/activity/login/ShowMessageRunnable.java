/*
 * Shows a message in RegActivity1's loading dialog when run.
 */
package com.velsaren.qandroid.ui.activity.login;

final class ShowMessageRunnable implements Runnable {
    private RegActivity1 activity;
    private String message;

    ShowMessageRunnable(RegActivity1 activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        // Does nothing once the activity is gone or finishing, so no dialog opens on a closing
        // window.
        if (activity.activity == null || activity.activity.isFinishing()) {}
        else if (activity.loadingDialog != null) { // 加上判断，防止出现null的情况
            // If the dialog is already showing, the new message is dropped rather than replacing
            // the current one.
            if (!activity.loadingDialog.isShowing()) {
                activity.loadingDialog.setNickname(message);
                activity.loadingDialog.show();
            }
        }
    }
}
