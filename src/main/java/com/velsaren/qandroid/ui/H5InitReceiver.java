/*
 * Broadcast callback run when the local H5 package setup finishes. A "true" result extra first
 * marks the local package as successful. In every case it then starts H5PackageUtil's download and
 * broadcasts the h5_init_success action, so listeners hear of completion whether or not the local
 * step succeeded.
 */
package com.velsaren.qandroid.ui;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.util.AndroidUtil;

final class H5InitReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {

    private MainApplication application;

    H5InitReceiver(MainApplication application) {
        this.application  = application;
    }

    @Override
    public void receive(Context context, Intent intent) {
        String result = intent.getStringExtra("result");
        if ("true".equals(result)) {
            H5PackageUtil.getInstance(application.appContext).setH5LoaclSuccess();
        }
        H5PackageUtil.getInstance(application.appContext).download();
        AndroidUtil.sendReceiver(application.appContext, "com.velsaren.h5_init_success");
    }
}
