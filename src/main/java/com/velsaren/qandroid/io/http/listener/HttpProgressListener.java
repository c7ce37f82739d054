/*
 * Callback interface that pairs an HttpAction with an int progress value; the scale of that value
 * is not fixed here.
 */
package com.velsaren.qandroid.io.http.listener;

import com.velsaren.qandroid.io.http.url.HttpAction;

public interface HttpProgressListener {

    public void onProgress(HttpAction action, int progress);
}
