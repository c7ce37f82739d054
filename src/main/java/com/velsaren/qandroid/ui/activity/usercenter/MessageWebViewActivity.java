/*
 * Hosts a WebView that WebViewHelper configures, with an EmptyActivityCallback as its callback.
 * initView must run first to build the helper and settings. initData reads the "msg_type", "url",
 * "obj_id" and "msg_id" extras, with -1 as the default for the integers, and keeps only msg_type
 * in a field. For msg_type 1 it also reads the configured info detail page into a local. The
 * lifecycle overrides report create, resume, start and stop events to the NBS agent.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.os.Bundle;
import android.webkit.WebView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.WebViewHelper;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MessageWebViewActivity extends BaseActivity implements TraceFieldInterface {
    @Override
    public void initView() {
        mContent = this;
        webView = (WebView) findViewById(R.id.msg_webview);
        webViewHelper = new WebViewHelper(mContent, webView, new EmptyActivityCallback(this));
        webViewHelper.initWebSetting();
    }

    @Override
    public void initData() {
        msgType = getIntent().getIntExtra("msg_type", -1);
        String url = getIntent ().getStringExtra ("url");
        int data_id = getIntent ().getIntExtra ("obj_id", -1);
        int msg_id = getIntent().getIntExtra("msg_id", -1);
        if(msgType == 1){
            String detailPage = Config.getInfoDetailPage();
        }
    }

    @Override
    public void onSuccess(HttpAction action, JSON result) {

    }

    @Override
    public Integer getLayout() {
        return R.layout.a_webview;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

    private WebViewHelper webViewHelper;
    private WebView webView;
    private int msgType;

}
