/*
 * Wires an Activity's WebView to the app's H5 pages and to a JavaScript bridge. The constructor
 * registers six named JS interface objects and a JsCallbackDispatcher. initWebSetting configures
 * scripting, storage, cache and user agent and installs the H5 clients. Calls from the page come
 * into handleNative, which can open or close screens, start payment, or on eventListener mark
 * events ready and send the INIT event. Answers go back through jsInterfaceListener, wrapped by
 * the DialogInterface object. loadUrl and appenRandom shape URLs, and handlerResult forwards
 * Activity results to the waiting page request.
 */
package com.velsaren.qandroid.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.AppVersionUtil;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.js.AbstractJsInterface;
import com.velsaren.qandroid.js.DeviceInfoInterface;
import com.velsaren.qandroid.js.DialogInterface;
import com.velsaren.qandroid.js.HttpActionInteface;
import com.velsaren.qandroid.js.IntentInterface;
import com.velsaren.qandroid.js.LocationInterface;
import com.velsaren.qandroid.js.PhotoInterface;
import com.velsaren.qandroid.js.conf.JsEventType;
import com.velsaren.qandroid.js.conf.JsInterfaceConfig;
import com.velsaren.qandroid.js.listener.JsInterfaceListener;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.pay.alipay.PayRequestActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.picture.PhotoItem;
import com.velsaren.qandroid.ui.listener.ProgressListener;
import com.velsaren.qandroid.ui.listener.WebReceivedTitleListener;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.file.FileUtil;
import com.velsaren.qandroid.util.res.AppResource;

import de.tavendo.ext.WebSocketFactory;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

@Instrumented
public final class WebViewHelper {

    /**
     * 日志标签
     **/
    static String TAG = "WebViewHelper";


    /**
     * Error codes given to wrapResult when a page request fails; handleNative uses PARAM_ERR and
     * NO_HANDLER.
     */
    public static String JS_ERROR_PARAM_ERR = "PARAM_ERR";//参数错误

    public static String JS_ERROR_CANCEL = "CANCEL"; //用户取消

    public static String JS_ERROR_NO_HANDLER = "NO_HANDLER";//没有响应处理器

    public static String JS_ERROR_FAILED = "FAILED";//方法失败

    public static String JS_ERROR_NO_PERMISSION = "NO_PERMISSION";//没有权限

    public static String KEY_LOCAL_IMAGE = "img:";

    public static String KEY_LOCAL_ASSET = "assets:";


    WebView m_wvMain = null;

    /**
     * Keyed by interface name. Every answer in handleNative and handlerResult is wrapped by the
     * "DialogInterface" entry, so that entry must stay registered.
     */
    Map<String, AbstractJsInterface> jsInterfaceMap = new HashMap<String, AbstractJsInterface>();

    Method jsInterfaceMethod = null;

    Class jsInterfaceClass;

    WebReceivedTitleListener receivedTitleListener;


    Activity activity;

    Map<String, PhotoItem> fileCacheMap = new HashMap<String, PhotoItem>();

    /**
     * Last URL built by loadUrl, with the version suffix and Config prefix already applied;
     * reloadUrl loads it again.
     */
    String curUrl = "";
    /**
     * Sent to pages as detail_url in the INIT event; set through setDetailUrl.
     */
    private String detailUrl = "";

    /**
     * Bound to the looper of the thread that builds this helper, so sendEvent's scripts run on
     * that thread.
     */
    Handler handler = new Handler();
    /**
     * Set to true when the page calls eventListener; nothing here resets it.
     */
    private boolean isEventReady = false;//事件是否以可用

    ProgressListener loaderListener;

    private final Date startTime = new Date();


    /**
     * Sends answers back to the page and holds the config of a request waiting for an activity
     * result.
     */
    JsInterfaceListener jsInterfaceListener;

    public WebViewHelper(Activity context, WebView wv, ProgressListener loaderListener) {
        // The activity is assigned before initJsInterface because every registered interface is
        // built with it.
        this.jsInterfaceListener = new JsCallbackDispatcher(this);
        activity = context;
        m_wvMain = wv;
        initJsInterface();
        this.loaderListener = loaderListener;
    }

