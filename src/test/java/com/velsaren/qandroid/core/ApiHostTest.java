/*
 * Checks the address OkHttpClientManager.getAsyn builds for a path. The setup gives the API,
 * sign-in and pay hosts, and each check sends a request to a path the server lacks, then reads the
 * failed request's URL in the error callback. Paths under /auth-web are expected on the sign-in
 * host and paths under /app-web/api/acct on the pay host, both over https. Other paths are
 * expected on http and the www host while AppConstant.isHttps is false, and on https and the API
 * host while it is true.
 */
package com.velsaren.qandroid.core;

import static org.junit.Assert.assertEquals;


import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** OkHttpClientManager sends sign-in and pay over HTTPS to their hosts, the rest by the scheme the start config chose. */
@RunWith(RobolectricTestRunner.class)
public class ApiHostTest {
    /**
     * Written only by the error callback of the latest call; sent clears it first, so a call that
     * never fails yields null rather than an earlier address.
     */
    String url;

    @Before
    public void hosts() {
        com.velsaren.qandroid.conf.Config.setApiHost("api.scoreapp.example");
        com.velsaren.qandroid.conf.Config.setAuthApiHost("login.scoreapp.example");
        com.velsaren.qandroid.conf.Config.setPayApiHost("pay.scoreapp.example");
        AppConstant.deviceCode = "device-1";
    }

    /** The address a request went to, read from the failure of a path the server does not have. */
    String sent(String path, Map<String, Object> params) {
        url = null;
        OkHttpClientManager.getAsyn(path, params, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                url = request.urlString();
            }
        }, String.class);
        StandIn.settle();
        return url;
    }

    @Test
    public void choosesSchemeAndHostByPath() {
        AppConstant.isHttps = false;
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("m_id", "7");
        params.put("name", "a b");
        // The LinkedHashMap keeps insertion order, so the query is expected to list m_id before
        // name, with the space in "a b" encoded as %20.
        assertEquals("http://www.scoreapp.example/app-web/api/none?m_id=7&name=a%20b", sent("/app-web/api/none", params));
        assertEquals("https://login.scoreapp.example/auth-web/none", sent("/auth-web/none", null));
        assertEquals("https://pay.scoreapp.example/app-web/api/acct/none", sent("/app-web/api/acct/none", null));

        AppConstant.isHttps = true;
        try {
            assertEquals("https://api.scoreapp.example/app-web/api/none", sent("/app-web/api/none", null));
        } finally {
            AppConstant.isHttps = false;
        }
    }
}
