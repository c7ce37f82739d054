/*
 * Runnable that shows the jinBi dialog for a WebActivity, reading mContent and jinBi when it runs,
 * not when it is created.
 */
package com.velsaren.qandroid.ui.activity;

import com.velsaren.qandroid.util.AndroidUtil;

final class JinBiDialogTask implements Runnable {
    private WebActivity webActivity;

    JinBiDialogTask(WebActivity activity) {
        webActivity = activity;
    }

    @Override
    public final void run() {
        // Reads jinBi at run time, so a value set after posting but before running is the one
        // shown.
        AndroidUtil.showJinBiDialog(webActivity.mContent,
                webActivity.jinBi);
    }
}
