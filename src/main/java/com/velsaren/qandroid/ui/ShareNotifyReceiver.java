/*
 * Broadcast callback for a finished share. It builds share_id and event_share params from the
 * intent and hands them to the application's dispatchResult for IntentInterface with code 16. It
 * then sends the same params to the share_notify API, and ShareNotifyCallback turns the reply into
 * a reward broadcast.
 */
package com.velsaren.qandroid.ui;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ShareNotifyResponse;
import com.velsaren.qandroid.js.IntentInterface;

import java.util.HashMap;
import java.util.Map;

final class ShareNotifyReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {

    /**
     * Package-visible so ShareNotifyCallback can reach the application context for its broadcast.
     */
    final MainApplication application;

    ShareNotifyReceiver(MainApplication application) {
        this.application = application;
    }

    @Override
    public void receive(Context paramContext, Intent paramIntent) {

        paramIntent.getStringExtra("obj_id");
        paramIntent.getStringExtra("obj_type");

        String shareId = paramIntent.getStringExtra("share_id");
        String type = paramIntent.getStringExtra("share_type");
        Map params = new HashMap();
        params.put("share_id", shareId);
        params.put("event_share", type);
        application.dispatchResult(IntentInterface.class, 16, params);

        OkHttpClientManager.getAsyn("/app-web/api/share/share_notify", params, new ShareNotifyCallback(this), ShareNotifyResponse.class);
    }
}
