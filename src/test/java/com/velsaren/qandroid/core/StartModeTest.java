package com.velsaren.qandroid.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.io.http.url.UrlMapperConfig;
import com.velsaren.qandroid.ui.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts in the public mode (nothing stores another StartMode) on the scheme the last start config chose. */
@RunWith(RobolectricTestRunner.class)
public class StartModeTest {

    @Test
    public void publicHostsOnTheStoredScheme() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertFalse(Config.isDevMode());
        assertEquals("api.scoreapp.example", Config.getApiHost());
        assertEquals("login.scoreapp.example", Config.getAuthApiHost());
        assertEquals("pay.scoreapp.example", Config.getPayApiHost());
        assertEquals("http://www.scoreapp.example", Config.getRemoteWebHost());
        assertFalse(AppConstant.isHttps);
        assertEquals("/v1", AppConstant.requestPath);
        // The user URL is expected to be the remote web host followed by the action's path, so it
        // follows the scheme change below.
        assertEquals("http://www.scoreapp.example/app-web/api/user/get_user", UrlMapperConfig.getUrl(HttpAction.GET_USER));
        assertEquals("https://login.scoreapp.example/auth-web/authorize", UrlMapperConfig.getUrl(HttpAction.LOGIN));

        // the start config of this run asked for https and another request path: the next start uses them
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("http_scheme", "https").putString("request_path", "/v2").commit();
        // Runs the start again on the same application, which rereads the values just committed;
        // commit writes them before it returns.
        app.onCreate();
        assertTrue(AppConstant.isHttps);
        assertEquals("https://api.scoreapp.example", Config.getRemoteWebHost());
        assertEquals("/v2", AppConstant.requestPath);
        // /v2 becomes AppConstant.requestPath, but the expected user URL keeps the same path and
        // changes only its scheme and host.
        assertEquals("https://api.scoreapp.example/app-web/api/user/get_user", UrlMapperConfig.getUrl(HttpAction.GET_USER));
    }
}
