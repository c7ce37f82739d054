/*
 * Shows the page named by the url extra in a WebView through WebViewHelper and sends events to it.
 * initView builds the views, applies the optional landscape and purchase extras, schedules a coin
 * dialog and registers four broadcast receivers; initData then loads the url. onResume and onPause
 * send REFRESH or STOP events, and payment results are mapped into PAY events. onDestroy
 * unregisters the receivers and blanks the WebView, and finish may launch an app by package name
 * before closing.
 */
package com.velsaren.qandroid.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.albetor.sdk.proxy.Proxy;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.js.conf.JsEventType;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.WebViewHelper;
import com.velsaren.qandroid.ui.listener.ProgressListener;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.BindToastDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class WebActivity extends BaseActivity implements ProgressListener, TraceFieldInterface {

    private static String TAG = "WebActivity";

    private View progressView;
    private WebView webView;

    /**
     * Package-visible and read by the static sendLoginEvent; it stays null until initView runs,
     * which is why onResume and onPause check it.
     */
    WebViewHelper webViewHelper;
    // 登录成功广播
    private BroadcastReceiver loginReceiver;
    // 登出成功广播
    private BroadcastReceiver loginOutReceiver;
    // 支付宝支付完成广播
    private BroadcastReceiver alipayReceiver;
    // 分享成功广播
    private BroadcastReceiver shareSuccessReceiver;
    /**
     * Created by ShareSuccessCallback on the first share-success broadcast and reused after that.
     */
    BindToastDialog shareSuccessDialog;
    /**
     * Coin amount from the jinbi extra, set in initView for the delayed dialog task.
     */
    String jinBi;

    /**
     * Any non-empty orientation extra forces landscape full screen; its actual value is otherwise
     * ignored.
     */
    private String orientation;

    // 向网页发送登录状态及接口地址
    static void sendLoginEvent(WebActivity activity) {
        // isLogin defaults to "false" and becomes "true", together with an accessToken entry, only
        // when a token is cached; the host URLs, app name and metadata value are sent in every
        // case.
        Map<String, String> map = new HashMap<String, String>();
        map.put("isLogin", "false");
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            map.put("isLogin", "true");
            map.put("accessToken", Config.getAccessToken());
        }
        map.put("apiHost", Config.getApiHost());
        map.put("authHost", Config.getAuthApiHost());
        map.put("payHost", Config.getPayApiHost());
        map.put("appName", AppResource.getString(activity, "app_name"));
        // Concatenating with "" turns whatever getMetaData returns into a string, so a null result
        // is sent as "null".
        map.put("trenchType", "" + AndroidUtil.getMetaData(activity.mContent));
        activity.webViewHelper.sendEvent(JsEventType.LOGIN, map);
    }

    @Override
    public final void onProgressChanged(int newProgress) {
        // Once progress passes 50 the indicator is hidden, and nothing here shows it again; 51
        // hides it, 50 leaves it visible.
        if (newProgress > 50) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Page to load, taken from the url extra and possibly extended in initView; it is also sent
     * with REFRESH events.
     */
    private String url = null;

    @Override
    public void initView() {
        // mContent must be set first because the proxy, the receivers and the dialogs below all
        // use it as their context.
        mContent = this;

        this.progressView = this.findViewById(R.id.group_progress_indicator);
        this.webView = (WebView) this.findViewById(R.id.web_page);
        this.webViewHelper = new WebViewHelper(this, this.webView, this);
        this.webViewHelper.initWebSetting();
        Proxy.supportWebview(mContent);
        url = this.getIntent().getStringExtra("url");

        orientation = this.getIntent().getStringExtra("orientation");
        if (!StringUtil.isEmpty(orientation)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        boolean purchaseChoiceness = this.getIntent().getBooleanExtra("purchaseChoiceness", false);
        // The appended query starts with "?", so the url is assumed to have no query yet; for
        // example "/shop" becomes "/shop?buyFrom=recommend&from=APP".
        if (purchaseChoiceness) {
            url = url + "?buyFrom=recommend&from=APP";
        }
        webView.setDownloadListener(new WebDownloadListener(this));

        // 获取传递的金币
        if (this.getIntent() != null) {
            jinBi = this.getIntent().getStringExtra("jinbi");
            // Only when a jinbi amount was passed does JinBiDialogTask get posted, to run 1000 ms
            // later on a Handler created on this thread.
            if (!StringUtil.isEmpty(jinBi)) {
                // 延时一秒
                new Handler().postDelayed(new JinBiDialogTask(this), 1000);
            }
        }
        // Each of the four receivers is kept in a field so that unRegisterReceiver can release it
        // from onDestroy.
        loginReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.qandroid.login.success", new WebReloadCallback(this));
        loginOutReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.qandroid.loginout.success", new WebRefreshCallback(this));
        alipayReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.qandroid.alipay_finish", new WebIntentCallback(this));
        shareSuccessReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.android.share_success_show_jb", new ShareSuccessCallback(this));
    }

    @Override
    @SuppressLint("NewApi")
    public void initData() {
        // Loads whatever url initView left, including any appended purchase query.
        this.webViewHelper.loadUrl(url);
        Log.i(TAG, "WebActivity加载的url: " + url);
    }

    @Override
    public void onSuccess(HttpAction httpAction, JSON response) {

    }

    @Override
    public Integer getLayout() {
        return R.layout.layout_web;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the helper after the superclass has handled it.
        webViewHelper.handlerResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewHelper != null) {
            // If the page can already take events, it gets a REFRESH carrying the current url;
            // otherwise the page is reloaded instead.
            if (webViewHelper.isEventReady()) {
                webViewHelper.sendEvent(JsEventType.REFRESH, AndroidUtil.getEvent(mContent, url));
            } else {
                webViewHelper.reloadUrl();
            }
        }
    }

    @Override
    public void onPause() {

        super.onPause();

        // The keyboard is hidden on every pause, and the page gets an empty STOP event when the
        // helper exists.
        super.hideKeyboard();

        if (webViewHelper != null) {

            webViewHelper.sendEvent(JsEventType.STOP, new HashMap<String, String>());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 若当前是横屏状态，返回应该回到竖屏
            if (this.getResources().getConfiguration().orientation
                    != Configuration.ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
                // Clearing the bit with a mask leaves every other window flag as it was.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.getWindow().setAttributes(attrs);
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            // For the back key the event still goes on to the superclass handler after finish.
            this.finish(); // 直接结束Activity
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        unRegisterReceiver();
        clearWebView();
        super.onDestroy();
    }

    /**
     * Each field is null-checked because the receivers are registered only in initView.
     */
    private void unRegisterReceiver() {
        if (loginReceiver != null) {
            AndroidUtil.unregisterReceiver(mContent, loginReceiver);
        }
        if (loginOutReceiver != null) {
            AndroidUtil.unregisterReceiver(mContent, loginOutReceiver);
        }
        if (alipayReceiver != null) {
            AndroidUtil.unregisterReceiver(mContent, alipayReceiver);
        }
        if (shareSuccessReceiver != null) {
            AndroidUtil.unregisterReceiver(mContent, shareSuccessReceiver);
        }
    }

    // 处理支付宝支付信息
    public final void handlePayResult(Intent intent) {
        // Nothing is sent before initView has created the helper.
        if (webViewHelper == null) {
            return;
        }
        // Maps the incoming resultCode to the page's code: "-1" to "0", "0" to "6000", "1" to
        // "6002", "-2" to "6003"; any other or missing code sends an empty map.
        String resultCode = intent.getStringExtra("resultCode");
        Map<String, String> result = new HashMap<String, String>();
        if ("-1".equals(resultCode)) {
            result.put("result_code", "0");
        } else if ("0".equals(resultCode)) {
            result.put("result_code", "6000");
        } else if ("1".equals(resultCode)) {
            result.put("result_code", "6002");
        } else if ("-2".equals(resultCode)) {
            result.put("result_code", "6003");
        }
        webViewHelper.sendEvent(JsEventType.PAY, result);
    }

    /**
     * Blanks the page by loading a tiny HTML snippet; both finish and onDestroy call it.
     */
    private void clearWebView() {
        if (this.webView != null) {
            if (this.webView instanceof WebView) {
                WebviewInstrumentation.loadData(this.webView, "<a></a>", "text/html", "utf-8");
            } else {
                this.webView.loadData("<a></a>", "text/html", "utf-8");
            }
        }
    }

    @Override
    public void finish() {
        // When MainActivity.isApp is false, one of two packages is launched before finishing,
        // chosen by AppConstant.isInfo.
        if (!MainActivity.isApp) {
            if (AppConstant.isInfo) {
                AndroidUtil.startAppsByPackageName(getApplicationContext(), "com.velsaren.info");
            } else {
                AndroidUtil.startAppsByPackageName(getApplicationContext(), "com.velsaren.qandroid");
            }
        }
        clearWebView();
        super.finish();
    }
    /**
     * Each lifecycle hook reports its event to the monitoring agent under the simple class name,
     * then calls the superclass.
     */
    @Override	public  void onPostCreate(Bundle savedInstanceState){	        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());	        super.onPostCreate(savedInstanceState);	    }	@Override	public  void onPostResume(){	        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());	        super.onPostResume();	    }	@Override	public  void onStart(){	        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());	        super.onStart();	    }	@Override	public  void onStop(){	      	    NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());	        super.onStop();	    }

}
