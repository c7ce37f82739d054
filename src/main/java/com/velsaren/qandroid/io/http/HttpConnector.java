/*
 * Sends one Request over HttpURLConnection and turns the reply into a Response. connect opens the
 * connection, and for HTTPS gives it a TLS context using TrustAnyX509TrustManager and
 * TrustAnyHostnameVerifier. It then sets the method and headers through setRequestMethod and
 * setRequestProperty, and reads a reflected field to decide whether to enable output. Next it
 * writes either a multipart body or the raw body bytes, reads the status, and hands off to
 * setResponseData for body and headers. Exceptions do not escape connect: they are logged and
 * mapped to a status on the returned Response, and the connection is disconnected in the finally
 * block.
 */
package com.velsaren.qandroid.io.http;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.velsaren.qandroid.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

@Instrumented
public class HttpConnector {
    private static final String TAG = "HttpConnector";
    /**
     * Chunk size in bytes for copying file contents into the request and the success response into
     * memory.
     */
    private static final int BYTE_ARRAY_SIZE = 1024;
    private static HttpConnector mSingleInsance;

    /**
     * Creates the shared instance on first call; connect and its helpers are static, so they do
     * not need it.
     */
    public static HttpConnector getInstance(){
        if(mSingleInsance == null){
            mSingleInsance = new HttpConnector();
        }
        return mSingleInsance;
    }

