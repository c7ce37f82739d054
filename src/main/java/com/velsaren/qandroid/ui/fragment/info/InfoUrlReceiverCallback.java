/*
 * Broadcast callback that switches the info index page address. An intent with a non-empty url
 * extra and a type extra equal to info, ignoring case, stores the URL in Config and refreshes
 * InfoFragment.
 */
package com.velsaren.qandroid.ui.fragment.info;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.util.StringUtil;

final class InfoUrlReceiverCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {

    private InfoFragment fragment;

    InfoUrlReceiverCallback(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void receive(Context context, Intent data) {
        if (data != null) {
            String url = data.getStringExtra("url");
            // Other types, or a missing or empty url, are ignored.
            if (!StringUtil.isEmpty(url) && "info".equalsIgnoreCase(data.getStringExtra("type"))) {
                Config.setInfoIndexPage(url);
                fragment.refresh();
            }
        }
    }

}
