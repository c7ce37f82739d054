/*
 * Shows a user card page in a WebView and shares a snapshot of it. initView fixes the snapshot
 * path, hands it and the share id to a ShareDialog, loads the card page and wires the four share
 * buttons to onClick. Each click captures the WebView into that file and compresses it into the
 * shared AppConstant.BITMAP. Only if that gives a bitmap does the click call the share method for
 * the pressed button. onDestroy deletes the snapshot file.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.maa.android.agent.instrumentation.Instrumented;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.WebViewHelper;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.file.FileUtil;
import com.velsaren.qandroid.util.image.BitmapUtils;
import com.velsaren.widget.ShareDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;

@Instrumented
@NBSInstrumented
public class UserCardActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
    private WebView webView;
    private WebViewHelper webViewHelper;
    private String shareId;
    private ShareDialog shareDialog;
    private String imagePath;

    @Override
    public void onSuccess(HttpAction httpAction, JSON json) {
    }

    @Override
    public Integer getLayout() {
        return R.layout.activity_user_card;
    }

    @Override
    public void initView() {
        shareId = getIntent().getStringExtra("share_id");
        // The current time in ten-second units names the snapshot file; for example 123,456,789 ms
        // gives 12,345, so the file is webview12345.jpg. The path is fixed for this screen, so
        // each capture overwrites the previous one.
        int cardTime = (int) (System.currentTimeMillis() / 10000);
        imagePath = FileUtil.getCacheImagePath(mContent) + "/webview" + cardTime + ".jpg";
        shareDialog = new ShareDialog(mContent);
        // The empty string plus shareId turns a missing share_id extra into the text "null"; all
        // other share fields are empty except the image path.
        shareDialog.setShareData("", "", "", imagePath, "", "", "" + shareId);

        webView = (WebView) findViewById(R.id.webview);
        webViewHelper = new WebViewHelper(this, webView, new UserCardCallback(this));
        webViewHelper.initWebSetting();
        webViewHelper.loadUrl(Config.getUrl("/ny3G/game-byzq/club/clubCard.html"));

        findViewById(R.id.wechat_icon).setOnClickListener(this);
        findViewById(R.id.wechat_moment_icon).setOnClickListener(this);
        findViewById(R.id.sina_icon).setOnClickListener(this);
        findViewById(R.id.qq_icon).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The snapshot is redrawn on every click, so the shared image matches the page as
        // currently shown.
        BitmapUtils.captureWebView(webView, imagePath);
        AppConstant.BITMAP = BitmapUtils.compressBitmap(new File(imagePath));
        // A null bitmap stops the click here; the exit trace is called before returning so that
        // enter and exit stay paired.
        if (AppConstant.BITMAP == null) {
            Toast.makeText(mContent, "图片生成失败请稍候再试", Toast.LENGTH_SHORT).show();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.wechat_icon:
                // Both of these buttons use the same share method and differ only in its first
                // argument, 0 or 1.
                shareDialog.shareImageToWeChat(0, new File(imagePath));
                break;
            case R.id.wechat_moment_icon:
                shareDialog.shareImageToWeChat(1, new File(imagePath));
                break;
            case R.id.sina_icon:
                // These two calls pass no file; the dialog already holds imagePath from initView.
                shareDialog.shareToSina();
                break;
            case R.id.qq_icon:
                shareDialog.shareImageToQq();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        // A failed delete is only logged, so destruction carries on; imagePath is then cleared.
        try {
            FileUtil.del(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        imagePath = null;
        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Reports each lifecycle event to the tracing engine by simple class name before calling
        // the base class.
        NBSEventTraceEngine.onPostCreateEvent(UserCardActivity.this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(UserCardActivity.this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(UserCardActivity.this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(UserCardActivity.this.getClass().getSimpleName());
        super.onStop();
    }
}
