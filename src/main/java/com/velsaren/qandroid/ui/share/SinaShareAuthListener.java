/*
 * Reports the outcome of the Weibo share request for SinaShareActivity. Each of the three
 * callbacks logs which one fired under the activity's class name, shows a matching toast using the
 * activity's mContent, and finishes the activity. Any outcome therefore ends the share screen.
 */
package com.velsaren.qandroid.ui.share;

import android.os.Bundle;
import android.widget.Toast;

import com.velsaren.qandroid.util.Log;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

final class SinaShareAuthListener implements WeiboAuthListener {
    private SinaShareActivity activity;
    SinaShareAuthListener(SinaShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        Log.i(SinaShareActivity.class.getSimpleName(), "mWeiboShareApi sendRequst -- onWeiboException");
        Toast.makeText(activity.mContent, "分享失败", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
    @Override
    public final void onComplete(Bundle bundle) {
        // The Bundle from the SDK is not read; completion alone counts as success.
        Log.i(SinaShareActivity.class.getSimpleName(), "mWeiboShareApi sendRequst -- onComplete");
        Toast.makeText(activity.mContent, "分享成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
    @Override
    public final void onCancel() {
        Log.i(SinaShareActivity.class.getSimpleName(), "mWeiboShareApi sendRequst -- onCancel");
        Toast.makeText(activity.mContent, "分享取消", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
