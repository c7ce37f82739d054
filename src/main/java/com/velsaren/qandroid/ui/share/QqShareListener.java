/*
 * Receives the QQ SDK's share outcome for QqShareActivity and, in every case, shows a toast and
 * finishes the activity. Only on success does it also broadcast the shared object's ids to the
 * rest of the app.
 */
package com.velsaren.qandroid.ui.share;

import android.widget.Toast;

import com.velsaren.qandroid.util.AndroidUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;

final class QqShareListener implements IUiListener {
    private QqShareActivity activity;

    QqShareListener(QqShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(UiError uiError) {
        Toast.makeText(activity.mContent, "分享失败", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public final void onComplete(Object o) {
        Toast.makeText(activity.mContent, "分享成功", Toast.LENGTH_SHORT).show();
        activity.finish();
        // The broadcast carries obj_id, obj_type and share_id from the activity's fields, plus a
        // share_type of "2". Those fields can still be read after finish().
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("obj_id", activity.objId);
        params.put("obj_type", activity.objType);
        params.put("share_id", activity.shareId);
        params.put("share_type", "2");
        AndroidUtil.sendReceiver(activity.mContent, "com.velsaren.android.share_success", params);
    }

    @Override
    public final void onCancel() {
        Toast.makeText(activity.mContent, "分享取消", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
