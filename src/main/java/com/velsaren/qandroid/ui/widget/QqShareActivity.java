/*
 * Starts a QQ share as soon as it is created and closes itself once the SDK reports the outcome.
 * initView reads the share object's id, type and share id, along with url, text, imageUrl and
 * title extras, from the launching intent. It creates the Tencent instance from the configured QQ
 * app id and then calls onClickShare, which builds the share Bundle and calls shareToQQ. The
 * outcome comes back through onActivityResult into qqShareListener. Each outcome shows a toast and
 * finishes the activity, and only a completed share broadcasts the stored ids. getLayout returns
 * null, so no layout resource is supplied.
 */
package com.velsaren.qandroid.ui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

@NBSInstrumented
public class QqShareActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Created in initView only when none exists yet, and released in onDestroy.
     */
    private Tencent mTencent;
    /**
     * Copied from the launching intent in initView and sent back unchanged in the success
     * broadcast.
     */
    String obj_id, obj_type, share_id;

    @Override
    public Integer getLayout() {
        return null;
    }

    @Override
    public void initView() {
        // mContent is the Context used by the toasts and the broadcast in qqShareListener, so it
        // is set before the share starts.
        mContent = this;
        if (mTencent == null) {
            mTencent = Tencent.createInstance(Config.getPlatformParam("qq", "app_id"), getApplicationContext());
        }
        Intent intent = getIntent();
        obj_id = intent.getStringExtra("obj_id");
        obj_type = intent.getStringExtra("obj_type");
        share_id = intent.getStringExtra("share_id");
        // The share starts with no user action. Extras missing from the intent arrive here as
        // null.
        onClickShare(intent.getStringExtra("url"), intent.getStringExtra("text"), intent.getStringExtra("imageUrl"), intent.getStringExtra("title"));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess(HttpAction action, JSON result) {

    }

    /**
     * The same listener instance goes to shareToQQ and to onActivityResult, so both paths reach
     * these callbacks.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            Toast.makeText(mContent, "分享取消", Toast.LENGTH_SHORT).show();
            finishCurrent();
        }

        @Override
        public void onComplete(Object response) {
            Toast.makeText(mContent, "分享成功", Toast.LENGTH_SHORT).show();
            finishCurrent();
            // Only a completed share reports back: the broadcast carries the three ids read in
            // initView under the share_success action.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("obj_id", obj_id);
            params.put("obj_type", obj_type);
            params.put("share_id", share_id);
            AndroidUtil.sendReceiver(mContent, "com.velsaren.android.share_success", params);
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(mContent, "分享失败", Toast.LENGTH_SHORT).show();
            finishCurrent();
        }
    };


    /**
     * ------------------------------------------------------------QQ分享
     */


    private void onClickShare(String url, String text, String imageUrl, String title) {
        final Bundle params = new Bundle();
        // Default share type, with the Qzone item hidden through the extra flag.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        // For info and jp objects, the title alone supplies both title and summary and the text
        // extra is ignored. Other types use title and text directly, with a blank value sent as a
        // single space.
        if ("info".equals(obj_type) || "jp".equals(obj_type)) {
            if (StringUtil.isEmpty(title)) {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, " ");
            } else if (title.contains("：")) {//当有：时进行分割
                String leftTv = title.substring(0, title.indexOf("："));//左边的title
                String rTitle = title.endsWith("：") ? "" : title.substring(title.indexOf("：") + 1);//右边的title
                params.putString(QQShare.SHARE_TO_QQ_TITLE, StringUtil.isEmpty(leftTv) ? " " : leftTv);
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, StringUtil.isEmpty(rTitle) ? " " : rTitle);
            } else {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, StringUtil.isEmpty(title) ? " " : title);
                // With no colon the summary is empty. When the title is empty, only the title key
                // is put and no summary key at all.
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "");

            }
        } else {
            params.putString(QQShare.SHARE_TO_QQ_TITLE, StringUtil.isEmpty(title) ? " " : title);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, StringUtil.isEmpty(text) ? " " : text);
        }


        // Target and image URLs are put only when non-empty, so otherwise the Bundle has no such
        // key.
        if (!StringUtil.isEmpty(url)) {
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, StringUtil.isEmpty(url) ? "http://www.fanhelper.example/" : url);
        }
        if (!StringUtil.isEmpty(imageUrl)) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        }

        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "球迷助手");

        // The result reaches qqShareListener either directly or through onActivityResult.
        mTencent.shareToQQ(this, params, qqShareListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the returned activity result to the Tencent SDK together with qqShareListener so
        // the share outcome can be delivered.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("QqShareActivity", "onResume()");
    }

    @Override
    protected void onStop() {
        // The NetworkBench monitor hooks run before super in onStop and onStart, and likewise in
        // onPostCreate and onPostResume.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
        Log.e("QqShareActivity", "onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mTencent) {
            // Frees SDK resources of the instance created in initView; the null check covers a
            // destroy before initView ran.
            mTencent.releaseResource();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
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
}
