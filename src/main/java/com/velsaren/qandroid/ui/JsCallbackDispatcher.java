/*
 * Receives results from JS interface methods and sends them back to the page. Each result becomes
 * a javascript: URL calling lib.nativeApi.onSuccess or onFailure with the request id and the
 * escaped result text, and it is loaded through JsCallbackRunnable posted on the helper's handler.
 * Pending call configs are kept by request id until their result is sent. Photo items go into the
 * helper's shared fileCacheMap, which H5WebViewClient reads to serve local images.
 */
package com.velsaren.qandroid.ui;

import com.velsaren.qandroid.js.conf.JsInterfaceConfig;
import com.velsaren.qandroid.js.listener.JsInterfaceListener;
import com.velsaren.qandroid.ui.activity.picture.PhotoItem;
import com.velsaren.qandroid.util.Log;

import java.util.HashMap;
import java.util.Map;

final class JsCallbackDispatcher implements JsInterfaceListener {
    final WebViewHelper webViewHelper;
    /**
     * Holds configs stored by setJsConfig until onJsCallback for the same request id removes them.
     */
    private Map<Integer, JsInterfaceConfig> configMap;

    JsCallbackDispatcher(WebViewHelper helper) {
        webViewHelper = helper;
        configMap = new HashMap<>();
    }

    @Override
    public final void onJsCallback(JsInterfaceConfig config, Map finalResult) {
        // A resultCd of 0 means success and any other value means failure; the map must hold an
        // Integer there, because a missing key makes the unboxing throw.
        boolean success = (Integer) finalResult.get("resultCd") == 0;
        StringBuilder callbackJs = new StringBuilder();
        // Example: request id 7, result {"a":1} and code 0 give
        // javascript:lib.nativeApi.onSuccess('7','{"a":1}');. A null result is appended as the
        // text null.
        callbackJs.append("javascript:lib.nativeApi.").append(success ? "onSuccess" : "onFailure").append("('").append(config.getReqId()).append("','").append(escapeJsString((String) finalResult.get("result"))).append("');");
        Log.d(WebViewHelper.TAG, "callbackJs:" + callbackJs.toString());
        // The WebView load is deferred to the helper's handler instead of running on the calling
        // thread.
        webViewHelper.handler.post(new JsCallbackRunnable(this, callbackJs));
        if (configMap.containsKey(config.getReqId())) {
            configMap.remove(config.getReqId());
        }
    }

    @Override
    public final void setJsConfig(JsInterfaceConfig jsInterfaceConfig) {
        configMap.put(jsInterfaceConfig.getReqId(), jsInterfaceConfig);
    }

    @Override
    public final JsInterfaceConfig getJsConfig(int reqId) {
        return configMap.get(reqId);
    }

    @Override
    public final void setFileMapping(String key, PhotoItem item) {
        webViewHelper.fileCacheMap.put(key, item);
    }

    @Override
    public final PhotoItem getFileMapping(String key) {
        return webViewHelper.fileCacheMap.get(key);
    }

    /**
     * Escapes the characters that would end or break a single-quoted JavaScript string: backslash,
     * quote, CR, LF and U+2028/U+2029, which JavaScript treats as line terminators. For example,
     * it's becomes it\'s, and null passes through as null.
     */
    private static String escapeJsString(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case 0x2028: sb.append("\\u2028"); break;
                case 0x2029: sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
