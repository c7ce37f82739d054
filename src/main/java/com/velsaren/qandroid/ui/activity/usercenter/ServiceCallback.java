/*
 * Receives download progress from UpdateInfoService and forwards each new value to the about
 * screen's handler as an empty message whose what equals the progress.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.service.UpdateInfoService;
import com.velsaren.qandroid.util.Log;

final class ServiceCallback implements UpdateInfoService.DownloadListener2 {

    private UpdateServiceConnection connection;

    ServiceCallback(UpdateServiceConnection connection) {
        this.connection = connection;
    }

    // 更新进度显示
    @Override
    public final void onProgress(int progress) {
        // Repeated values are dropped: reports of 37, 37, 38 post messages 37 and 38 only.
        if (progress != connection.activity.progress) {
            connection.activity.progress = progress;
            Log.i("update", "onProgress : " + progress);
            // Relies on connectUpdateService having stored a handler on the activity before
            // progress arrives.
            connection.activity.handler.sendEmptyMessage(progress);
        }
    }
}
