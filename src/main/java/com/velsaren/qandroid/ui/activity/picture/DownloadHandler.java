package com.velsaren.qandroid.ui.activity.picture;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the result of downloadImage on the main thread: 0 saved, 1 not found on the server.
 */
final class DownloadHandler extends Handler {
    private PictureShowActivity activity;

    DownloadHandler(PictureShowActivity activity) {
        this.activity = activity;
    }

    /**
     * The handler takes the Looper of the thread that builds it; what codes other than 0 and 1
     * show nothing.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            this.activity.showToast("图片已保存");
        } else if (msg.what == 1) {
            this.activity.showToast("图片不存在");
        }
    }
}
