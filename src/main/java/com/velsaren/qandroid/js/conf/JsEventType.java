/*
 * Lists five event kinds: init, refresh, login, stop and pay.
 */
package com.velsaren.qandroid.js.conf;

public enum JsEventType {
    INIT, REFRESH, LOGIN, STOP, PAY
}
