/*
 * Adds no fields, so a login reply exposes only the base result code, message and times.
 */
package com.velsaren.qandroid.io.http.response;

public class LoginResponse extends BaseResponse {
}
