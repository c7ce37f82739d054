/*
 * Handles the nickname-change reply for LoginIndexActivity. Success shows a toast and closes the
 * nickname dialog; any other reply shows a failure toast. A network error shows the failure toast
 * and also closes the dialog.
 */
package com.velsaren.qandroid.ui.activity.login;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.EditUserInfoResponse;
import com.squareup.okhttp.Request;

final class EditUserInfoCallback extends OkHttpClientManager.ResultCallback {
    private LoginIndexActivity activity;

    EditUserInfoCallback(LoginIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        EditUserInfoResponse editResponse = (EditUserInfoResponse) response;
        // Replies that arrive after the activity is gone or finishing are dropped, so no toast
        // appears on a closing screen.
        if (activity.context != null && !activity.context.isFinishing()) {
            // Success needs code 0 and a non-null edit_user_info. Otherwise the dialog stays open
            // so the user can try again.
            if (editResponse != null && editResponse.result_code == 0 && editResponse.edit_user_info != null) {
                Toast.makeText(activity.context, "修改昵称成功", Toast.LENGTH_SHORT).show();
                activity.dismissNickNameDialog();
            } else {
                Toast.makeText(activity.context, "修改昵称未成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        Toast.makeText(activity.context, "修改昵称未成功", Toast.LENGTH_SHORT).show();
        activity.dismissNickNameDialog();
    }
}
