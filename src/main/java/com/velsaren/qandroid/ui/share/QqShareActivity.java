/*
 * Sends one share to QQ, built from the extras of the launching Intent. initView creates a Tencent
 * instance from the configured QQ app id and reads the extras. It then assembles a Bundle for
 * either an image-only share or a link share with title, summary, target URL and image. The SDK
 * result comes back through onActivityResult into the QqShareListener held in uiListener, and
 * onDestroy frees the Tencent resources. The remaining lifecycle overrides report start, stop,
 * post-create and post-resume events to the NBS monitoring agent.
 */
package com.velsaren.qandroid.ui.share;

import android.content.Intent;
import android.os.Bundle;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

@NBSInstrumented
public class QqShareActivity extends BaseActivity implements TraceFieldInterface {

    private boolean shareImageOnly = false;
    private Tencent tencent;
    String objId;
    String objType;
    String shareId;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // mContent is set here because QqShareListener uses it as the Toast context.
        mContent = this;
        // The Tencent instance is created once per activity instance and released in onDestroy.
        if (tencent == null) {
            tencent = Tencent.createInstance(Config.getPlatformParam("qq", "app_id"), getApplicationContext());
        }
        Intent intent = getIntent();
        // obj_id, obj_type and share_id are kept in fields so that QqShareListener can report them
        // after a successful share.
        objId = intent.getStringExtra("obj_id");
        objType = intent.getStringExtra("obj_type");
        shareId = intent.getStringExtra("share_id");
        shareImageOnly = intent.getBooleanExtra("onlyImage", false);
        if (shareImageOnly) {
            String imageUrl = intent.getStringExtra("imageUrl");
            Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            // Both branches set this flag, which asks the QQ share panel to hide its QZone item.
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
            if (!StringUtil.isEmpty(imageUrl)) {
                // An image path starting with "http" is sent as a remote URL; anything else is
                // sent as a local file path.
                if (imageUrl.startsWith("http")) {
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
                } else {
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageUrl);
                }
            }
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, AppConstant.isInfoPackage ? "星辰体育社区" : "星辰体育");
            tencent.shareToQQ(QqShareActivity.this, params, uiListener);
        } else {

            String shareUrl = intent.getStringExtra("url");
            String content4weibo = intent.getStringExtra("text");
            String imageUrl = intent.getStringExtra("imageUrl");
            String title = intent.getStringExtra("title");

            Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
            // For "info" and "jp" types the title is split at the first full-width colon into
            // title and summary. For example, "A：B" gives title "A" and summary "B", "A：" gives
            // summary " ", and "：B" gives title " ". Any blank part becomes a single space.
            if ("info".equals(objType) || "jp".equals(objType)) {
                if (StringUtil.isEmpty(title)) {
                    //标题为空时用空格代替
                    params.putString(QQShare.SHARE_TO_QQ_TITLE, " ");
                } else if (title.contains("：")) {
                    String qqTitle = title.substring(0, title.indexOf("："));
                    String qqText = "";
                    if (!title.endsWith("：")) {
                        qqText = title.substring(title.indexOf("：") + 1);
                    }
                    params.putString(QQShare.SHARE_TO_QQ_TITLE, StringUtil.isEmpty(qqTitle) ? " " : qqTitle);
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, StringUtil.isEmpty(qqText) ? " " : qqText);
                } else {
                    params.putString(QQShare.SHARE_TO_QQ_TITLE, StringUtil.isEmpty(title) ? " " : title);
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "");
                }
            } else {
                // Other types pass title and summary through unchanged and leave out either key
                // when its value is empty.
                if (!StringUtil.isEmpty(title)) {
                    params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
                }
                if (!StringUtil.isEmpty(content4weibo)) {
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content4weibo);
                }
            }
            // url:面板中点击消息后跳转，为空时使用默认地址
            if (StringUtil.isEmpty(shareUrl) || StringUtil.isEmpty(imageUrl)) {
                if (StringUtil.isEmpty(shareUrl)) {
                    shareUrl = "http://www.starsports.example/";
                }
            }
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
            if (!StringUtil.isEmpty(imageUrl)) {
                if (imageUrl.startsWith("http")) {
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
                } else {
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageUrl);
                }
            }
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, AppConstant.isInfoPackage ? "星辰体育社区" : "星辰体育");
            tencent.shareToQQ(QqShareActivity.this, params, uiListener);
        }
    }

    /**
     * As a field initializer, this runs during construction, before initView uses uiListener, even
     * though it is declared further down.
     */
    private IUiListener uiListener = new QqShareListener(QqShareActivity.this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handing the result to the SDK here is how the share outcome reaches uiListener in this
        // class.
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }

    @Override
    public void onSuccess(HttpAction action, JSON jsonResult) {

    }

    @Override
    public Integer getLayout() {
        // Returns null, so no layout resource id is given to the base activity.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tencent != null) {
            tencent.releaseResource();
        }
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }
}
