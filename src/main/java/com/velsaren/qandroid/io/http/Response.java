/*
 * Holds one HTTP reply, filled field by field through setters; status and body can be read back,
 * while headers and raw bytes are only written.
 */
package com.velsaren.qandroid.io.http;

import java.util.HashMap;
import java.util.Map;

/**
 * What HttpConnector got back: status, headers, the body as text and as bytes.
 */
public class Response {

    private int httpStatus;
    private Map<String, String> headers = new HashMap<String, String>();
    private String body;
    private byte[] orignalBytes;

    public int getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void addHeader(String name, String value) {
        // A repeated header name keeps only its last value.
        headers.put(name, value);
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setOrignalBytes(byte[] orignalBytes) {
        this.orignalBytes = orignalBytes;
    }
}
