/*
 * When created, the service joins the shared NetworkStatusMonitor as an observer and starts it;
 * each notification whose argument is true becomes a broadcast. On destroy it leaves the monitor
 * and stops it. It cannot be bound, so it runs only as a started service.
 */
package com.velsaren.qandroid.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.albetor.sdk.network.NetworkStatusMonitor;
import com.velsaren.qandroid.util.AndroidUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Watches the network; when it comes back, tells the screens (com.velsaren.network_success) so
 * that they load again.
 */
public class NetworkStateService extends Service implements Observer {

    @Override
    public void onCreate() {
        super.onCreate();
        NetworkStatusMonitor monitor = NetworkStatusMonitor.getInstance(getApplicationContext());
        monitor.addObserver(this);
        monitor.start(getApplicationContext());
    }

    @Override
    public void update(Observable observable, Object available) {
        // Only Boolean true counts; null, false or any other object sends nothing.
        if (Boolean.TRUE.equals(available)) {
            AndroidUtil.sendReceiver(getApplicationContext(), "com.velsaren.network_success");
        }
    }

    @Override
    public void onDestroy() {
        NetworkStatusMonitor monitor = NetworkStatusMonitor.getInstance(getApplicationContext());
        // Removed before stopping the monitor, so no notification reaches the service once it is
        // gone.
        monitor.deleteObserver(this);
        monitor.stop(getApplicationContext());
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind.
        return null;
    }
}
