/*
 * Wraps one shared OkHttp client to send GET, form POST, JSON POST, multipart upload and file
 * download requests, either blocking on the caller's thread or queued on the client's own threads.
 * Public static methods fetch the lazily created singleton and forward to private underscore
 * methods, which turn relative API paths into full URLs via formatApiUrl, attach tracking headers
 * and hand the request to a deliveryResult variant or a download routine. For queued API calls, a
 * status 200 body is passed back as raw text or parsed with Gson into the requested class. Every
 * queued result, success or failure, is posted through a main-looper Handler, so ResultCallback
 * methods run on the UI thread. Request ids come from the synchronized getTID, whose counter is
 * shared by every request, and the cache-aware variants also save the body to a named file and
 * return the stored copy at once.
 */
package com.velsaren.qandroid.io.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttpInstrumentation;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.file.FileUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.okhttp2.NBSOkHttp2Instrumentation;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

@Instrumented
public class OkHttpClientManager {

    private static final String TAG = "OkHttpClientManager";
    /**
     * Lazily created single instance; every static entry point reaches the private methods through
     * it.
     */
    private static OkHttpClientManager mInstance;
    /**
     * One client for every call made here, so all requests share its connection pool and
     * dispatcher threads.
     */
    OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper; results are posted through it so callbacks and view updates run on
     * the UI thread even though responses arrive on the client's worker threads.
     */
    private Handler mDelivery;
    Gson mGson;

    /**
     * Request counter behind the logged-in tId; -1 means not yet seeded. It is only read and
     * written inside the synchronized getTID, which is what keeps concurrent requests from getting
     * the same value.
     */
    private static long time = -1L;

