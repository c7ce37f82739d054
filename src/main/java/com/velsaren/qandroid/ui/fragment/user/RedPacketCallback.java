/*
 * Writes the raw string reply of a red-packet count request to the log under tag "applog"; a
 * network error is ignored.
 */
package com.velsaren.qandroid.ui.fragment.user;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.util.Log;
import com.squareup.okhttp.Request;

final class RedPacketCallback extends OkHttpClientManager.ResultCallback {
    @SuppressWarnings("unused")
    RedPacketCallback(UserCenterFragment fragment) {
    }

    @Override
    public final void onResponse(Object result) {
        // The result must be a String, or this cast throws ClassCastException.
        String response = (String) result;
        Log.i("applog", "红包数量： " + response);
    }

    @Override
    public final void onError(Request request, Exception e) {

    }
}
