package com.velsaren.qandroid.ui.activity;

import android.os.Handler;

import com.velsaren.qandroid.service.UpdateInfoService;

/**
 * Passes the update download's progress to the update dialog's handler as the message's what
 * code (-1 on failure, 100 when done).
 */
final class ApkProgressListener implements UpdateInfoService.DownloadListener2 {
    private Handler handler;
    /**
     * Starts at -2, a value no report uses, so the first report is always passed on, even -1.
     */
    private int progress = -2;

    ApkProgressListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onProgress(int progress) {
        // A repeated value is dropped, so the handler gets one message per change.
        if (progress != this.progress) {
            this.progress = progress;
            handler.sendEmptyMessage(progress);
        }
    }
}
