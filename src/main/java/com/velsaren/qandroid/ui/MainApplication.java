/*
 * Sets up the app process in onCreate. It starts the system and network services and loads the
 * config cache. From the cached "StartMode", "http_scheme", "ver" and "request_path" values it
 * sets the global request path, the API, login, pay and web hosts, and the https flag, and only
 * then sets up URL mapping, user info, image loading, push and broadcast receivers. H5 package
 * setup, device registration and push registration run only in the main process, or in the info
 * process when AppConstant.isInfoPackage is set. All of onCreate sits in one try, so an exception
 * skips every later step and is only logged. The class also acts as a static singleton holding an
 * in-memory registry that links activity classes to result listeners and to one-shot extras maps.
 */
package com.velsaren.qandroid.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.albetor.sdk.proxy.Proxy;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.db.ChannelDatabaseHelper;
import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.url.UrlMapperConfig;
import com.velsaren.qandroid.js.listener.OnResultListener;
import com.velsaren.qandroid.service.NetworkStateService;
import com.velsaren.qandroid.service.SystemService;
import com.velsaren.qandroid.ui.activity.picture.DataBus;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MainApplication extends Application {
    /**
     * Cached "StartMode" value read in onCreate: empty or "public" selects the public hosts,
     * "development" the development hosts, and "RC" its own hosts.
     */
    public static String startMode = "";

    public static String devStartMode = "development";

    public static boolean splashShown = false;

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static MainApplication instance;

    Context appContext;

    private String publicStartMode = "public";

    /**
     * Keyed by request code; requestCodes maps a destination class to its code so that
     * dispatchResult can reach a listener from a class.
     */
    private Map<Integer, OnResultListener> resultListeners = new HashMap();

    private Map<Class, Integer> requestCodes = new HashMap();

    /**
     * Holds at most one waiting extras map per destination class.
     */
    private Map<Class, Map> pendingExtras = new HashMap();

    private String randomVersion = "";

    private String requestPathConfig = "";

    private String httpScheme;

    private BroadcastReceiver urlReceiver;

    private BroadcastReceiver shareReceiver;

    private BroadcastReceiver h5InstallReceiver;

    private ChannelDatabaseHelper userManager;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.appContext = getApplicationContext();
        instance = this;
        AppConstant.packetName = this.appContext.getPackageName();
        try {
            startService(new Intent(this.appContext, SystemService.class));
            startService(new Intent(this.appContext, NetworkStateService.class));
            // The Config instance must exist before any getConfigCache call below.
            new Config(this.appContext);
            startMode = Config.getConfigCache(false, "StartMode");
            // Name of the bundled asset that H5PackageUtil.parsingLocalZip reads; it is set before
            // initH5Config runs further down.
            AppConstant.localH5Name = "ALL-1.3.3";
            this.httpScheme = Config.getConfigCache(false, "http_scheme");
            this.randomVersion = Config.getConfigCache(false, "ver");
            this.requestPathConfig = Config.getConfigCache(false, "request_path");
            // A non-empty "ver" value turns random mode on and is copied as its string; otherwise
            // both values are reset.
            if (!StringUtil.isEmpty(this.randomVersion)) {
                AppConstant.isRandom = true;
                AppConstant.randomStr = this.randomVersion;
            } else {
                AppConstant.isRandom = false;
                AppConstant.randomStr = "";
            }
            // A cached "request_path" wins. Otherwise "development" gives "/t1", and any other
            // mode, including an empty one, gives "/v1".
            if (!StringUtil.isEmpty(this.requestPathConfig)) {
                AppConstant.requestPath = this.requestPathConfig;
            } else if (StringUtil.isEmpty(startMode) || startMode.equals(this.publicStartMode)) {
                AppConstant.requestPath = "/v1";
            } else if (startMode.equals(devStartMode)) {
                AppConstant.requestPath = "/t1";
            } else {
                AppConstant.requestPath = "/v1";
            }
            // Hosts are chosen by mode. Within each mode, an empty or "http" scheme picks plain
            // HTTP and any other value picks HTTPS. Example: http_scheme "https" in public mode
            // sets the HTTPS web host and isHttps true.
            if (StringUtil.isEmpty(startMode) || startMode.equals(this.publicStartMode)) {
                Config.setApiHost("api.scoreapp.example");
                Config.setAuthApiHost("login.scoreapp.example");
                Config.setPayApiHost("pay.scoreapp.example");
                if (StringUtil.isEmpty(this.httpScheme) || "http".equals(this.httpScheme)) {
                    Config.setRemoteWebHost("http://www.scoreapp.example");
                    AppConstant.isHttps = false;
                } else {
                    Config.setRemoteWebHost("https://api.scoreapp.example");
                    AppConstant.isHttps = true;
                }
            } else if (startMode.equals(devStartMode)) {
                // Development mode switches all four hosts together between the plain port and the
                // TLS port.
                if (StringUtil.isEmpty(this.httpScheme) || "http".equals(this.httpScheme)) {
                    Config.setApiHost("192.168.88.54:8050");
                    Config.setAuthApiHost("192.168.88.54:8050");
                    Config.setPayApiHost("192.168.88.54:8050");
                    Config.setRemoteWebHost("http://192.168.88.54:8050");
                    AppConstant.isHttps = false;
                } else {
                    Config.setApiHost("192.168.88.54:9443");
                    Config.setAuthApiHost("192.168.88.54:9443");
                    Config.setPayApiHost("192.168.88.54:9443");
                    Config.setRemoteWebHost("https://192.168.88.54:9443");
                    AppConstant.isHttps = true;
                }
            } else if ("RC".equals(startMode)) {
                Config.setApiHost("rc.scoreapp.example");
                Config.setAuthApiHost("rc.scoreapp.example");
                Config.setPayApiHost("rc.scoreapp.example");
                if (StringUtil.isEmpty(this.httpScheme) || "http".equals(this.httpScheme)) {
                    Config.setRemoteWebHost("http://rc.scoreapp.example");
                    AppConstant.isHttps = false;
                } else {
                    AppConstant.isHttps = true;
                    Config.setRemoteWebHost("https://rc.scoreapp.example");
                }
            } else {
                // Any other mode sets only the API and web hosts, over plain HTTP, and leaves the
                // login and pay hosts and isHttps as they were.
                Config.setApiHost("www.scoreapp.example");
                Config.setRemoteWebHost("http://www.scoreapp.example");
            }
            // Runs only after every host and the request path above have been set.
            UrlMapperConfig.initUrl();
            new UserBizHandler(this.appContext).getUserInfo();
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).build();
            Math.min(Runtime.getRuntime().freeMemory() / 4L, 8388608L);
            // Uses the options above as defaults, keeps one size per image in memory, and runs
            // tasks first-in, first-out.
            imageLoader.init(new ImageLoaderConfiguration.Builder(this.appContext).defaultDisplayImageOptions(options).denyCacheImageMultipleSizesInMemory()
                    .tasksProcessingOrder(QueueProcessingType.FIFO).build());
            Log.SHOW_LOG = Config.isDevMode();
            AppConstant.deviceCode = EquipmentRequest.getDeviceCode(this.appContext);
            String game = Config.getConfigCache(false, "is_game");
            if (!StringUtil.isEmpty("is_game") && "1".equals(game))
                AppConstant.isInfo = false;
            // Creating the push wrapper first initializes the push SDK that registerPushAlias
            // relies on.
            PushMsgRegiester.getInstance(this.appContext);
            PushMsgRegiester.registerPushAlias(EquipmentRequest.getDeviceCode(this.appContext));
            DataBus.onCreate();
            // Receiver references are kept so onTerminate can unregister them. The H5 install
            // action is the same string as H5PackageUtil.BROADCAST_H5_INSTALL_SUCCESS.
            this.urlReceiver = AndroidUtil.registerReceiver(getApplicationContext(), "com.velsaren.updata.web.url", new IndexPageReceiver(this));
            this.shareReceiver = AndroidUtil.registerReceiver(getApplicationContext(), "com.velsaren.android.share_success", new ShareNotifyReceiver(this));
            this.h5InstallReceiver = AndroidUtil.registerReceiver(this.appContext, "com.velsaren.h5_install_success", new H5InitReceiver(this));
            Proxy.start(this);
            (new Handler()).post(new ChatInitTask(this));
            // Android creates this Application in every process of the app; the process name
            // limits the one-time work below to a single process.
            String processName = getProcessName(this, android.os.Process.myPid());
            if (AppConstant.isInfoPackage) {
                if (processName.equals("com.velsaren.info")) {
                    H5PackageUtil.getInstance(this.appContext).initH5Config();
                    EquipmentRequest.registerDevice(this.appContext);
                    MiPushClient.registerPush(this, "MIPUSH_INFO_APP_ID", "MIPUSH_INFO_APP_KEY");
                    MiPushClient.setAlias(this, EquipmentRequest.getDeviceCode(this.appContext), null);
                }
            } else if (processName.equals("com.velsaren.qandroid")) {
                H5PackageUtil.getInstance(this.appContext).initH5Config();
                EquipmentRequest.registerDevice(this.appContext);
                MiPushClient.registerPush(this, "MIPUSH_APP_ID", "MIPUSH_APP_KEY");
                MiPushClient.setAlias(this, EquipmentRequest.getDeviceCode(this.appContext), null);
            }
        } catch (Exception e) {
            Log.e("MainApplication", e.getMessage(), e);
        }
    }

    @SuppressLint({"NewApi"})
    private static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null)
            return null;
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningApps.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo procInfo = iterator.next();
            if (procInfo.pid == pid)
                return procInfo.processName;
        }
        return null;
    }

    /**
     * Looks up the request code registered for the class, then calls that code's listener with the
     * code, resultCode and data. It does nothing unless both mappings exist.
     */
    public final void dispatchResult(Class fromClass, int resultCode, Map data) {
        if (this.requestCodes.containsKey(fromClass) && this.resultListeners
                .containsKey(this.requestCodes.get(fromClass)))
            this.resultListeners.get(this.requestCodes.get(fromClass))
                    .onResult(this.requestCodes.get(fromClass), resultCode, data);
    }

    /**
     * A later call with the same class or the same code replaces the earlier entry.
     */
    public final void addListener(int requestCode, Class toClass, OnResultListener listener) {
        this.resultListeners.put(requestCode, listener);
        this.requestCodes.put(toClass, requestCode);
    }

    /**
     * Removes the listener and the class mapped to this code. If several classes share the code,
     * only the last one seen is removed; if none does, remove(null) leaves the map unchanged.
     */
    public final void removeListener(int requestCode) {
        Object key = null;
        this.resultListeners.remove(requestCode);
        for (Map.Entry keyValue : requestCodes.entrySet()) {
            if (keyValue.getValue().equals(requestCode))
                key = keyValue.getKey();
        }
        requestCodes.remove(key);
    }

    public final void putExtras(Class toClass, Map extras) {
        this.pendingExtras.put(toClass, extras);
    }

    /**
     * One-shot read: the map is removed once taken, and null is returned when none is waiting.
     */
    public final Map takeExtras(Class clazz) {
        Map result = this.pendingExtras.get(clazz);
        if (result == null)
            return null;
        this.pendingExtras.remove(clazz);
        return result;
    }

    /**
     * Reads without removing, so a later takeExtras still returns the map.
     */
    public final Map peekExtras(Class clazz) {
        return this.pendingExtras.get(clazz);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        DataBus.onTerminate();
        ImageLoader.getInstance().destroy();
        if (this.urlReceiver != null)
            AndroidUtil.unregisterReceiver(getApplicationContext(), this.urlReceiver);
        if (this.shareReceiver != null)
            AndroidUtil.unregisterReceiver(getApplicationContext(), this.shareReceiver);
        if (this.h5InstallReceiver != null)
            AndroidUtil.unregisterReceiver(getApplicationContext(), this.h5InstallReceiver);
    }

    @Override
    public void onLowMemory() {
        // Frees only the in-memory image cache; the disk cache stays.
        ImageLoader.getInstance().clearMemoryCache();
        super.onLowMemory();
    }

    /**
     * Created lazily on the first call with the application instance, then reused.
     */
    public final ChannelDatabaseHelper getDbHelper() {
        if (this.userManager == null)
            this.userManager = new ChannelDatabaseHelper(instance);
        return this.userManager;
    }
}
