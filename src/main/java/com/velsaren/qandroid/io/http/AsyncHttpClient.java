/*
 * Runs one HTTP request off the main thread and hands the Response to an HttpDataListener. The
 * public executeGet, excutePost and excuteFileUpload methods build a Request through getRequest,
 * which maps the action to a URL and adds fixed headers. The private execute then records the
 * action and request and starts the task on the thread pool. doInBackground may first try
 * connectDB, reporting through publishProgress and onProgressUpdate, then calls
 * HttpConnector.connect and signals the Handler, whose handleMessage passes action and response to
 * the listener. An instance can be started only once.
 */
package com.velsaren.qandroid.io.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.io.http.listener.HttpDataListener;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.io.http.url.UrlMapperConfig;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class AsyncHttpClient extends AsyncTask<Void, Void, Response> {
    private static final String TAG = "AsyncHttpClient";

    /**
     * Receives (action, response) on the thread that built the client, from handleMessage and from
     * onProgressUpdate; when null, results are dropped silently.
     */
    private HttpDataListener dataListener;

    private boolean readFromDbFirst; // 是否从数据库中先读取

    private Request request;

    /**
     * Set by execute so that a second start on the same instance throws instead of running again.
     */
    private boolean isSent;

    /**
     * Written on the worker thread and read on the main thread by handleMessage and
     * onProgressUpdate; stays null when connect throws before any value is set.
     */
    Response response;

    HttpAction action;

    private Handler myHandler;

    public AsyncHttpClient(HttpDataListener dataListener) {
        super();
        this.dataListener = dataListener;

        // A Handler built without a Looper binds to the constructing thread's Looper, so the
        // client must be created on a Looper thread, normally the main one, and handleMessage runs
        // there.
        myHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (dataListener != null) {
                    dataListener.onResult(action, response);
                }
            }
        };
    }

    @Override
    protected Response doInBackground(Void... params) {

        // Each publishProgress makes onProgressUpdate run on the main thread, but it delivers only
        // while readFromDbFirst is still set, so the cache path reports at most once.
        if (readFromDbFirst) {
            publishProgress();
            response = connectDB();
            if (response != null) {
                publishProgress();
                return response;
            }
        }
        publishProgress();
        Log.d("------------------", request.getParamUrl());
        try {
            // Any exception is printed and swallowed, and the listener is still notified below
            // with whatever response holds, possibly null.
            response = HttpConnector.connect(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result reaches the listener through the Handler message, not through onPostExecute.
        if (myHandler != null) {
            myHandler.sendEmptyMessage(0);
        }
        return response;
    }

    /**
     * The base version returns null, so unless a subclass overrides it the request always falls
     * through to the network.
     */
    protected Response connectDB() {

        return null;
    }

    /**
     * 执行http 访问请求
     * 
     * @param action
     * 
     * @param request
     * @param readSqlDataFirst 是否从缓存中取数据
     */
    private void execute(HttpAction action, Request request, boolean readSqlDataFirst) {
        // Guards against reuse: the second call on the same instance throws IllegalStateException
        // before any field is overwritten.
        if (isSent) {
            throw new IllegalStateException("Cannot be sent: the send() method has already been executed (send() method can be executed only once)");
        }
        Log.i("OkHttpClientManager", "AsyncHttpClient -- execute");
        this.action = action;
        this.request = request;
        isSent = true;
        this.readFromDbFirst = readSqlDataFirst;
        // The thread pool executor lets several clients run in parallel instead of queueing on the
        // serial executor.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * get 请求
     * 
     * @param action
     * @param params
     */
    public void executeGet(HttpAction action, Map<String, Object> params) {
        // GET parameters go into the body params and no raw body is set; the cache-first path is
        // off.
        Request request = getRequest(action, null, params, Request.RequestMethod.GET, null);
        execute(action, request, false);
    }

    public void execute(Request request) {
        // Takes the action from the request itself, so the request must already carry one, as
        // getRequest sets.
        execute(request.getAction(), request, false);
    }

    /**
     * 发起post 请求
     * 
     * @param action
     * @param body
     * @param header
     */
    public void excutePost(HttpAction action, String body, Map<String, String> header) {

        Request request = getRequest(action, body, null, Request.RequestMethod.POST, header);
        execute(action, request, false);
    }

    /**
     * 发起post 请求
     * 
     * @param action
     * @param body
     */
    public void excutePost(HttpAction action, String body) {

        Request request = getRequest(action, body, null, Request.RequestMethod.POST, null);
        execute(action, request, false);
    }

    /**
     * 发起file 上传
     * 
     * @param action
     * @param params
     * @param header
     * @param files
     */
    public void excuteFileUpload(HttpAction action, Map<String, Object> params, Map<String, String> header, File... files) {
        Request request = getRequest(action, null, params, Request.RequestMethod.POST, header);
        // Null entries in files are skipped, so passing none or only nulls still sends the
        // parameters alone.
        for (File file : files) {
            if (file != null)
                request.addFile(file);
        }
        request.setContentType(Request.ContentType.FILE);
        // Uploads get longer limits: for example, a 10 s connect timeout becomes 20 s and a 10 s
        // read timeout becomes 100 s.
        request.setConectTimeOut(request.getConectTimeOut() * 2);
        request.setReadSocketTimeOut(request.getReadSocketTimeOut() * 10);
        execute(request);
    }

    /**
     * 创建Request
     * 
     * @param action
     * @param body
     * @param params
     * @param method
     * @param header
     * @return
     */
    private Request getRequest(HttpAction action, String body, Map<String, Object> params, Request.RequestMethod method, Map<String, String> header) {
        Request request = new Request();
        request.setUrl(UrlMapperConfig.getUrl(action));

        request.setBodyParam(params);
        request.setAction(action);

        // A header map passed in by the caller is modified in place, and the fixed headers below
        // overwrite any caller values under the same keys.
        if (header == null) {
            header = new HashMap<String, String>();
        }
        header.put("User-Agent", AndroidUtil.getUserAgent());

        header.put("tId", OkHttpClientManager.getTID());
        header.put("rId", AppConstant.deviceCode);
        header.put("d-version", "2.0.1");

        request.setHeader(header);

        Log.d(TAG, "body-->" + body);
        // The body is sent as UTF-8 bytes; a null body leaves the request without one, as for GET
        // and uploads.
        if (body != null) {
            try {
                request.setBody(body.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException("UnsupportedEncoding>>" + body, e);
            }
        }
        // A null method keeps whatever default Request has.
        if (method != null) {
            request.setRequestMethod(method);
        }
        return request;
    }

    @Override
    protected void onProgressUpdate(Void... values) {

        super.onProgressUpdate(values);
        if (readFromDbFirst) {
            if (dataListener != null) {
                dataListener.onResult(action, response);
            }
            // Clearing the flag turns later progress calls into no-ops, so the cache result is
            // delivered once.
            readFromDbFirst = false;
        }
    }

    @Override
    protected void onPostExecute(Response result) {
        super.onPostExecute(result);
        // Only logs; the listener has already been notified through the Handler in doInBackground.
        Log.i(TAG, "onPostExecute");
    }

}
