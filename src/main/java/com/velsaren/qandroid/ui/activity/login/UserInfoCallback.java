/*
 * Handles the profile reply fetched after login in LoginIndexActivity. It stores the get_user
 * object and reports a user change to EquipmentRequest when a user_no is present. It then either
 * opens the nickname dialog for a first-time third-party account or closes the activity. Network
 * errors are ignored.
 */
package com.velsaren.qandroid.ui.activity.login;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

final class UserInfoCallback extends OkHttpClientManager.ResultCallback {
    private LoginIndexActivity activity;

    UserInfoCallback(LoginIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String resp = (String) response;
        // The profile is the reply's get_user object.
        JSON json = new JSON(resp).getJsonObj("get_user");
        // Stored before the null checks below, so this call also receives a missing object.
        Config.setUserInfo(activity.context, json);
        String phone = json != null ? json.get("user_no") : null;
        if (!StringUtil.isEmpty(phone)) {
            EquipmentRequest.userChange(activity.context, phone);
        }
        // 第三方首次登录时，需要显示设置昵称的界面
        if (json != null && json.getInteger("is_first_reg") != null && 1 == json.getInteger("is_first_reg")
                && activity.nickNameDialog != null && !activity.nickNameDialog.isShowing()) {
            // The dialog opens, prefilled with nick_name, only when is_first_reg is exactly 1 and
            // the dialog exists and is hidden. If the dialog is already showing, the activity
            // finishes instead.
            activity.nickNameDialog.setNickname(json.get("nick_name"));
            activity.nickNameDialog.show();
        } else {
            activity.finish();
        }
    }

    @Override
    public final void onError(Request request, Exception e) {

    }
}
