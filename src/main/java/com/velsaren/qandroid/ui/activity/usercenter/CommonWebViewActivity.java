/*
 * Shows either a note detail page or an info detail page in a WebView, building the page address
 * from intent extras. initView creates the WebView helper, shows the loading box and registers a
 * share-success receiver. initData uses that helper, so it needs initView to have run first; it
 * composes the URL and loads it. onResume and onStop push REFRESH and STOP events into the page.
 * finish and onDestroy both blank the WebView, and onDestroy also unregisters the receiver.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.js.conf.JsEventType;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.WebViewHelper;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.widget.BindToastDialog;

import java.util.HashMap;

/**
 * 用于加载帖子详情和web页面的webview.
 */
public class CommonWebViewActivity extends BaseActivity {
    /** webview */
    private WebView webView;
    /** 跳转过来的详情url */
    private String detailUrl;
    /** 要加载的url */
    private String url;
    private String noteId;
    private String dataId;
    private WebViewHelper webViewHelper;
    private FrameLayout loadingLayout;
    LinearLayout rootLayout;
    private boolean isNote;
    /**
     * 是否附加专家参数.
     */
    private boolean isExpert = false;
    /**
     * Holds the receiver returned at registration so onDestroy can unregister that same instance;
     * the null check there covers the case where initView never ran.
     */
    private BroadcastReceiver shareReceiver;
    BindToastDialog toastDialog;
	Activity activity;
    @Override
    public Integer getLayout() {
        return R.layout.activity_common_webview;
    }

    @Override
    public void initView() {
    	activity = this;
        webView = (WebView) super.findViewById(R.id.webview);
        loadingLayout = (FrameLayout) super.findViewById(R.id.webview_loading_box);
        rootLayout = (LinearLayout) super.findViewById(R.id.common_webview_linearLayout);
        rootLayout.setBackgroundResource(R.color.textOfContentColor);
        loadingLayout.setVisibility(View.VISIBLE);
        // The helper is shared by initData for loading and by onResume and onStop for sending
        // events; those two lifecycle methods null-check it in case initView has not run.
        webViewHelper = new WebViewHelper(activity, webView, new CommonWebProgressListener(this));
        webViewHelper.initWebSetting();
        // Listens for the share-success broadcast action for as long as the activity lives.
        shareReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.android.share_success_show_jb", new CommonShareSuccessReceiver(this));
    }

    @Override
    public void initData() {
        // detailurl is not the address that gets loaded; it is handed to the helper separately,
        // while the loaded address is built below from note_id or data_id.
        detailUrl = super.getIntent().getStringExtra("detailurl");
        isNote = super.getIntent().getBooleanExtra("isNote", false);
        noteId = super.getIntent().getStringExtra("note_id");
        dataId = super.getIntent().getStringExtra("data_id");
        isExpert = super.getIntent().getBooleanExtra("isExpert", false);
        // isNote picks the base page, then one query string is appended. For example, a note with
        // note_id "42" and isExpert true gives the note page plus "?note_id=42&is_expert=1", and
        // an info item with data_id "7" gives "?data-id=7". A missing extra is appended as the
        // text "null" by string concatenation.
        url = isNote ? Config.getNoteDetailPage() : Config.getInfoDetailPage();
        if (isNote) {
            url += "?note_id=" + noteId;
            if (isExpert) {
                url += "&is_expert=1";
            }
        } else {
            url += "?data-id=" + dataId;
        }
        Log.e(getClass().getName(), "加载的url === " + url);
        // The detail URL is set on the helper before the load starts.
        webViewHelper.setDetailUrl(detailUrl);
        webViewHelper.loadUrl(url);
    }

    @Override
    public void onSuccess(HttpAction action, JSON json) {

    }

    @Override
    public void finish() {
        // When MainActivity.isApp is false, an app package chosen by AppConstant.isInfo is
        // launched before this screen closes.
        if(!MainActivity.isApp){
            if(AppConstant.isInfo){
                AndroidUtil.startAppsByPackageName(getApplicationContext(), "com.velsaren.info");
            }else{
                AndroidUtil.startAppsByPackageName(getApplicationContext(), "com.velsaren.qandroid");
            }
        }
        // The page is replaced with a blank document before the activity goes away.
        clearWebView();
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the screen through finish, so the relaunch and blanking steps
            // run; the event is still passed on to super afterwards.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is blanked again here to cover destruction that did not go through finish.
        clearWebView();
        if (shareReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, shareReceiver);
        }
        super.onDestroy();
    }

    private void clearWebView() {
        if (webView != null) {
            // Loading a minimal HTML snippet replaces whatever page was showing.
            webView.loadData("<a></a>", "text/html", "utf-8");
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (webViewHelper != null) {
            // The event is built from the same url that initData loaded, so the page is told to
            // refresh each time the screen returns to the foreground.
            webViewHelper.sendEvent(JsEventType.REFRESH, AndroidUtil.getEvent(activity,url));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        super.hideKeyboard();
        if (webViewHelper != null) {
            // STOP carries an empty payload and is sent after the keyboard is hidden.
            webViewHelper.sendEvent(JsEventType.STOP, new HashMap<String, Object>());
        }
    }
}
