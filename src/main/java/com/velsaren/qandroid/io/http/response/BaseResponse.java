/*
 * Common base for the response classes: an int result code and message, plus two boxed Long times
 * that stay null when unset.
 */
package com.velsaren.qandroid.io.http.response;

public class BaseResponse {
    public int result_code;
    public String result_msg;
    public Long cur_time;
    public Long sysTime;
}
