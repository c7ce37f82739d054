/*
 * Holds whether a connection is up, whether it is mobile, and a display name. fromContext reads
 * the given or active NetworkInfo: no connection gives "None", mobile goes through fromNetworkType
 * for a generation label, and any other type keeps its type name. isSameAs compares all three
 * fields.
 */
package com.albetor.sdk.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.albetor.sdk.util.NetworkUtils;

/**
 * A network connection: none, Wi-Fi or mobile with its generation.
 */
public final class NetworkState {

    private final boolean connected;
    private final boolean mobile;
    /**
     * "None", a mobile label such as "3G", or the network's type name.
     */
    private final String name;

    private NetworkState(boolean connected, boolean mobile, String name) {
        this.connected = connected;
        this.mobile = mobile;
        this.name = name;
    }

    /** The state of info, or of the active network when info is null. */
    public static NetworkState fromContext(Context context, NetworkInfo info) {
        if (info == null) {
            info = NetworkUtils.getConnectivityManager(context).getActiveNetworkInfo();
        }
        // A network that is only connecting counts as none.
        if (info == null || !info.isConnected()) {
            return new NetworkState(false, false, "None");
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // E.g. subtype NETWORK_TYPE_LTE gives "4G".
            return fromNetworkType(info.getSubtype(), info.getSubtypeName());
        }
        return new NetworkState(true, false, info.getTypeName());
    }

    /** A mobile connection of TelephonyManager's networkType. */
    public static NetworkState fromNetworkType(int networkType, String defaultName) {
        String name;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                name = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                name = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                name = "4G";
                break;
            // A subtype not listed, such as NETWORK_TYPE_HSUPA, keeps defaultName, which may be
            // null.
            default:
                name = defaultName;
        }
        return new NetworkState(true, true, name);
    }

    public String getName() {
        return name;
    }

    public boolean isMobile() {
        return mobile;
    }

    /**
     * String.valueOf turns a null name into "null", so two null names compare equal and no
     * NullPointerException arises.
     */
    public boolean isSameAs(NetworkState other) {
        return other != null && connected == other.connected && mobile == other.mobile
                && String.valueOf(name).equals(String.valueOf(other.name));
    }

    /**
     * E.g. "connected 4G" or "disconnected None".
     */
    public String toLogString() {
        return (connected ? "connected " : "disconnected ") + name;
    }
}
