/*
 * Handles the reply to an unfollow request made from UserInfoDialog. On a result code of 0 it
 * shows a success toast, marks the user as not followed, and restores the follow button's style
 * and text. Other replies and errors change nothing.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.R;
import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.squareup.okhttp.Request;

final class UnfollowCallback extends OkHttpClientManager.ResultCallback {
    
    private UserInfoDialog host;
    
    UnfollowCallback(UserInfoDialog host) {
        this.host = host;
    }

    @Override
    public void onResponse(Object object) {
        BaseResponse base = (BaseResponse) object;
        if (null != base && base.result_code == 0) {
            // 取消关注成功
            Toast.makeText(host.context, "取消关注成功", Toast.LENGTH_SHORT).show();
            // is_friend goes back to 0, undoing the 1 that FollowCallback sets, so the stored user
            // info matches the button again.
            host.userInfo.is_friend = 0;
            host.friendButton.setBackgroundResource(R.drawable.selector_btn_msg);
            host.friendButton.setText("+关注");
        }
    }

    @Override
    public void onError(Request request, Exception e) {
    }
}
