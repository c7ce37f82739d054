/*
 * Handles the reply to the share-notify request sent by ShareNotifyReceiver and turns a successful
 * reply into a local broadcast of the rewards. It acts only on a non-null response with
 * result_code 0 and a share_notify body; errors get no handling.
 */
package com.velsaren.qandroid.ui;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ShareNotifyResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

final class ShareNotifyCallback extends OkHttpClientManager.ResultCallback {

    private  ShareNotifyReceiver receiver;

    ShareNotifyCallback(ShareNotifyReceiver receiver) {
        this.receiver = receiver;
    }


    @Override
    public void onResponse(Object response) {
        ShareNotifyResponse result = (ShareNotifyResponse) response;
        if (result != null && result.result_code == 0 && result.share_notify != null) {
            Map<String, String> params = new HashMap<String, String>();
            // Only positive counts become extras, so act_num 2 with coin_num 0 sends just
            // act_num="2"; with both zero the broadcast still goes out with an empty map.
            if (result.share_notify.act_num > 0) {
                params.put("act_num", result.share_notify.act_num + "");
            }
            if (result.share_notify.coin_num  > 0) {
                params.put("jb", result.share_notify.coin_num  + "");
            }
            AndroidUtil.sendReceiver(receiver.application.getApplicationContext(), "com.velsaren.android.share_success_show_jb", params);
        }

    }

    @Override
    public void onError(Request request, Exception e) {

    }
}
