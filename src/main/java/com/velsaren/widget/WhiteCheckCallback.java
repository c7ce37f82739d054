/*
 * Handles a whitelist check for the user shown in UserInfoDialog. It makes the direct button
 * visible when the first result entry is whitelisted and the shown user is not the logged-in user.
 * A missing or empty reply changes nothing, and an error is only logged.
 */
package com.velsaren.widget;

import android.util.Log;
import android.view.View;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.WhiteResponse;
import com.squareup.okhttp.Request;

final class WhiteCheckCallback extends OkHttpClientManager.ResultCallback {
    
    private UserInfoDialog host;
    
    WhiteCheckCallback(UserInfoDialog host) {
        this.host = host;
    }

    @Override
    public void onResponse(Object object) {
        WhiteResponse response = (WhiteResponse) object;
        if (null == response || null == response.res_data || response.res_data.size() == 0) {
            return;
        }
        
        // userNo must be non-null here, since equals is called on it; only the first entry of
        // res_data is checked.
        if (!host.userNo.equals(host.loginUserNo) && 1 == response.res_data.get(0).isWhite) {
            // 不是当前登录用户，并且在白名单中
            host.directButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        // Logs the exception message at info level; the button keeps its current visibility.
        Log.i("dora", "错误：" + e.getMessage());
    }
}
