/*
 * Callback interface that hands an implementer an HttpAction together with the Response produced
 * for it.
 */
package com.velsaren.qandroid.io.http.listener;

import com.velsaren.qandroid.io.http.Response;
import com.velsaren.qandroid.io.http.url.HttpAction;

public interface HttpDataListener {
    
    public void onResult(HttpAction action, Response response);

}
