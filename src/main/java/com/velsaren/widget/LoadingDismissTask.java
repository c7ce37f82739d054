/*
 * Calls dismiss again on a LoadingDialog once its delay has passed, which re-runs the two-second
 * check.
 */
package com.velsaren.widget;

final class LoadingDismissTask implements Runnable {

    private LoadingDialog dialog;

    LoadingDismissTask(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