    /**
     * Private so instances come only from getInstance; Looper.getMainLooper works from any thread,
     * so the first caller may be a background thread.
     */
    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        mDelivery = new Handler(Looper.getMainLooper());
    }


    /**
     * The outer null check skips the lock once the instance exists; the inner check, under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static OkHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Blocking GET with no custom headers and the url used exactly as given. It throws IOException
     * on network failure, but a non-2xx status still comes back as a normal Response. Because it
     * blocks, it must not be called from the Android main thread.
     */
    private Response _getAsyn(final String url) throws IOException {
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(url);
        // The request is built through the instrumentation helper, which takes the builder in
        // place of a direct builder.build().
        final com.squareup.okhttp.Request request = !(builder instanceof Request.Builder) ? builder.build() : NBSOkHttp2Instrumentation.build(builder);
        Call call;
        if (!(mOkHttpClient instanceof OkHttpClient)) {
            call = mOkHttpClient.newCall(request);
        } else {
            call = OkHttpInstrumentation.newCall(mOkHttpClient, request);
        }
        return call.execute();
    }

    /**
     * string() reads the whole body into memory and closes it; the status code is not checked, so
     * an error page comes back as ordinary text.
     */
    private String _getAsString(String url) throws IOException {
        Response execute = _getAsyn(url);
        return execute.body().string();
    }

    /**
     * Cache-aware GET: the url already carries its query string, built by formatApiUrl in the
     * public getAsyn. The return value is the cached copy handed back by deliveryResult, not the
     * new response.
     */
    private <T> T _getAsyn(final Context context, final String cacheName, String url, Map<String, Object> params, final ResultCallback callback,
                           final Class<T> cls) {
        // Each request costs one getTID call, so for a logged-in user every request advances the
        // shared counter by one.
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(url)
                .addHeader("User-Agent", AndroidUtil.getUserAgent()).addHeader("tId", OkHttpClientManager.getTID())
                .addHeader("rId", AppConstant.deviceCode).addHeader("d-version", "2.0.1");
        final com.squareup.okhttp.Request request = !(builder instanceof Request.Builder) ? builder.build() : NBSOkHttp2Instrumentation.build(builder);

        return deliveryResult(context, cacheName, callback, request, cls);
    }

    /**
     * Callback-only GET; the result arrives later through callback, typed by cls.
     */
    private void _getAsyn(String url, Map<String, Object> params, final ResultCallback callback, Class<? extends Object> cls) {
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(url)
                .addHeader("User-Agent", AndroidUtil.getUserAgent()).addHeader("tId", OkHttpClientManager.getTID())
                .addHeader("rId", AppConstant.deviceCode).addHeader("d-version", "2.0.1");
        final com.squareup.okhttp.Request request = !(builder instanceof Request.Builder) ? builder.build() : NBSOkHttp2Instrumentation.build(builder);

        deliveryResult(callback, request, cls);
    }

    /**
     * Synchronized because the static counter is shared by requests built on any thread.
     */
    public static synchronized String getTID() {
        String tId = "";

        // With no user info, the id is the device code from the config cache; when that is empty,
        // a new random UUID is made on every call and not stored, so consecutive anonymous
        // requests get different ids.
        if (Config.getUserInfo() == null) {
            tId = Config.getConfigCache(false, "byzq_deviceCode");
            if (StringUtil.isEmpty(tId)) {
                tId = UUID.randomUUID().toString();
            }
        } else {
            // Logged-in form is uid-counter.
            String uid = Config.getUserInfo().get("uid");

            // seconds elapsed since a fixed base time, counted up by one per request
            if (-1L == time) {
                time = (new Date().getTime() / 1000) - (1451624399);
            }

            // Example: if seeding gives 1000, uid "42" gets "42-1001" on this call and "42-1002"
            // on the next.
            time++;
            tId = uid + "-" + time;
        }
        return tId;
    }

    /**
     * Blocking form-encoded POST; the path is expanded by formatApiUrl before the request is
     * built.
     */
    private Response _post(String url, Param... params) throws IOException {
        url = formatApiUrl(url, null);
        Request request = buildPostRequest(url, params);
        Call call;
        if (!(mOkHttpClient instanceof OkHttpClient)) {
            call = mOkHttpClient.newCall(request);
        } else {
            call = OkHttpInstrumentation.newCall(mOkHttpClient, request);
        }

        return call.execute();
    }

    /**
     * Blocking POST of a JSON string; same url handling as the form variant.
     */
    private Response _post(String url, String json) throws IOException {
        url = formatApiUrl(url, null);
        Request request = buildPostRequest(url, json);
        Call call;
        if (!(mOkHttpClient instanceof OkHttpClient)) {
            call = mOkHttpClient.newCall(request);
        } else {
            call = OkHttpInstrumentation.newCall(mOkHttpClient, request);
        }

        return call.execute();
    }

    /**
     * The url is formatted here and again inside _post; the second pass leaves it unchanged
     * because a full url already contains "http".
     */
    private String _postAsString(String url, Param... params) throws IOException {
        Response response = _post(formatApiUrl(url, null), params);
        return response.body().string();
    }

    /**
     * Queued JSON POST; the outcome goes only to callback.
     */
    private void _postAsyn(final String url, final ResultCallback callback, Class<? extends Object> cls, String json) {
        final com.squareup.okhttp.Request okRequest = buildPostRequest(formatApiUrl(url, null), json);
        deliveryResult(callback, okRequest, cls);
    }


    /**
     * Queued JSON POST that also refreshes the named cache file and returns its previous contents
     * immediately.
     */
    private <T> T _postAsyn(final Context context, final String cacheName, final String url, final ResultCallback<T> callback,
                            Class<T> cls, String json) {
        final com.squareup.okhttp.Request okRequest = buildPostRequest(formatApiUrl(url, null), json);
        return deliveryResult(context, cacheName, callback, okRequest, cls);
    }

    /**
     * Map entries become form fields in the map's iteration order; a null map gives an empty form.
     */
    private void _postAsyn(String url, final ResultCallback callback, Map<String, String> param, Class<? extends Object> cls) {
        Param[] params = map2Params(param);
        Request request = buildPostRequest(formatApiUrl(url, null), params);
        deliveryResult(callback, request, cls);
    }


    /**
     * Blocking multipart upload; unlike the queued upload variants, the url is not passed through
     * formatApiUrl and must already be complete.
     */
    private Response _post(String url, File[] files, String[] fileKeys, Param... params) throws IOException {
        com.squareup.okhttp.Request request = buildMultipartFormRequest(url, files, fileKeys, params);
        Call call;
        if (!(mOkHttpClient instanceof OkHttpClient)) {
            call = mOkHttpClient.newCall(request);
        } else {
            call = OkHttpInstrumentation.newCall(mOkHttpClient, request);
        }
        return call.execute();
    }

    /**
     * Single-file multipart upload with no extra form fields.
     */
    private Response _post(String url, File file, String fileKey) throws IOException {
        com.squareup.okhttp.Request request = buildMultipartFormRequest(url, new File[] { file }, new String[] { fileKey }, null);
        Call call;
        if (!(mOkHttpClient instanceof OkHttpClient)) {
            call = mOkHttpClient.newCall(request);
        } else {
            call = OkHttpInstrumentation.newCall(mOkHttpClient, request);
        }
        return call.execute();
    }

    private Response _post(String url, File file, String fileKey, Param... params) throws IOException {
        com.squareup.okhttp.Request request = buildMultipartFormRequest(url, new File[] { file }, new String[] { fileKey }, params);
        Call call;
        if (!(mOkHttpClient instanceof OkHttpClient)) {
            call = mOkHttpClient.newCall(request);
        } else {
            call = OkHttpInstrumentation.newCall(mOkHttpClient, request);
        }
        return call.execute();
    }


    /**
     * Queued multipart upload of several files; fileKeys must hold a part name for each index of
     * files.
     */
    private void _postAsyn(String url, final ResultCallback callback, File[] files, String[] fileKeys, Class<? extends Object> cls,
                           Param... params) throws IOException {
        com.squareup.okhttp.Request request = buildMultipartFormRequest(formatApiUrl(url, null), files, fileKeys, params);
        deliveryResult(callback, request, cls);
    }

    private void _postAsyn(String url, final ResultCallback callback, File file, String fileKey, Class<? extends Object> cls) throws IOException {
        com.squareup.okhttp.Request request = buildMultipartFormRequest(formatApiUrl(url, null), new File[] { file }, new String[] { fileKey }, null);
        deliveryResult(callback, request, cls);
    }

    private void _postAsyn(String url, final ResultCallback callback, File file, String fileKey, Class<? extends Object> cls, Param... params)
            throws IOException {
        // getInstance() returns this same object, so this is the same formatting as in the sibling
        // overloads.
        com.squareup.okhttp.Request request = buildMultipartFormRequest(getInstance().formatApiUrl(url, null), new File[] { file },
                new String[] { fileKey }, params);
        deliveryResult(callback, request, cls);
    }

    /**
     * Downloads url into destFileDir, naming the file after the last path segment of the url.
     */
    private void _downloadAsyn(final String url, final String destFileDir, final ResultCallback callback) {
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(url);
        final Request request = !(builder instanceof Request.Builder) ? builder.build() : NBSOkHttp2Instrumentation.build(builder);
        Call call;
        if (!(mOkHttpClient instanceof OkHttpClient)) {
            call = mOkHttpClient.newCall(request);
        } else {
            call = OkHttpInstrumentation.newCall(mOkHttpClient, request);
        }

        // Both callbacks run on the client's worker thread, so results are forwarded through the
        // main-looper handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                sendFailedStringCallback(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                InputStream is = null;
                // The body is copied in 2048-byte chunks so a large file is never held in memory
                // at once.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // The stream is taken before the status check so the finally block closes it
                    // on the error path too; isSuccessful accepts any 2xx code.
                    if (!response.isSuccessful()) {
                        sendFailedStringCallback(response.request(), new IOException("HTTP " + response.code()), callback);
                        return;
                    }
                    // FileOutputStream truncates an existing file of the same name, so a repeated
                    // download overwrites it.
                    File file = new File(destFileDir, getFileName(url));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // 如果下载文件成功，第一个参数为文件的绝对路径
                    sendSuccessResultCallback(file.getAbsolutePath(), callback);
                } catch (IOException e) {
                    // Covers read and write failures as well as the file not being creatable in
                    // destFileDir.
                    sendFailedStringCallback(response.request(), e, callback);
                } finally {
                    // Close failures are swallowed so they cannot replace the success or failure
                    // already sent.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Same download flow, but the caller chooses the file name.
     */
    private void _downloadAsyn(final String url, final String destFileDir, final String fileName, final ResultCallback callback) {
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(url);
        final Request request = !(builder instanceof Request.Builder) ? builder.build() : NBSOkHttp2Instrumentation.build(builder);
        Call call;
        if (!(mOkHttpClient instanceof OkHttpClient)) {
            call = mOkHttpClient.newCall(request);
        } else {
            call = OkHttpInstrumentation.newCall(mOkHttpClient, request);
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                sendFailedStringCallback(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                InputStream is = null;
                // Only 200 and 302 are written to disk; every other code, including other 2xx
                // codes, is reported as an error.
                if (response.code() == HttpURLConnection.HTTP_MOVED_TEMP || response.code() == HttpURLConnection.HTTP_OK) {
                    Log.i(TAG, response.code() + "");
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = response.body().byteStream();
                        File file = new File(destFileDir, fileName);
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        // 如果下载文件成功，第一个参数为文件的绝对路径
                        sendSuccessResultCallback(file.getAbsolutePath(), callback);
                    } catch (IOException e) {
                        sendFailedStringCallback(response.request(), e, callback);
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }
                } else {
                    Log.i(TAG, response.code() + "");
                    // The error carries the status code in its message, e.g. "HTTP 404".
                    sendFailedStringCallback(response.request(), new IOException("HTTP " + response.code()), callback);
                    try {
                        // Closing the body stream releases the connection even though nothing is
                        // read.
                        response.body().byteStream().close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    final String getFileName(String path) {
        int separatorIndex = path.lastIndexOf("/");
        return (separatorIndex < 0) ? path : path.substring(separatorIndex + 1, path.length());
    }

    /**
     * Views may only be touched on the UI thread, so the image change is posted to the main-looper
     * handler.
     */
    private void setErrorResId(final ImageView view, final int errorResId) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                view.setImageResource(errorResId);
            }
        });
    }

    /**
     * 对请求的Api地址进行格式化。判断是否有全域名，加上http://，参数等
     *
     * @param args 请求的参数
     */
    private String formatApiUrl(String api, Map<String, Object> args) {
        // A value containing "http" anywhere is treated as a full url and returned untouched, and
        // then args are not appended either.
        if (!api.contains("http")) {
            String apiHost = "http://";
            // Auth paths always go over https to the auth host, with "8050" in that host string
            // replaced by "9443".
            if (api.contains("/auth-web")) {
                apiHost = "https://" + Config.getAuthApiHost().replace("8050", "9443");
                api = apiHost + api;
            } else if (api.contains("/app-web/api/acct")) {
                // Account payment paths always go over https to the pay host.
                apiHost = "https://" + Config.getPayApiHost();
                api = apiHost + api;
            } else {
                if (AppConstant.isHttps) {
                    apiHost = "https://";
                    api = apiHost + Config.getApiHost() + api;
                } else {

                    api = apiHost + Config.getApiHost().replace("api.", "www.") + api;
                }
            }

            if (args != null) {
                for (String key : args.keySet()) {
                    String param = com.velsaren.qandroid.io.http.Request.encodeParam(key) + "="
                            + com.velsaren.qandroid.io.http.Request.encodeParam(args.get(key));
                    if (!api.contains("?")) {
                        api += "?" + param;
                    } else {
                        api += "&" + param;
                    }
                }

                // Spaces are turned into %20 only on this branch, when args were given.
                if (!StringUtil.isEmpty(api) && api.contains(" ")) {
                    api = api.replace(" ", "%20");
                }
            }
        }
        return api;

    }

    /**
     * Puts param in place of the first placeholder: "/user/%d/info" with "7" gives "/user/7/info".
     */
    private String setApiParam(String apiStr, String param) {

        // %d is rewritten to %s first so either placeholder style is found by one search.
        apiStr = apiStr.replace("%d", "%s");

        int x = 0;
        if (apiStr.indexOf("%s") != -1) {
            x = apiStr.indexOf("%s");
        } else {
            Log.i(TAG, "字符串格式转换错误");
        }

        apiStr = apiStr.substring(0, x) + param + apiStr.substring(x + 2, apiStr.length());

        return apiStr;
    }
    /**
     * Public blocking GET; see _getAsyn(String) for the rules on headers, url and status.
     */
    public static Response getAsyn(String url) throws IOException {
        return getInstance()._getAsyn(url);
    }

    public static String getAsString(String url) throws IOException {
        return getInstance()._getAsString(url);
    }

    /**
     * Same as the args overload with no query parameters.
     */
    public static void getAsyn(String url, ResultCallback callback, Class<? extends Object> cls) {
        getAsyn(url, null, callback, cls);
    }

    /**
     * Args go into the query string; the request is sent as a GET with no body.
     */
    public static void getAsyn(String url, Map<String, Object> args, ResultCallback<? extends Object> callback, Class<? extends Object> cls) {
        url = getInstance().formatApiUrl(url, args);
        getInstance()._getAsyn(url, args, callback, cls);
    }

    /**
     * Returns the cached copy for cacheName at once (null when cacheName is empty); fresh data
     * arrives later through callback.
     */
    public static <T> T getAsyn(Context context, String cacheName, String url, Map<String, Object> args, ResultCallback<T> callback, Class<T> cls) {
        url = getInstance().formatApiUrl(url, args);
        return getInstance()._getAsyn(context, cacheName, url, args, callback, cls);
    }

    public static Response post(String url, Param... params) throws IOException {
        return getInstance()._post(url, params);
    }

    public static String postAsString(String url, Param... params) throws IOException {
        return getInstance()._postAsString(url, params);
    }

    /**
     * Sends jsonStr unchanged as the body and logs it first.
     */
    public static void postAsyn(String url, final ResultCallback callback, Class<? extends Object> cls, String jsonStr) {
        Log.i(TAG, "post数据 " + jsonStr);
        getInstance()._postAsyn(url, callback, cls, jsonStr);
    }


    public static <T> T postAsyn(final Context context, final String cacheName, final String url, final ResultCallback<T> callback, Class<T> cls,
                                 String jsonStr) {
        return getInstance()._postAsyn(context, cacheName, url, callback, cls, jsonStr);
    }

    /**
     * Wraps args under the last path segment of url: url "/api/login" with {name: "a"} sends
     * {"login":{"name":"a"}}.
     */
    public static void postAsyn(Context context, String url, ResultCallback callback, Class<? extends Object> cls, Map<String, Object> args) {
        HashMap<String, Object> map = new HashMap<>();
        // With no slash in url, lastIndexOf gives -1 and the whole url becomes the key.
        String method = url.substring(url.lastIndexOf("/") + 1);
        map.put(method, args);
        Gson gson = new Gson();
        String jsonStr = !(gson instanceof Gson) ? gson.toJson(map) : NBSGsonInstrumentation.toJson(gson, map);
        Log.i(TAG, "post数据 " + jsonStr);
        getInstance()._postAsyn(url, callback, cls, jsonStr);
    }
    /**
     * Sends args as a form-encoded body rather than JSON.
     */
    public static void postAsyn(String url, final ResultCallback callback, Map<String, String> args, Class<? extends Object> cls) {
        getInstance()._postAsyn(url, callback, args, cls);

    }

    /**
     * Blocking multipart uploads; the url must already be complete because these overloads do not
     * format it.
     */
    public static Response post(String url, File[] files, String[] fileKeys, Param... params) throws IOException {
        return getInstance()._post(url, files, fileKeys, params);
    }

    public static Response post(String url, File file, String fileKey) throws IOException {
        return getInstance()._post(url, file, fileKey);
    }

    public static Response post(String url, File file, String fileKey, Param... params) throws IOException {
        return getInstance()._post(url, file, fileKey, params);
    }

    /**
     * Queued multipart uploads; these overloads do format the url.
     */
    public static void postAsyn(String url, final ResultCallback callback, File[] files, String[] fileKeys, Class<? extends Object> cls,
                                Param... params) throws IOException {
        getInstance()._postAsyn(url, callback, files, fileKeys, cls, params);
    }

    public static void postAsyn(String url, final ResultCallback callback, File file, String fileKey, Class<? extends Object> cls) throws IOException {
        getInstance()._postAsyn(url, callback, file, fileKey, cls);
    }

    public static void postAsyn(String url, final ResultCallback callback, File file, String fileKey, Class<? extends Object> cls, Param... params)
            throws IOException {
        getInstance()._postAsyn(url, callback, file, fileKey, cls, params);
    }


    /**
     * Queued download; the result passed to onResponse is the absolute path of the written file as
     * a String.
     */
    public static void downloadAsyn(String url, String destFileDir, ResultCallback callback) {
        getInstance()._downloadAsyn(url, destFileDir, callback);
    }

    public static void downloadAsyn(String url, String destFileDir, String fileName, ResultCallback callback) {
        getInstance()._downloadAsyn(url, destFileDir, fileName, callback);
    }

    /**
     * Builds a multipart/form-data POST with one part per param followed by one part per non-null
     * file.
     */
    private com.squareup.okhttp.Request buildMultipartFormRequest(String url, File[] files, String[] fileKeys, Param[] params) {
        params = validateParam(params);

        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Param param : params) {
            // Text parts are given no media type, so only the Content-Disposition header describes
            // them.
            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + param.key + "\""),
                    RequestBody.create(null, param.value));
        }
        if (files != null) {
            RequestBody fileBody = null;
            for (int i = 0; i < files.length; i++) {
                // Null entries are skipped but the index still advances, so fileKeys[i] stays
                // matched to files[i].
                if (files[i] != null) {
                    File file = files[i];
                    String fileName = file.getName();
                    // The part's content type comes from the file name extension via
                    // guessMimeType.
                    fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileName)), file);

                    builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + fileKeys[i] + "\"; filename=\"" + fileName + "\""),
                            fileBody);
                }
            }
        }
        RequestBody requestBody = builder.build();
        // Carries the tId, rId and d-version headers; unlike the other builders, no User-Agent
        // header is added here.
        Request.Builder requestBuilder = new com.squareup.okhttp.Request.Builder()
                .addHeader("tId", getTID()).addHeader("rId", AppConstant.deviceCode).addHeader("d-version", "2.0.1")
                .url(url).post(requestBody);
        return !(requestBuilder instanceof Request.Builder) ? requestBuilder.build() : NBSOkHttp2Instrumentation.build(requestBuilder);
    }

    /**
     * Looks up the content type by file name extension in the JDK file-name map; an unknown or
     * missing extension falls back to application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Lets callers pass null for "no fields" so the builder loop can always iterate.
     */
    private Param[] validateParam(Param[] params) {
        if (params == null)
            return new Param[0];
        else
            return params;
    }

    /**
     * Array order follows the map's iteration order, so a HashMap gives no fixed field order.
     */
    private Param[] map2Params(Map<String, String> params) {
        if (params == null)
            return new Param[0];
        int size = params.size();
        Param[] res = new Param[size];
        Set<Map.Entry<String, String>> entries = params.entrySet();
        int i = 0;
        for (Map.Entry<String, String> entry : entries) {
            res[i++] = new Param(entry.getKey(), entry.getValue());
        }
        return res;
    }

    /**
     * Runs request on the client's threads and reports through callback on the UI thread.
     */
    private void deliveryResult(final ResultCallback callback, final com.squareup.okhttp.Request request, final Class<? extends Object> cls) {
        // Captured before enqueueing, so the logged time includes any wait in the dispatcher
        // queue.
        final long time = System.currentTimeMillis();
        Call call;
        if (!(mOkHttpClient instanceof OkHttpClient)) {
            call = mOkHttpClient.newCall(request);
        } else {
            call = OkHttpInstrumentation.newCall(mOkHttpClient, request);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                sendFailedStringCallback(request, e, callback);
                Log.i(TAG, request.urlString());
            }

            @Override
            public void onResponse(Response response) {
                long elapsed = System.currentTimeMillis() - time;
                Log.i(TAG, request.urlString());
                Log.i(TAG, "请求耗时 -- " + elapsed + "ms");
                try {
                    // Only exactly 200 counts as success; any other code, including other 2xx,
                    // goes to onError.
                    if (response.code() == HttpURLConnection.HTTP_OK) {

                        String body = response.body().string();
                        Log.i(TAG, cls.getName() + " 请求的数据 ====  " + body);
                        // Asking for String.class returns the raw body without parsing.
                        if (cls == String.class) {
                            sendSuccessResultCallback(body, callback);
                        } else {
                            Gson gson = new Gson();
                            Object result = !(gson instanceof Gson) ? gson.fromJson(body, cls) : NBSGsonInstrumentation.fromJson(gson, body, cls);
                            // For BaseResponse results, sysTime is set from the server's Date
                            // header.
                            if (result instanceof BaseResponse) {
                                String timeStr = response.headers().get("Date");
                                // The pattern matches the HTTP date format; Locale.US makes day
                                // and month names parse as English, and the GMT zone makes the
                                // result absolute epoch milliseconds.
                                SimpleDateFormat format = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.US);
                                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                                Date date = null;
                                // With no Date header sysTime is left as parsing produced it; when
                                // the header exists but cannot be parsed, the device clock is used
                                // instead.
                                if (!StringUtil.isEmpty(timeStr)) {
                                    try {
                                        date = format.parse(timeStr);
                                    } catch (ParseException e) {
                                        Log.e(TAG, "头部 时间转换错误 ： ", e);
                                        e.printStackTrace();
                                    }
                                    if (date != null) {
                                        ((BaseResponse) result).sysTime = date.getTime();
                                    } else {
                                        ((BaseResponse) result).sysTime = System.currentTimeMillis();
                                    }

                                }
                            }
                            sendSuccessResultCallback(result, callback);
                        }
                    } else {
                        // The error sent for a non-200 status carries no message, so the code is
                        // not passed on to the callback.
                        sendFailedStringCallback(response.request(), new Exception(), callback);
                    }
                } catch (IOException e) {
                    // IOException comes from reading the body, JsonParseException from Gson; the
                    // final catch routes any other failure to onError as well.
                    sendFailedStringCallback(response.request(), e, callback);
                    return;
                } catch (JsonParseException e) {
                    sendFailedStringCallback(response.request(), e, callback);
                    Log.e(TAG, "Json转换错误 ： ", e);
                    return;
                } catch (Exception e) {
                    sendFailedStringCallback(response.request(), e, callback);
                    return;
                } finally {
                    mGson = null;
                }
            }
        });
    }

    /**
     * Cache-aware delivery: returns the stored copy synchronously and refreshes the cache when the
     * response arrives.
     */
    private <T> T deliveryResult(final Context context, final String cacheName, final ResultCallback callback,
                                 final com.squareup.okhttp.Request request, final Class<T> cls) {
        final long time = System.currentTimeMillis();
        // The no-argument Handler binds to the calling thread's looper, so the caller must be on a
        // looper thread; enqueueing happens only after this method has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Call call;
                if (!(mOkHttpClient instanceof OkHttpClient)) {
                    call = mOkHttpClient.newCall(request);
                } else {
                    call = OkHttpInstrumentation.newCall(mOkHttpClient, request);
                }
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(com.squareup.okhttp.Request request, IOException e) {

                        sendFailedStringCallback(request, e, callback);
                    }

                    @Override
                    public void onResponse(Response response) {
                        long elapsed = System.currentTimeMillis() - time;
                        Log.i(TAG, request.urlString() + ", 请求耗时 -- " + elapsed + "ms");
                        try {
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                Gson gson = new Gson();
                                String body = response.body().string();
                                // The raw body is saved before parsing, so a body that then fails
                                // to parse is still cached and will be returned by the next call.
                                FileUtil.saveDataToFile(context, cacheName, body);
                                Log.i(TAG, cls.getName() + " 请求的数据 ====  " + body);
                                if (cls == String.class) {
                                    sendSuccessResultCallback(body, callback);
                                } else {
                                    Object result = !(gson instanceof Gson) ? gson.fromJson(body, cls) : NBSGsonInstrumentation.fromJson(gson, body, cls);
                                    sendSuccessResultCallback(result, callback);
                                }
                            } else {
                                sendFailedStringCallback(response.request(), new Exception(), callback);
                            }
                        } catch (IOException e) {
                            sendFailedStringCallback(response.request(), e, callback);
                            return;
                        } catch (JsonParseException e) {
                            Log.e(TAG, cls.getName() + " json解析出错 ====  " + e.getMessage());
                            sendFailedStringCallback(response.request(), e, callback);
                            return;
                        } catch (Exception e) {
                            sendFailedStringCallback(response.request(), e, callback);
                            return;
                        } finally {
                            mGson = null;
                        }
                    }
                });
            }
        });
        // With an empty cacheName nothing cached is looked up and null is returned.
        return StringUtil.isEmpty(cacheName) ? null : FileUtil.getCacheData(context, cacheName, cls);
    }

    /**
     * Posts onError to the UI thread; a null callback makes the result silently dropped.
     */
    final void sendFailedStringCallback(final com.squareup.okhttp.Request request, final Exception e, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onError(request, e);
            }
        });
    }

    /**
     * Posts onResponse to the UI thread with the parsed object, raw string or downloaded file
     * path.
     */
    final void sendSuccessResultCallback(final Object object, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {

                if (callback != null) {
                    callback.onResponse(object);
                }
            }
        });
    }

    //构建postRequest
    private com.squareup.okhttp.Request buildPostRequest(String Url, Param[] params) {
        // A null params array is treated as empty, which still sends a POST with an empty form
        // body.
        if (params == null) {
            params = new Param[0];
        }
        com.squareup.okhttp.FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Param param : params) {
            builder.add(param.key, param.value);
        }
        RequestBody requestBody = builder.build();
        // Same tracking headers as the GET builders, plus the User-Agent.
        Request.Builder requestBuilder = new com.squareup.okhttp.Request.Builder()
                .url(Url)
                .post(requestBody)
                .addHeader("User-Agent", AndroidUtil.getUserAgent())
                .addHeader("tId", getTID())
                .addHeader("rId", AppConstant.deviceCode)
                .addHeader("d-version", "2.0.1");
        return !(requestBuilder instanceof Request.Builder) ? requestBuilder.build() : NBSOkHttp2Instrumentation.build(requestBuilder);
    }

    private com.squareup.okhttp.Request buildPostRequest(String Url, String jsonStr) {

        // With no charset in the media type, OkHttp encodes the string as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        Request.Builder builder = new com.squareup.okhttp.Request.Builder()
                .url(Url)
                .post(body)
                .addHeader("User-Agent", AndroidUtil.getUserAgent())
                .addHeader("tId", getTID())
                .addHeader("rId", AppConstant.deviceCode)
                .addHeader("d-version", "2.0.1");
        return !(builder instanceof Request.Builder) ? builder.build() : NBSOkHttp2Instrumentation.build(builder);
    }


    /**
     * Both methods are called on the UI thread. T should match the cls passed with the request,
     * since the result is handed over without a compile-time check and a mismatch surfaces as a
     * ClassCastException in the callback.
     */
    public abstract static class ResultCallback<T> {
        /**
         * UI Thread
         *
         * @param response
         */
        public abstract void onResponse(T response);

        /**
         * UI Thread
         *
         * @param request
         * @param e
         */
        public abstract void onError(com.squareup.okhttp.Request request, Exception e);

    }

    /**
     * One form field as a key and value pair; the no-argument constructor leaves both null.
     */
    public static class Param {
        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Package-private so the request builders read them directly.
         */
        String key;
        String value;
    }

}