    final public void setWebReceivedTitleListener(WebReceivedTitleListener listener) {
        this.receivedTitleListener = listener;
    }

    private synchronized void initJsInterface() {
        jsInterfaceMap.put("DialogInterface", new DialogInterface(activity));
        jsInterfaceMap.put("IntentInterface", new IntentInterface(activity));
        jsInterfaceMap.put("DeviceInfoInterface", new DeviceInfoInterface(activity));
        jsInterfaceMap.put("PhotoInterface", new PhotoInterface(activity));
        jsInterfaceMap.put("HttpActionInteface", new HttpActionInteface(activity));
        jsInterfaceMap.put("LocationInterface", new LocationInterface(activity));
    }

    public final boolean isEventReady() {
        return isEventReady;
    }

    @SuppressLint({"NewApi", "JavascriptInterface"})
    final public void initWebSetting() {
        String phoneType = android.os.Build.MODEL;
        Log.d("phoneType", phoneType);
        // Any model name containing "MI 2" gets software layer rendering.
        if (phoneType.contains("MI 2")) {
            m_wvMain.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webSetting = m_wvMain.getSettings();
        /** 启用js **/
        webSetting.setJavaScriptEnabled(true);


        webSetting.setDomStorageEnabled(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);

        //设置userAgent
        webSetting.setUserAgentString(AndroidUtil.getUserAgent() + " QAPP/" + AppVersionUtil.getVersionName(activity));

        Log.d(TAG, "WEB USERAGENT:" + webSetting.getUserAgentString());

        // 开启数据库
        webSetting.setDatabaseEnabled(true);


        // The database and app cache paths both point at this directory, so it is created first if
        // it does not exist.
        File f = new File(FileUtil.getWebCachePath(activity));
        if (!f.exists())
            f.mkdirs();

        webSetting.setDomStorageEnabled(true);

        // 设置应用缓存
        webSetting.setAppCacheMaxSize(1024 * 1024 * 10);
        webSetting.setAllowFileAccess(true);
        webSetting.setDatabasePath(FileUtil.getWebCachePath(activity));
        webSetting.setAppCachePath(FileUtil.getWebCachePath(activity));
        webSetting.setAppCacheEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setPluginState(WebSettings.PluginState.ON);//设置插件打开


        /** 初始时加载的比例尺 **/
        m_wvMain.setInitialScale(20);

        m_wvMain.requestFocus();

        // setAllowUniversalAccessFromFileURLs exists only from Jelly Bean on, hence the version
        // check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSetting.setAllowUniversalAccessFromFileURLs(true);
        }


        // Pages see these objects as the globals WebSocketFactory and webviewHelper.
        m_wvMain.addJavascriptInterface(new WebSocketFactory(m_wvMain), "WebSocketFactory");

        m_wvMain.setWebViewClient(new H5WebViewClient(this));

        m_wvMain.addJavascriptInterface(new JsBridgeToken(), "webviewHelper");

        m_wvMain.setWebChromeClient(new H5WebChromeClient(this));

        // Remote debugging applies to every WebView in the process; it is turned on only in dev
        // mode on KitKat or later.
        if (Config.isDevMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log.i(TAG, "webview remote debug enabled");
            WebView.setWebContentsDebuggingEnabled(true);
        }

    }

    /**
     * Fires an event in the page by loading a javascript: URL through the handler:
     * lib.nativeApi.fireEvent('EVENT_<type>','<params as JSON>',<random int>), e.g.
     * JsEventType.INIT gives the name 'EVENT_INIT'.
     */
    final public void sendEvent(JsEventType eventType, Map params) {
        // nextInt() spans the whole int range, so the third argument may be negative.
        int t =new Random().nextInt();

        StringBuilder sb = new StringBuilder();
        sb.append("javascript:lib.nativeApi.").append("fireEvent('").append(("EVENT_" + eventType.toString())).append("',").append("'").append(JSON.toJson(params)).append("',").append(t).append(");");
        Log.d(TAG, "fireEvent:" + sb.toString());
        handler.post(new LoadScriptRunnable(this,sb));
    }


