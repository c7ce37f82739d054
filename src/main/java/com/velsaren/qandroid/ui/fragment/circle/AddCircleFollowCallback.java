/*
 * Reacts to the result of a follow-circle request for a CircleAssortmentHost. Both a response and
 * an error first notify the host's listener, when one is set. A valid response whose result_val is
 * neither empty nor "0" also shows a dialog through AndroidUtil.showJinBiDialog.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.AddCircleFollowResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

final class AddCircleFollowCallback extends OkHttpClientManager.ResultCallback {
    private CircleAssortmentHost owner;

    AddCircleFollowCallback(CircleAssortmentHost host) {
        super();
        owner = host;
    }

    @Override
    public final void onResponse(Object obj) {
        AddCircleFollowResponse resp = (AddCircleFollowResponse) obj;

        // The listener is notified before any validation, so it fires even for a null or failed
        // response. onError does the same, so each finished request notifies the listener once.
        if (owner.listener != null)
            owner.listener.onChangeRequested();

        if (resp == null || resp.result_code != 0
                || resp.add_circle_follow == null) {
            return;
        }
        // For example, result_val "5" opens the dialog with "5", while "" or "0" shows nothing.
        if (!StringUtil.isEmpty(resp.add_circle_follow.result_val)
                && !"0".equals(resp.add_circle_follow.result_val)) {
            // 获得金币时弹窗显示
            AndroidUtil.showJinBiDialog(owner.context,
                    resp.add_circle_follow.result_val);
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        if (owner.listener != null)
            owner.listener.onChangeRequested();
    }
}
