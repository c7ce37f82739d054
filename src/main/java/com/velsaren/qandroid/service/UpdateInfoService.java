/*
 * IntentService that downloads an update APK, either for a "download" intent with a "url" extra or
 * when a bound client calls startDownload. ApkDownloadThread stores contentLength here and reports
 * to listener, so setListener must come first.
 */
package com.velsaren.qandroid.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * <p>
 * 版本更新下载服务, 通过回调通知下载进度
 * <p/>
 */
public class UpdateInfoService extends IntentService {


    public UpdateInfoService(String name) {
        super(name);
    }

    public UpdateInfoService() {
        super(null);
    }

    DownloadListener2 listener;

    public final void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * Written by ApkDownloadThread from the response length; a double so the progress division
     * keeps fractions.
     */
    double contentLength = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {//耗时的操作尽量放在onHandleIntent中
        if (intent != null) {
            final String url = intent.getStringExtra("url");
            if ("download".equals(intent.getAction())) {
                startDownload(url);
            }
        }
    }

    public final void startDownload(final String url) {

        // A new thread per call, so the download continues after onHandleIntent returns.
        new ApkDownloadThread(this, url).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder whose getService gives the client this service instance.
        return new UpdateInfoBinder();
    }

    public final class UpdateInfoBinder extends Binder {
        private UpdateInfoService service;

        public UpdateInfoBinder() {
            service = UpdateInfoService.this;
        }

        public final UpdateInfoService getService() {

            return service;
        }

    }

    public interface DownloadListener2 {
        public void onProgress(int progress);

    }

}