    /**
     * Returns a Response instead of throwing for any exception, so the caller must read
     * getHttpStatus to tell success from failure.
     */
    public static Response connect(Request request) {
        HttpURLConnection conn = null;
        Response response = new Response();
        try {
            Log.i(TAG, "request url : " + request.getParamUrl());
            URL url = new URL(request.getParamUrl());
            // HTTPS is chosen from the raw url, while the connection itself is opened on
            // getParamUrl, which for GET has the query parameters appended.
            boolean isHttps = request.getUrl().startsWith("https");
            if (isHttps) {
                TrustManager[] tm = { new TrustAnyX509TrustManager() };
                HostnameVerifier hv = new TrustAnyHostnameVerifier();
                SecureRandom srandom = new SecureRandom();
                HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) HttpInstrumentation.openConnection(url);
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers means no client certificate is presented; server certificates
                // are checked by TrustAnyX509TrustManager.
                sslContext.init(null, tm, srandom);


                httpsUrlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                // The socket factory and verifier are set on this connection only, so the platform
                // defaults stay unchanged.
                httpsUrlConnection.setHostnameVerifier(hv);
                conn = httpsUrlConnection;

            } else {
                conn = (HttpURLConnection) HttpInstrumentation.openConnection(url);
            }

            setRequestMethod(request, conn);
            setRequestProperty(request, conn);

            //通过反射读取连接实际的请求方法，非GET时开启输出
            try {
                Field methodFiled = null;
                if (isHttps) {
                    // The field named method is looked up one class higher on HTTPS than on HTTP;
                    // if the platform's class layout differs, getDeclaredField throws and the
                    // catch below only logs, leaving the output setting untouched.
                    methodFiled = conn.getClass().getSuperclass().getSuperclass().getDeclaredField("method");
                    // Reached only when the lookup succeeded; on HTTPS output is then enabled
                    // whatever the method, so the GET check below changes nothing there.
                    conn.setDoOutput(true);
                } else {
                    methodFiled = conn.getClass().getSuperclass().getDeclaredField("method");
                }
                if (methodFiled != null) {
                    //如果反射成功则进入
                    methodFiled.setAccessible(true);
                    // String.valueOf turns a null field value into "null", which is not GET and
                    // therefore enables output.
                    String oldMethod = String.valueOf(methodFiled.get(conn));
                    //如果连接不为GET则设置doouput为true
                    if (!"GET".equalsIgnoreCase(oldMethod)) {
                        conn.setDoOutput(true);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }

            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Both timeouts are in milliseconds; Request defaults them to 15000 for connecting and
            // 60000 for reading.
            conn.setConnectTimeout(request.getConectTimeOut());
            conn.setReadTimeout(request.getReadSocketTimeOut());
            if(request.getContentType() == Request.ContentType.FILE){
                // A FILE request whose files list is null writes no body at all, not even its body
                // params.
                if(request.getFiles() != null){
                    DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
                    StringBuffer sb = new StringBuffer();
                    // Each body param becomes a text part made of a boundary line, a disposition
                    // naming the key, type and encoding headers, a blank line, then the value and
                    // CRLF; for {"id": 7} the part ends with a blank line, then "7", then CRLF.
                    if(request.getBodyParam() != null){
                        Iterator<Map.Entry<String, Object>> iterator = request.getBodyParam().entrySet().iterator();
                        while (iterator.hasNext()){
                            Map.Entry<String, Object> entry = iterator.next();
                            sb.append("--");
                            sb.append(request.getBoundary());
                            sb.append("\r\n");
                            sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "\r\n");
                            sb.append("Content-Type: text/plain; charset=UTF-8" + "\r\n");
                            sb.append("Content-Transfer-Encoding: 8bit" + "\r\n");
                            sb.append("\r\n");
                            sb.append(entry.getValue());
                            sb.append("\r\n");
                        }
                        // getBytes here and for the file part headers below uses the platform
                        // default charset.
                        ds.write(sb.toString().getBytes());
                    }
                    List<File> files = request.getFiles();
                    int index = 0;
                    // File parts are named by position, so the first file goes out as field file0
                    // and the second as file1, each with its own name as filename.
                    for(File file : files){
                        sb = new StringBuffer();
                        sb.append("--");
                        sb.append(request.getBoundary());
                        sb.append("\r\n");
                        sb.append("Content-Disposition: form-data; name=\"file" + index + "\"; filename=\"" + file.getName() + "\"" + "\r\n");
                        sb.append("Content-Type: application/octet-stream; charset=UTF-8" + "\r\n");
                        sb.append("\r\n");
                        ds.write(sb.toString().getBytes());
                        InputStream ins = new FileInputStream(file);
                        byte[] buffer = new byte[BYTE_ARRAY_SIZE];
                        int len = 0;
                        // Copies the file in 1024-byte chunks so it is never held in memory whole.
                        while ((len = ins.read(buffer)) != -1) {
                            ds.write(buffer, 0, len);
                        }
                        ins.close();
                        ds.write("\r\n".getBytes());
                        index++;
                    }

                    // The closing delimiter is the boundary followed by "--", which ends the
                    // multipart body after the last file part.
                    ds.write(("--" + request.getBoundary() + "--" + "\r\n").getBytes());
                    ds.flush();
                    ds.close();
                }
            }else{
                // XML and JSON requests send the body bytes unchanged; with a null body no output
                // stream is opened.
                if(request.getBody() != null){
                    // The whole body is decoded as UTF-8 here only for the debug log.
                    Log.d(TAG, "request body : \n" + new String(request.getBody(), "UTF-8"));
                    OutputStream ot = conn.getOutputStream();
                    ot.write(request.getBody());
                    ot.flush();
                    ot.close();
                }
            }

            // The status is read before the body. A 4xx/5xx body is read from the error stream.
            response.setHttpStatus(conn.getResponseCode());
            // A status of 400 or above is read from the error stream; anything below, including
            // 3xx, is read from the normal input stream.
            setResponseData(request, response, conn, response.getHttpStatus() >= HttpURLConnection.HTTP_BAD_REQUEST);

            return response;

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            String error = e.getMessage();
            // A status still at 0 means none was stored before the failure: one specific exception
            // message is reported as 401, and any other such failure as 400. A status that was
            // already set is kept, for example 500 when reading the error body fails.
            if (response.getHttpStatus() == 0
                    && "Received authentication challenge is null".equals(error)) {
                response.setHttpStatus(HttpURLConnection.HTTP_UNAUTHORIZED);
            } else if (response.getHttpStatus() == 0) {
                response.setHttpStatus(HttpURLConnection.HTTP_BAD_REQUEST);
            }
            Log.w(TAG, "HttpConnector IOException ......!");
            return response;
        } finally {
            // Runs after the return value is computed, so setResponseData has read the streams
            // fully before disconnect.
            if (conn != null)
                conn.disconnect();
        }
    }

