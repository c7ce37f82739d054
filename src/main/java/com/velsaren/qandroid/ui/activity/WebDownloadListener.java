/*
 * WebView download handler that hands http and https download URLs to an ACTION_VIEW intent so an
 * outside app opens them, and ignores any other URL.
 */
package com.velsaren.qandroid.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class WebDownloadListener implements DownloadListener {
    private WebActivity webActivity;

    WebDownloadListener(WebActivity activity) {
        webActivity = activity;
    }

    /**
     * 调用外部浏览器，下载
     */
    @Override
    public final void onDownloadStart(String url, String userAgent,
                                      String contentDisposition, String mimetype, long contentLength) {
        // Null URLs and other schemes are dropped silently; the user agent, disposition, MIME type
        // and length are not used.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(url));
            webActivity.startActivity(intent);
        }
    }

}
