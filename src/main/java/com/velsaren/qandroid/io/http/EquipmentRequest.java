/*
 * Reports device and app state to the server as maps of short keys, and each report is sent
 * asynchronously through OkHttpClientManager. Most report methods fill a map with an operation
 * code under "o_t" and pass it to registerDevice(Context, Map), which adds the device code,
 * platform and channel before posting. getDeviceCode creates one identifier from the Android ID,
 * IMEI and Wi-Fi MAC, or from a random UUID, and caches it in Config so later calls reuse it. Two
 * static fields are shared: requestCount, which report methods reset, and oldState, the last
 * reported foreground or background state. Only the reg_device reply is used, to store sys_flag.
 */
package com.velsaren.qandroid.io.http;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.RegDeviceResponse;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.MyNotification;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.encrypt.Md5Utils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * @description 设备上报接口
 */
public class EquipmentRequest {

    /**
     * 
     * @desrc 绑定设备接口
     * @param context
     * @param channelType
     * @param channelCode
     */
    public static void BindDevice(Context context, String channelType, String channelCode) {
        // Sends a GET to the bind endpoint with the device code and channel values; both callbacks
        // are empty, so failures and replies are ignored.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("d_t", getDeviceCode(context));
        map.put("channel_type", channelType);
        map.put("channel_code", channelCode);
        map.put("s_m", "Android");

        OkHttpClientManager.getAsyn("/app-web/api/device/bind_device", map, new OkHttpClientManager.ResultCallback<BaseResponse>() {

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResponse response) {

            }
        }, BaseResponse.class);
    }

    /**
     * 
     * @desrc 上报当前设备信息
     */
    public static void registerDevice(Context context, Map<String, Object> map) {
        // The caller's map is modified in place, so these three keys overwrite any caller values
        // with the same names.
        map.put("d_t", getDeviceCode(context));
        map.put("s_m", "Android");
        map.put("chanel_no", AndroidUtil.getMetaData(context));

        OkHttpClientManager.postAsyn(context, "/app-web/api/device/reg_device", new OkHttpClientManager.ResultCallback<RegDeviceResponse>() {

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {

            }

            @Override
            public void onResponse(RegDeviceResponse response) {
                // sys_flag is stored only when the reply and its reg_device part are present and
                // the flag is non-empty; otherwise the cached value is kept.
                if (response != null && response.reg_device != null && !StringUtil.isEmpty(response.reg_device.sys_flag)) {
                    Config.setSysFlag(response.reg_device.sys_flag); // 保存用户超过一小时无操作系统标志
                }
            }

        }, RegDeviceResponse.class, map);
    }

    /**
     * Attempt counter for the delayed retry in retryRegisterDevice; every report resets it to 0.
     */
    static int requestCount = 0;

    public static void registerDevice(Context context) {
        // Full report with operation code "1", carrying device model, OS version, settings, user
        // and optional identifiers.
        requestCount = 0;
        Config.getConfigCache(false, "app_version");
        String app_version = AndroidUtil.getVerName(context);

        Map<String, Object> map = new HashMap<String, Object>();

        map.put("o_t", "1");
        map.put("m_v", Build.BRAND + "(" + Build.MODEL + ")");
        // 设备型号
        map.put("s_v", Build.VERSION.RELEASE);
        // 操作系统版本
        map.put("androidId", getAndroidId(context));
        map.put("phone_type", getPhoneType(context));
        // With no cached match_settings both switches stay "", giving ng "0" and ps "1"; with
        // timeSwitch "true" and attentionMessageSwitch "false", ng becomes "1" and ps "0".
        String match_settings = Config.getConfigCache(false, "match_settings");
        String notificationSwich = "";
        String timeSwich = "";
        if (!StringUtil.isEmpty(match_settings)) {
            JSON json = new JSON(match_settings);
            notificationSwich = json.get("attentionMessageSwitch");
            timeSwich = json.get("timeSwitch");
            if (timeSwich == null || timeSwich.equals("false"))
                timeSwich = "";
            if (notificationSwich == null || notificationSwich.equals("true"))
                notificationSwich = "";
        }
        // u_n is sent only when a user record exists and its user_no is non-empty.
        if (Config.getUserInfo() != null) {
            String user_no = Config.getUserInfo().get("user_no");
            if (!StringUtil.isEmpty(user_no)) {
                map.put("u_n", user_no);
            }
        }
        // 用户登陆后传
        map.put("ng", timeSwich.length() == 0 ? "0" : "1");
        // ng 消息免打扰(1:接收消息 0:关闭)
        map.put("ps", notificationSwich.length() == 0 ? "1" : "0");
        // ps 推送开关(1:接收推送 0:取消推送)
        map.put("a_s", "10");
        // 应用状态(10:前台 20:后台)
        map.put("a_v", app_version);
        // app版本号
        String imei = getIMEI(context);
        String phoneNumber = getPhoneNumber(context);

        String macAddress = getMac(context);
        // IMEI, phone number and MAC are optional and added only when non-empty, since any of them
        // may be unavailable.
        if (!StringUtil.isEmpty(imei))
            map.put("imei", imei);// IMEI
        if (!StringUtil.isEmpty(phoneNumber))
            map.put("phone_no", phoneNumber);// 用户的手机号码
        if (!StringUtil.isEmpty(macAddress)) {
            map.put("mac", macAddress);
        }

        // The current version name is cached and persisted before the request is sent.
        Config.putConfigCache(false, "app_version", app_version);
        Config.updateConfigCache(false);

        registerDevice(context, map);
    }

    private static void retryRegisterDevice(final Context context) {
        // Schedules at most while requestCount is 5 or less, with the delay taken from the count
        // at scheduling time, e.g. a count of 2 waits 1000 ms; the cached version is cleared
        // before the full report runs again.
        if (requestCount <= 5) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    requestCount++;
                    Config.putConfigCache(false, "app_version", "");
                    Config.updateConfigCache(false);
                    registerDevice(context);
                }
            }, requestCount * 500);
        }

    }

    /**
     * Starts empty, so the first appStatesChange call always reports, whichever state it finds.
     */
    private static String oldState = ""; // 10 前台 20 后台

    public static void appStatesChange(final Context context) {
        String state;
        if (MyNotification.isApplicationBroughtToBackground(context)) {
            state = "20";

        } else {
            state = "10";
        }
        // Reports only on a change between "10" and "20", so repeated calls in the same state send
        // nothing.
        if (!oldState.equals(state)) {
            oldState = state;
            requestCount = 0;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("o_t", "3");
            map.put("a_s", state); // 必传
            registerDevice(context, map);

        }
    }

    /**
     * 
     * @desrc 未获取到screenState
     * @param context
     * @param state
     * @param screenState
     */
    public static boolean appStatesChange(final Context context, String state, String screenState) {
        boolean isFirst = false;
        requestCount = 0;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("o_t", "3");
        map.put("a_s", state); // 必传
        // Returns true exactly when screenState is empty, and only then adds m_display, carrying
        // that empty value.
        if (StringUtil.isEmpty(screenState)) {
            isFirst = true;
            map.put("m_display", screenState);
        }
        registerDevice(context, map);
        return isFirst;

    }

    public static void userChange(final Context context, String user_no) { // (用户登陆 退出必传)
        requestCount = 0;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("o_t", "4");
        map.put("u_n", user_no);// 必传
        registerDevice(context, map);
    }

    public static void deviceSettingChange(final Context context, boolean acceptMsg) {
        requestCount = 0;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("o_t", "5");
        // Unlike the full report, which sends ng and ps as the strings "0" and "1", this method
        // and pushSettingChange send them as Integer values.
        map.put("ng", acceptMsg ? 1 : 0);// 必传 1:接收消息 0:关闭
        registerDevice(context, map);
    }

    public static void pushSettingChange(final Context context, boolean acceptPush) {
        requestCount = 0;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("o_t", "5");
        map.put("ps", acceptPush ? 1 : 0);// 必传 1:接收推送 0:取消推送
        registerDevice(context, map);
    }

    /**
     * 
     * @desrc 上报设备推送信息
     * @param context
     * @param mId
     * @param type
     */
    public static void pushNotify(Context context, String mId, int type) {
        String d_t = getDeviceCode(context);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("d_t", d_t);
        params.put("s_m", "Android");
        PushEntity pushEntity = new PushEntity();
        pushEntity.mId = mId;
        pushEntity.type = type;
        ArrayList<PushEntity> list = new ArrayList<PushEntity>();
        list.add(pushEntity);
        params.put("params", list);
        // The body serializes as {"push_notify": {"d_t", "s_m", "params": [one entry with mId and
        // type]}}.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("push_notify", params);
        Gson gson = new Gson();
        // Since gson is never null here, instanceof is always true and the instrumented toJson
        // wrapper builds the string.
        String json = gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, dataMap) : gson.toJson(dataMap);

        OkHttpClientManager.postAsyn("/app-web/api/device/push_notify",

            new OkHttpClientManager.ResultCallback<BaseResponse>() {
                @Override
                public void onError(com.squareup.okhttp.Request request, Exception e) {

                }

                @Override
                public void onResponse(BaseResponse response) {

                }
            }, BaseResponse.class, json);
    }

    public static String getDeviceCode(Context context) {// 设备唯一标识
        // Once stored under this key, the cached code is returned unchanged on every later call.
        String deviceCode = Config.getConfigCache(false, "byzq_deviceCode");
        // 该值一旦生成就不能变化
        if (StringUtil.isEmpty(deviceCode)) {
            String android_id = getAndroidId(context);
            String imei = getIMEI(context);
            String m_szWLANMAC = getMac(context);

            Log.i("EquipmentRequest", "androidId : " + android_id + "  imei : " + imei + "  m_szWLANMAC : " + m_szWLANMAC);

            // Only when all three identifiers are empty is the code the MD5 of a random UUID,
            // which is unique to this first generation.
            if (StringUtil.isEmpty(android_id) && StringUtil.isEmpty(imei) && StringUtil.isEmpty(m_szWLANMAC)) {
                deviceCode = Md5Utils.encode(UUID.randomUUID().toString(), null).toLowerCase();
            } else {
                if ("com.velsaren.qandroid".equals(AppConstant.packetName)) {
                    // String concatenation turns null parts into "null", so Android ID "a1", IMEI
                    // null and MAC "02:00" hash the text "a1null02:00"; other package names are
                    // appended so each package gets its own code.
                    deviceCode = Md5Utils.encode("" + android_id + imei + m_szWLANMAC, null).toLowerCase();
                } else {
                    deviceCode = Md5Utils.encode("" + android_id + imei + m_szWLANMAC + AppConstant.packetName, null).toLowerCase();
                }
            }
            Config.putConfigCache(false, "byzq_deviceCode", deviceCode);
            Config.updateConfigCache(false);
        }

        return deviceCode;
    }

    private static String getAndroidId(Context context) {
        // Unlike the helpers below, this one has no null check, so a null context throws here.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String getIMEI(Context context) {// 获取设备唯一标识
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId can return null, which callers treat like an empty value through
        // StringUtil.isEmpty.
        return telephonyManager.getDeviceId();
    }

    private static String getPhoneType(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // The int phone type is sent as its decimal text, e.g. 1 becomes "1".
        return telephonyManager.getPhoneType() + "";
    }

    private static String getPhoneNumber(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getLine1Number();
    }

    private static String getMac(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // Without connection info the MAC is reported as "" rather than throwing.
        if (wm.getConnectionInfo() == null) {
            return "";
        }
        return wm.getConnectionInfo().getMacAddress();

    }

}
