/*
 * Handles the user-info reply for UserInfoDialog. Both success and error hide the loading state
 * and call loadConfig. A non-null reply also hides rootLayout, stores the user info on the dialog
 * and binds it to the views.
 */
package com.velsaren.widget;

import android.view.View;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.UserInfoResponse;
import com.squareup.okhttp.Request;

final class UserInfoCallback extends OkHttpClientManager.ResultCallback {
    
    private UserInfoDialog host;
    
    UserInfoCallback(UserInfoDialog host) {
        this.host = host;
    }

    @Override
    public void onResponse(Object object) {
        UserInfoResponse userInfoResponse = (UserInfoResponse) object;
        host.hideLoading();
        UserInfoDialog.loadConfig(host);
        if (null != userInfoResponse) {
            host.rootLayout.setVisibility(View.GONE);
            // userInfo is stored before binding, so FollowCallback and UnfollowCallback later
            // change is_friend on this same object.
            host.userInfo = userInfoResponse.qry_user_info;
            UserInfoDialog.bindUserInfo(host, userInfoResponse.qry_user_info);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        // The error path runs the same first two steps as success, so the loading state ends
        // whichever way the request finishes.
        host.hideLoading();
        UserInfoDialog.loadConfig(host);
    }
}
