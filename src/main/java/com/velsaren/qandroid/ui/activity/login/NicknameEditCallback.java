/*
 * Handles the reply to a nickname edit made from RegActivity1. A reply with result_code 0 and a
 * non-null edit_user_info shows a success toast and calls exitFlow. Any other reply shows a
 * failure toast and stays put. A transport error shows the failure toast and still calls exitFlow.
 */
package com.velsaren.qandroid.ui.activity.login;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.EditUserInfoResponse;
import com.squareup.okhttp.Request;

final class NicknameEditCallback extends OkHttpClientManager.ResultCallback {

    @Override
    public final void onResponse(Object response) {
        EditUserInfoResponse resp = (EditUserInfoResponse)response;
        // Without braces the else pairs with the inner if, so nothing at all happens when the host
        // activity is null or already finishing.
        if (activity.activity != null && !activity.activity.isFinishing())
            if (resp != null && resp.result_code == 0 && resp.edit_user_info != null) {
                Toast.makeText(activity.activity, "修改昵称成功", Toast.LENGTH_SHORT).show();
                activity.exitFlow();
            }
            else {
                Toast.makeText(activity.activity, "修改昵称未成功", Toast.LENGTH_SHORT).show();
            }
    }

    @Override
    public final void onError(Request request, Exception e) {
        // This path has no finishing check and leaves the flow even though the edit failed.
        Toast.makeText(activity.activity, "修改昵称未成功", Toast.LENGTH_SHORT).show();
        activity.exitFlow();
    }

    NicknameEditCallback(RegActivity1 activity) {
        this.activity = activity;
    }

    private RegActivity1 activity;
}
