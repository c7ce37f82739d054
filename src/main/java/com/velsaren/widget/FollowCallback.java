/*
 * Handles the reply to a follow request made from UserInfoDialog. On a result code of 0 it shows a
 * success toast, marks the shown user as followed and restyles the friend button as followed. Any
 * other reply, or an error, leaves the dialog unchanged.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.R;
import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.squareup.okhttp.Request;

final class FollowCallback extends OkHttpClientManager.ResultCallback {
    
    private UserInfoDialog host;
    
    FollowCallback(UserInfoDialog host) {
        this.host = host;
    }

    @Override
    public void onResponse(Object object) {
        BaseResponse base = (BaseResponse) object;
        if (null != base && base.result_code == 0) {
            // 关注成功
            Toast.makeText(host.context, "关注成功", Toast.LENGTH_SHORT).show();
            // is_friend becomes 1 so the stored user info matches the button; UnfollowCallback
            // sets it back to 0.
            host.userInfo.is_friend = 1;
            host.friendButton.setBackgroundResource(R.drawable.selector_btn_msg_gray);
            host.friendButton.setText("已关注");
        }
    }

    @Override
    public void onError(Request request, Exception e) {
    }
}