    /**
     * Serves bridge calls that the native side handles itself, chosen by method name. Each branch
     * except a valid callPay answers at once through jsInterfaceListener, and unknown names get
     * NO_HANDLER.
     */
    final void handleNative(JsInterfaceConfig config) {
        if ("openWindow".equals(config.getMethodName())) {
            if (config.getReqParam().get("url") != null) {
                String url = null;
                if (config.getReqParam().get("url").startsWith("http")) {
                    url = config.getReqParam().get("url");
                } else if (config.getReqParam().get("url").startsWith("file:")) {
                    url = config.getReqParam().get("url");
                } else if (config.getReqParam().get("url").startsWith("local:")) {
                    url = Config.getUrl(config.getReqParam().get("url").replace("local:", ""));
                } else {
                    url = "file:///android_asset/H5" + config.getReqParam().get("url");
                }
                Log.d(TAG, "openWindow :" + config.getMethodName() + " url:" + url);
                // orientation may be null; it is passed to WebActivity as it is.
                String orientation= config.getReqParam().get("orientation");


                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("orientation", orientation);
                activity.startActivity(intent);
                // Success is reported right after startActivity, not when the new window has
                // loaded.
                jsInterfaceListener.onJsCallback(config, jsInterfaceMap.get("DialogInterface").wrapResult(true));
            } else {
                jsInterfaceListener.onJsCallback(config, jsInterfaceMap.get("DialogInterface").wrapResult(false, JS_ERROR_NO_HANDLER, "暂未开放" + config.getMethodName() + "服务"));
            }
        }else if ("closeWindow".equals(config.getMethodName())) {
            activity.finish();
            jsInterfaceListener.onJsCallback(config, jsInterfaceMap.get("DialogInterface").wrapResult(true));
        } else if ("eventListener".equals(config.getMethodName())) {
            this.isEventReady = true;
            jsInterfaceListener.onJsCallback(config, jsInterfaceMap.get("DialogInterface").wrapResult(true));

            Map params = new HashMap();
            params.put("isLogin", "false");

            String httpType = "http://";

            if (AppConstant.isHttps){
                httpType = "https://";
            }
            // isLogin is "true" only for a non-empty token, while accessToken is added for any
            // non-null token, so an empty token is sent with isLogin "false".
            if (!StringUtil.isEmpty(Config.getAccessToken())) {
                params.put("isLogin", "true");
            }
            params.put("apiHost", httpType + Config.getApiHost());
            params.put("authHost", httpType + Config.getAuthApiHost());
            params.put("payHost", httpType + Config.getPayApiHost());
            params.put("appName", AppResource.getString(activity, "app_name"));
            params.put("detail_url", detailUrl);
            params.put("is_game", AppConstant.isInfo?"0":"1");
            params.put("show_wxpay",AppConstant.showWXPay);
            if (Config.getAccessToken()!=null) {
                params.put("accessToken", Config.getAccessToken());
            }
            //添加相对于TrenCHTYPE信息
            params.put("trenchType",AndroidUtil.getMetaData(activity)+"");
            this.sendEvent(JsEventType.INIT, params);
        } else if ("callPay".equals(config.getMethodName())) {
            JSON reqParam = config.getReqParam();
            // type is checked before payInfo, so a call that lacks both reports only the type
            // error.
            if (reqParam == null || StringUtil.isEmpty(reqParam.get("type"))) {
                jsInterfaceListener.onJsCallback(config, jsInterfaceMap.get("DialogInterface").wrapResult(false, JS_ERROR_PARAM_ERR, "type不能为空"));
            } else if (reqParam == null || StringUtil.isEmpty(reqParam.get("payInfo"))) {
                jsInterfaceListener.onJsCallback(config, jsInterfaceMap.get("DialogInterface").wrapResult(false, JS_ERROR_PARAM_ERR, "payInfo不能为空"));
            } else {
                Intent intent = new Intent(activity, PayRequestActivity.class);
                intent.putExtra("type", reqParam.get("type"));
                intent.putExtra("payInfo", reqParam.get("payInfo"));
                DialogInterface localInterFace = (DialogInterface) jsInterfaceMap.get("DialogInterface");
                // Stored on the listener before launching, so that handlerResult's getJsConfig
                // lookup can find this pending request.
                jsInterfaceListener.setJsConfig(config);
                localInterFace.startActivityForResult(config.getReqId(), intent, PayRequestActivity.class, jsInterfaceListener);
            }
        } else {
            jsInterfaceListener.onJsCallback(config, jsInterfaceMap.get("DialogInterface").wrapResult(false, JS_ERROR_NO_HANDLER, "暂未开放" + config.getMethodName() + "服务"));
        }
    }

