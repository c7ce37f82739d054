package com.velsaren.qandroid.ui.activity.picture;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands data from one screen to the next within the process, e.g. the pictures the gallery
 * returns under "photos_return".
 */
public class DataBus {

    /**
     * Static, so entries last until cleared or the process ends; values are stored as given, and a
     * missing key gives null.
     */
    private static Map<String, Object> data = new HashMap<String, Object>();

    /**
     * Replaces the map, dropping every entry.
     */
    public static void onCreate() {
        data = new HashMap<String, Object>();
    }

    public static void onTerminate() {
        data.clear();
    }

    public static void put(String key, Object value) {
        data.put(key, value);
    }

    public static Object get(String key) {
        return data.get(key);
    }

    public static void clearData() {
        data.clear();
    }
}
