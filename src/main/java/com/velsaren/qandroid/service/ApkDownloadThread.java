/*
 * Downloads the URL into update.apk under FileUtil.getUpdatePath(null) and reports progress
 * through the owning UpdateInfoService's listener. The content length is stored on the service,
 * and each chunk of up to 10 KB reports a percentage. 100 follows the end of the stream, and -1
 * reports a status other than 200 or 206 or any exception. The finally block closes the streams
 * opened along the way.
 */
package com.velsaren.qandroid.service;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.file.FileUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@Instrumented
final class ApkDownloadThread extends Thread {

    private UpdateInfoService service;
    private String url;

    ApkDownloadThread(UpdateInfoService service, String url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public final void run() {
        InputStream is = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        try {
            URL apkUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) (!(apkUrl instanceof URL)
                    ? NBSInstrumentation.openConnection(apkUrl.openConnection())
                    : HttpInstrumentation.openConnection(apkUrl));
            // Set before getContentLength, the first call that opens the connection, so it governs
            // connecting.
            conn.setConnectTimeout(8000);
            service.contentLength = conn.getContentLength();
            File file = new File(FileUtil.getUpdatePath(null),
                    "update.apk");
            FileUtil.createFile(file, true);
            // Opening without the append flag truncates update.apk, so a rejected status leaves an
            // empty file.
            fos = new FileOutputStream(file);
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_PARTIAL || responseCode == HttpURLConnection.HTTP_OK
                    || responseCode == HttpURLConnection.HTTP_OK) {
                double percent = 0;
                int len = 0;
                int total = 0;
                int bufLen = 1024 * 10;// 10k
                is = conn.getInputStream();
                bis = new BufferedInputStream(is);
                byte[] buf = new byte[bufLen];
                while ((len = bis.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    total = total + len;
                    // 计算已经下载了多少
                    percent = (total / service.contentLength) * 100;
                    if (len == 0)
                        Log.i("DownloadDebug", "len == " + len);
                    // 通知目前已经下载完成的进度
                    service.listener.onProgress((int) percent);
                }
                service.listener.onProgress(100);
            } else {
                service.listener.onProgress(-1);
            }
        } catch (Exception e) {
            service.listener.onProgress(-1);
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
