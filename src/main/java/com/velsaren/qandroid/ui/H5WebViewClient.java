/*
 * Controls page loading for the hybrid WebView. SSL errors cancel the load, and each navigation is
 * loaded in the same view through the instrumentation loader. Two URL prefixes are served locally:
 * KEY_LOCAL_IMAGE URLs map through the helper's fileCacheMap to a cached photo file, and
 * KEY_LOCAL_ASSET URLs are read from the app's assets. Load errors are reported to the error trace
 * endpoint. Remote failures show the bundled error page, while failures of local file pages switch
 * to the remote web host and, on a missing file, ask H5PackageUtil to set up the H5 package again.
 */
package com.velsaren.qandroid.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

@Instrumented
final class H5WebViewClient extends NBSWebViewClient {

    private WebViewHelper webViewHelper;

    H5WebViewClient(WebViewHelper helper) {
        webViewHelper = helper;
    }

    @Override
    public final void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
        // Cancelling refuses the page whenever the certificate check reports an error.
        sslErrorHandler.cancel();
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        //防止intercept中有未try的Exception
        Log.d(WebViewHelper.TAG, " InterceptRequest  url:" + url);
        // One try covers all lookups, so a missing cache entry, an absent file or an unknown asset
        // only logs and returns null, which leaves the request to the WebView's normal loading.
        try {
            // Stays null for URLs with neither prefix, so they load normally.
            WebResourceResponse resourceResponse = null;
            if (url.startsWith(WebViewHelper.KEY_LOCAL_IMAGE)) {
                // Stripping the prefix gives the cache key. If no PhotoItem is stored under that
                // key, reading .path throws and the catch turns it into a null response.
                File file = new File(webViewHelper.fileCacheMap.get(url.replace(WebViewHelper.KEY_LOCAL_IMAGE, "")).path);
                InputStream inputStream = new FileInputStream(file);
                resourceResponse = new WebResourceResponse("image/png", "UTF-8", inputStream);
            } else if (url.startsWith(WebViewHelper.KEY_LOCAL_ASSET)) {
                // The content type is chosen by suffix: ".../app.js" gives
                // application/x-javascript and ".../index.html" gives text/html.
                String fileType = url.endsWith("js") ? "application/x-javascript" : "text/html";
                // Prefix removal plus trim gives a path relative to the assets folder.
                InputStream inputStream = webViewHelper.activity.getAssets().open(url.replace(WebViewHelper.KEY_LOCAL_ASSET, "").trim());
                resourceResponse = new WebResourceResponse(fileType, "UTF-8", inputStream);
            }
            return resourceResponse;
        } catch (Exception e) {
            Log.e(WebViewHelper.TAG, e.getMessage(), e);
            return null;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // WebView loads are routed through the instrumentation SDK
        if (!(view instanceof WebView)) {
            view.loadUrl(url);
        } else {
            WebviewInstrumentation.loadUrl(view, url);
        }
        // Returning true tells the WebView the navigation is handled, since the URL has already
        // been loaded into the same view.
        return true;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        HashMap<String, Object> trace = new HashMap<>();
        trace.put("url", failingUrl);
        trace.put("errorCode", errorCode);
        trace.put("description", description);
        // The report goes out with no callback, so its outcome is not checked here.
        OkHttpClientManager.getAsyn("/report/error/trace", trace, null, String.class);
        Log.e(WebViewHelper.TAG, "loadUrl errorCode == " + errorCode + " description: " + description + "  failingUrl:" + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Failures with no URL or a non-file URL show the bundled error page; failures of local
        // file pages take the remote-host fallback.
        if (StringUtil.isEmpty(failingUrl) || !failingUrl.startsWith("file:")) {
            if (!(view instanceof WebView)) {
                view.loadUrl("file:///android_asset/H5/netError.html");
            } else {
                WebviewInstrumentation.loadUrl(view, "file:///android_asset/H5/netError.html");
            }
        } else {
            if (!StringUtil.isEmpty(Config.getWebHost())) {
                String webHost = Config.getWebHost();
                if (failingUrl.contains("///")) {
                    int startIndex = webHost.indexOf("/");
                    if (-1 != startIndex) {
                        webHost = "file://" + webHost.substring(startIndex);
                    }
                }
                // The local prefix is replaced by the remote host plus requestPath and kept as
                // curUrl; a failing URL without that prefix stays unchanged.
                webViewHelper.curUrl = failingUrl.replace(webHost, Config.getRemoteWebHost() + AppConstant.requestPath);
                if (!((Object) webViewHelper instanceof WebView)) {
                    webViewHelper.loadUrl(webViewHelper.curUrl);
                } else {
                    WebviewInstrumentation.loadUrl((WebView) (Object) webViewHelper, webViewHelper.curUrl);
                }
            }
            // A missing-file error calls seth5HttpSuccess and then initH5Zip on the instance for
            // this activity, in that order.
            if (description.contains("ERR_FILE_NOT_FOUND")) {
                H5PackageUtil.getInstance(webViewHelper.activity).seth5HttpSuccess();
                H5PackageUtil.getInstance(webViewHelper.activity).initH5Zip();
            }
        }
    }
}