    /**
     * Null until initWebSetting runs; loadUrl checks it before changing the cache mode.
     */
    private WebSettings webSetting;


    /**
     * For file: URLs, caching switches to LOAD_NO_CACHE once settings exist, and it stays that way
     * for later loads until initWebSetting sets LOAD_DEFAULT again.
     */
    public final void loadUrl(String url) {

        if (webSetting != null && !StringUtil.isEmpty(url) && url.startsWith("file:")) {
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        // The version suffix is added before resolving, so page.html becomes page.html?ver=r and
        // then goes through Config.getUrl; a null or empty url becomes "" and is resolved the same
        // way.
        String newUrl = appenRandom(url);

        if (!newUrl.startsWith("http") && !newUrl.startsWith("file:")) {
            newUrl = Config.getUrl(newUrl);
        }
        curUrl = newUrl;
        Log.d(TAG, " loadUrl  url:" + newUrl);
        WebviewInstrumentation.loadUrl(m_wvMain,newUrl);
    }

    /**
     * Null or empty input returns "". Otherwise ver=randomStr is added only when
     * AppConstant.isRandom is set and randomStr is non-empty: a.html becomes a.html?ver=r, and
     * a.html?x=1 becomes a.html?x=1&ver=r, because a URL with ? or # gets &ver=.
     */
    public final String appenRandom(String url) {
        if (StringUtil.isEmpty(url)) {
            url = "";
        } else if (AppConstant.isRandom && !StringUtil.isEmpty(AppConstant.randomStr)) {
            if (!url.contains("?") && !url.contains("#")) {
                url = url + "?ver=" + AppConstant.randomStr;
            } else {
                url = url + "&ver=" + AppConstant.randomStr;
            }
        }
        return url;
    }


    /**
     * Loads curUrl again, keeping its version suffix, and does nothing before the first loadUrl;
     * reload() instead asks the WebView to reload its current page.
     */
    public final void reloadUrl() {

        if (!StringUtil.isEmpty(curUrl)) {
            WebviewInstrumentation.loadUrl(m_wvMain,curUrl);
        }
    }

    public final void setDetailUrl(String url){
        detailUrl = url;
    }
    final public void reload() {
        m_wvMain.reload();
    }

    /** Answers the page's request reqCode, if one waits for this screen's result, with the result and its extras. */
    public final void handlerResult(int reqCode, int resultCode, Intent data) {
        // resultCode and every extra are turned into strings with String.valueOf, e.g. -1 becomes
        // "-1" and a null extra becomes "null".
        JsInterfaceConfig config = jsInterfaceListener.getJsConfig(reqCode);
        if (config != null) {
            Map result = new HashMap();
            result.put("resultCode", String.valueOf(resultCode));
            if (data != null && data.getExtras() != null) {
                for (String key : data.getExtras().keySet()) {
                    result.put(key, String.valueOf(data.getExtras().get(key)));
                }
            }
            jsInterfaceListener.onJsCallback(config, jsInterfaceMap.get("DialogInterface").wrapResult(true, result));
        }
    }

    public final void setLoaderListener(ProgressListener loaderListener) {
        this.loaderListener = loaderListener;
    }

    /**
     * Exposed to pages as webviewHelper; it declares no methods of its own.
     */
    final class JsBridgeToken {
    }
}