    /**
     * Fills the response body, raw bytes and headers from conn, with isError selecting the error
     * stream; the stream opened here is closed at the end only if no IOException was thrown first.
     */
    private static void setResponseData(Request request, Response response, HttpURLConnection conn, boolean isError) throws IOException{
        byte[] orignalBytes;
        InputStream is = null;
        BufferedReader reader = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[BYTE_ARRAY_SIZE];
        int len;
        if(isError){
            is = conn.getErrorStream();
            String error = "";
            // getErrorStream can return null, for example when the server sent no error body, and
            // the code then falls back to getInputStream.
            if(is == null){
                is = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is));
            }else{
                reader = new BufferedReader(new InputStreamReader(is));
            }
            // Lines are joined with no separator, so "a\nb" becomes "ab", and the reader decodes
            // with the platform default charset before getBytes re-encodes the text.
            String s = reader.readLine();
            while(s != null){
                error += s;
                s = reader.readLine();
            }
            orignalBytes = error.getBytes();

        }else{
            is = conn.getInputStream();
            // The success body is kept as raw bytes so that non-text content reaches
            // setOrignalBytes intact.
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            orignalBytes = baos.toByteArray();
        }

        // Multiple values for one header name are joined with commas, so values "a" and "b" become
        // "a,b".
        if (conn.getHeaderFields() != null) {
            String header = "";
            Iterator<Map.Entry<String, List<String>>> iterator = conn.getHeaderFields().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<String>> entry = iterator.next();
                if (entry.getValue() != null
                        && entry.getValue().size() > 0) {
                    header = entry.getValue().get(0);
                }
                for (int i = 1; i < entry.getValue().size(); i++) {
                    if (entry.getValue().get(i) != null)
                        header += ("," + entry.getValue().get(i));
                }

                // HttpURLConnection's header map can hold a null key for the status line, and that
                // key is passed to addHeader as is.
                response.addHeader(entry.getKey(), header);
            }
        }

        {
            // The body string is always decoded as UTF-8, whatever charset the server declared.
            response.setBody(new String(orignalBytes,"UTF-8"));
        }
        //有的请求是非文本数据
        response.setOrignalBytes(orignalBytes);
        if (is != null) {
            is.close();
        }

    }
    /**
     * Works on a copy of the request's headers, so the entries added here do not change the
     * Request. Content-Type is set first and caller headers are applied after it, so a caller
     * Content-Type replaces it, whereas the Accept, Accept-Language and Accept-Charset values put
     * here replace any caller value for those names.
     */
    private static void setRequestProperty(Request request, HttpURLConnection conn) {
        Map<String,String> headMap = request.getHttpHeader();
        if(request.getContentType() == Request.ContentType.XML){
            conn.setRequestProperty("Content-Type","text/xml;charset=UTF-8");
            headMap.put("Accept","text/xml");
        }else if(request.getContentType() == Request.ContentType.JSON){
            conn.setRequestProperty("Content-Type","application/json;charset=UTF-8");
            headMap.put("Accept","text/json");
        }else if(request.getContentType() == Request.ContentType.FILE){
            conn.setRequestProperty("Content-Type", "multipart/form-data;"
                    + "boundary=" + request.getBoundary());
        }
        conn.setRequestProperty( "Charset", "UTF-8");
        headMap.put("Accept-Language", "zh-cn,zh;q=0.5");
        headMap.put("Accept-Charset", "GB2312,utf-8;q=0.7,*;q=0.7");

        // setRequestProperty replaces an earlier value with the same name.
        for(String key : headMap.keySet()){
            conn.setRequestProperty(key, headMap.get(key));
        }
    }
    private static void setRequestMethod(Request request, HttpURLConnection conn) throws ProtocolException{
        // The enum constant name, GET or POST, is used directly as the HTTP method string.
        conn.setRequestMethod(request.getRequestMethod().toString());
    }
}
