/*
 * Tracks the device's current connection state and tells java.util.Observable observers when it
 * changes, passing a Boolean that says whether a network is usable. Two sources feed one private
 * updateState method: a broadcast receiver for connectivity-change intents, which rebuilds the
 * state from the Context, and a telephony listener for data-connection changes, which builds it
 * from the reported network type. The state is held in an AtomicReference that both sources and
 * getState read. start must run before events arrive, since it seeds that reference and registers
 * both sources; stop removes them again.
 */
package com.albetor.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.albetor.sdk.model.NetworkState;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.NetworkUtils;

import java.util.Observable;
import java.util.concurrent.atomic.AtomicReference;

public final class NetworkStatusMonitor extends Observable {
    static final String TAG = Logger.makeTag("NetworkStatusMonitor");
    private static NetworkStatusMonitor instance = null;
    final Context context;
    /**
     * Holds the last state seen; it stays null until start seeds it, and updateState compares each
     * new state with it before notifying.
     */
    final AtomicReference<NetworkState> networkState = new AtomicReference<>();
    private final NetworkChangeReceiver receiver = new NetworkChangeReceiver();
    private PhoneStateListener phoneStateListener = null;
    /**
     * Guards start and stop so a repeated call does nothing, and tells a deferred main-thread post
     * whether stop has already run.
     */
    private boolean listening = false;

    public final class NetworkChangeReceiver extends BroadcastReceiver {
        private static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
        private NetworkStatusMonitor monitor;

        public NetworkChangeReceiver() {
            this.monitor = NetworkStatusMonitor.this;
        }

        public final void register(Context context) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(CONNECTIVITY_ACTION);
            // Priority 1000 places this receiver early in the delivery order of ordered broadcasts
            // matching the filter.
            filter.setPriority(1000);
            context.registerReceiver(this, filter);
        }

        public final void unregister(Context context) {
            context.unregisterReceiver(this);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only the connectivity-change action leads to a rebuild, and the fresh state comes
            // from the Context rather than from the intent's extras.
            if (intent != null && intent.getAction().equals(CONNECTIVITY_ACTION)) {
                NetworkState state = NetworkState.fromContext(context, null);
                // false marks the event as coming from the broadcast, so updateState asks
                // NetworkUtils whether any network is available.
                this.monitor.updateState(state, false);
            }
        }
    }

    /**
     * Creates one shared monitor from the first Context given; later calls return that same
     * monitor and ignore their Context argument.
     */
    public static synchronized NetworkStatusMonitor getInstance(Context context) {
        NetworkStatusMonitor networkStatusMonitor;
        synchronized (NetworkStatusMonitor.class) {
            if (instance == null) {
                instance = new NetworkStatusMonitor(context);
            }
            networkStatusMonitor = instance;
        }
        return networkStatusMonitor;
    }

    private NetworkStatusMonitor(Context context) {
        this.context = context;
    }

    private void updateState(NetworkState state, boolean fromPhoneState) {
        NetworkState oldState = this.networkState.get();
        // States equal by isSameAs cause no notification, so repeated broadcasts for an unchanged
        // connection stay silent.
        if (!state.isSameAs(oldState)) {
            Object[] args = {oldState.toLogString(), state.toLogString()};
            this.networkState.set(state);
            // The Boolean for observers depends on the source: broadcasts ask NetworkUtils about
            // general availability, telephony events give true only for a mobile state on a WAP
            // connection, and a non-mobile telephony state gives false.
            boolean networkAvailable = false;
            if (!fromPhoneState) {
                networkAvailable = NetworkUtils.isNetworkAvailable(this.context);
            } else if (state.isMobile()) {
                networkAvailable = isWapNetwork(this.context);
            }
            // notifyObservers skips all observers unless setChanged ran first.
            setChanged();
            notifyObservers(networkAvailable);
        }
    }

    private boolean isListening() {
        return this.listening;
    }

    static boolean isWapNetwork(Context context) {
        try {
            // Reads the mobile network's extra info and compares it case-insensitively with
            // "3gwap"; a missing NetworkInfo or extra info gives false.
            NetworkInfo mobNetInfo = NetworkUtils.getConnectivityManager(context).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobNetInfo != null) {
                String extraInfo = mobNetInfo.getExtraInfo();
                if (extraInfo != null && extraInfo.equalsIgnoreCase("3gwap")) {
                    return true;
                }
            }
        } catch (Throwable e) {
            // a failed lookup counts as a WAP connection
            return true;
        }
        return false;
    }

    private void startListenerOnMain(final Context context) {
        // The telephony listener is created on the main thread; from any other thread the start is
        // posted to the main looper.
        if (NetworkUtils.isMainThread()) {
            startPhoneStateListener(context);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    // The post may run after stop, so it checks listening first and skips creation
                    // when a listener already exists, avoiding a second subscription.
                    if (!NetworkStatusMonitor.this.isListening()) {
                        return;
                    }
                    if (NetworkStatusMonitor.this.phoneStateListener == null) {
                        NetworkStatusMonitor.this.startPhoneStateListener(context);
                    }
                }
            });
        }
    }

    final void startPhoneStateListener(Context context) {
        this.phoneStateListener = new PhoneStateListener() {
            @Override
            public final void onDataConnectionStateChanged(int state, int networkType) {
                // Acts only while the tracked state is mobile and the data connection reports
                // that it is connected.
                if (NetworkStatusMonitor.this.networkState.get().isMobile() && state == TelephonyManager.DATA_CONNECTED) {
                    NetworkState mobileState = NetworkState.fromNetworkType(networkType, "Unknown");
                    // true routes the Boolean for observers through the WAP check instead of
                    // NetworkUtils.
                    NetworkStatusMonitor.this.updateState(mobileState, true);
                }
            }
        };
        // This mask subscribes to data-connection state changes; LISTEN_NONE in stop() removes all
        // subscriptions.
        NetworkUtils.getTelephonyManager(context).listen(this.phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
    }

    private void stopListen(Context context) {
        NetworkUtils.getTelephonyManager(context).listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    public final NetworkState getState() {
        return this.networkState.get();
    }

    public final void start(Context context) {
        if (!this.listening) {
            this.listening = true;
            // The state is seeded before either source is registered, so the first event has a
            // previous state to compare with.
            this.networkState.set(NetworkState.fromContext(context, null));
            startListenerOnMain(context);
            this.receiver.register(context);
        }
    }

    public final void stop(Context context) {
        if (this.listening) {
            this.listening = false;
            NetworkUtils.getTelephonyManager(context).listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
            // Clearing the field lets a later start create a fresh listener instead of reusing the
            // stopped one.
            this.phoneStateListener = null;
            this.receiver.unregister(context);
        }
    }
}
