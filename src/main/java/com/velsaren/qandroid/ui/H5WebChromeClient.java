/*
 * Bridges WebView page events to the shared WebViewHelper. Progress and title updates go to the
 * helper's optional listeners, and a "404 Not Found" title loads the bundled network-error page
 * instead. JavaScript calls arrive as prompt dialogs whose message is parsed into a
 * JsInterfaceConfig. A "hybrid" call is either handed to the helper's native handler (service
 * "webService") or routed by service name to a registered AbstractJsInterface and invoked by
 * reflection on the named method. Lookup and invocation failures are reported back to the page
 * through the helper's jsInterfaceListener, and each return path confirms the prompt so no dialog
 * is shown.
 */
package com.velsaren.qandroid.ui;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.velsaren.qandroid.js.AbstractJsInterface;
import com.velsaren.qandroid.js.conf.JsInterfaceConfig;
import com.velsaren.qandroid.js.listener.JsInterfaceListener;
import com.velsaren.qandroid.util.Log;

import java.lang.reflect.InvocationTargetException;

@Instrumented
final class H5WebChromeClient extends WebChromeClient {
    /**
     * Shared helper set once by the constructor; this client reads its listeners and interface map
     * and writes its reflection fields.
     */
    private WebViewHelper webViewHelper;

    H5WebChromeClient(WebViewHelper helper) {
        webViewHelper = helper;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // The progress listener is optional, so progress is forwarded only when one is attached.
        if (null != webViewHelper.loaderListener) {
            webViewHelper.loaderListener.onProgressChanged(newProgress);
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        // The error page replaces the page only on an exact title match; any other title goes to
        // the listener and then to the default handling.
        if ("404 Not Found".equals(title)) {
            // WebView loads are routed through the instrumentation SDK
            if (!(view instanceof WebView)) {
                view.loadUrl("file:///android_asset/H5/netError.html");
            } else {
                WebviewInstrumentation.loadUrl(view, "file:///android_asset/H5/netError.html");
            }
            // The listener still receives the 404 title after the error page load has started, but
            // this branch skips the superclass handler.
            if (null != webViewHelper.receivedTitleListener) {
                webViewHelper.receivedTitleListener.onReceivedTitle(title);
            }
        } else {
            if (null != webViewHelper.receivedTitleListener) {
                webViewHelper.receivedTitleListener.onReceivedTitle(title);
            }
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsBeforeUnload(webView, url, message, jsResult);
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Log.d(WebViewHelper.TAG, "url:" + url + " msg:" + message + " defaultValue:" + defaultValue);
        // The prompt message carries the call; JsInterfaceConfig parses it into the protocol,
        // service name and method name used below.
        final JsInterfaceConfig config = new JsInterfaceConfig(message);
        // Prompts with any other protocol are not dispatched and fall through to the plain confirm
        // at the end.
        if ("hybrid".equals(config.getProtocol())) {
            //处理特殊接口webService
            if ("webService".equals(config.getServiceName())) {
                // The webService service is handled by the helper itself and never reaches the
                // interface map.
                webViewHelper.handleNative(config);
                result.confirm();
                return true;
            }
            // The service name is the lookup key; a missing entry is answered with a no-handler
            // error result instead of an exception.
            final AbstractJsInterface abstractJsInterface = webViewHelper.jsInterfaceMap.get(config.getServiceName());
            if (abstractJsInterface == null) {
                webViewHelper.jsInterfaceListener.onJsCallback(config, AbstractJsInterface.wrapResult(false, WebViewHelper.JS_ERROR_NO_HANDLER, "暂未开放" + config.getMethodName() + "服务"));
                result.confirm();
                return true;
            }
            // The class and resolved method are stored on the helper, not in locals, so they stay
            // there after this call and are overwritten by the next hybrid prompt.
            webViewHelper.jsInterfaceClass = abstractJsInterface.getClass();
            try {
                // The method must be declared on the interface's own class with exactly the
                // parameters (JsInterfaceConfig, JsInterfaceListener). Inherited methods and other
                // signatures raise NoSuchMethodException. For example, method name "x" resolves
                // only to x(JsInterfaceConfig, JsInterfaceListener).
                webViewHelper.jsInterfaceMethod = webViewHelper.jsInterfaceClass.getDeclaredMethod(config.getMethodName(), JsInterfaceConfig.class, JsInterfaceListener.class);
                // The listener is passed in so the interface method can post its own result; this
                // method sends nothing to the page on success.
                webViewHelper.jsInterfaceMethod.invoke(abstractJsInterface, config, webViewHelper.jsInterfaceListener);
            } catch (NoSuchMethodException e) {
                Log.e(WebViewHelper.TAG, "暂未开放" + config.getMethodName() + "服务", e);
                webViewHelper.jsInterfaceListener.onJsCallback(config, AbstractJsInterface.wrapResult(false, WebViewHelper.JS_ERROR_NO_HANDLER, "暂未开放" + config.getMethodName() + "服务"));
                result.confirm();
                return true;
            } catch (InvocationTargetException e) {
                Log.e(WebViewHelper.TAG, "调用" + config.getMethodName() + "服务异常", e);
                webViewHelper.jsInterfaceListener.onJsCallback(config, AbstractJsInterface.wrapResult(false, WebViewHelper.JS_ERROR_FAILED, "调用" + config.getMethodName() + "服务异常"));
                result.confirm();
                return true;
            } catch (IllegalAccessException e) {
                Log.e(WebViewHelper.TAG, "暂未开放" + config.getMethodName() + "服务", e);
                webViewHelper.jsInterfaceListener.onJsCallback(config, AbstractJsInterface.wrapResult(false, WebViewHelper.JS_ERROR_NO_HANDLER, "暂未开放" + config.getMethodName() + "服务"));
                result.confirm();
                return true;
            } catch (Exception e) {
                // Any other exception during resolution or invocation is also reported as a failed
                // call.
                Log.e(WebViewHelper.TAG, "调用" + config.getMethodName() + "服务异常", e);
                webViewHelper.jsInterfaceListener.onJsCallback(config, AbstractJsInterface.wrapResult(false, WebViewHelper.JS_ERROR_FAILED, "调用" + config.getMethodName() + "服务异常"));
                result.confirm();
                return true;
            }
        }
        // Non-hybrid prompts and successful invocations end here; confirming and returning true
        // stops the WebView from showing a prompt dialog.
        result.confirm();
        return true;
    }

}
