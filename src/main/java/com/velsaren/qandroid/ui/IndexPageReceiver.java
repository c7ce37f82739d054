/*
 * Broadcast callback that stores a page URL in Config, choosing the setter from the type extra
 * compared without regard to case: circle, info or play.
 */
package com.velsaren.qandroid.ui;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;

final class IndexPageReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {

    IndexPageReceiver(MainApplication context) {
    }

    @Override
    public void receive(Context context, Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra("url");
            // A null intent or an empty url extra changes nothing and logs nothing.
            if (StringUtil.isEmpty(url)) {
                return;
            }
            String type = intent.getStringExtra("type");
            // Any other type, null included, stores nothing but still reaches the log line; e.g.
            // type "PLAY" calls setPlayPage.
            if ("circle".equalsIgnoreCase(type)) {
                Config.setCircleIndexPage(url);
            } else if ("info".equalsIgnoreCase(type)) {
                Config.setInfoIndexPage(url);
            } else if ("play".equalsIgnoreCase(type)) {
                Config.setPlayPage(url);
            }
            Log.i("AppService", "Application接收到广播设置Url ;type = " + type);

        }
    }
}
