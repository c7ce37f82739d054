package com.velsaren.qandroid.stubs;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.io.http.AsyncHttpClient;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.Response;
import com.velsaren.qandroid.io.http.response.CheckUpdateResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.io.http.url.UrlMapperConfig;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's own HTTP clients (OkHttp over http and https, HttpURLConnection over https) reach its server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppServerTest {
    final Object[] answer = new Object[1];

    @Before
    public void hosts() {
        com.velsaren.qandroid.conf.Config.setApiHost("api.scoreapp.example");
        com.velsaren.qandroid.conf.Config.setAuthApiHost("login.scoreapp.example");
        com.velsaren.qandroid.conf.Config.setPayApiHost("pay.scoreapp.example");
        UrlMapperConfig.initUrl();
        AppConstant.deviceCode = "device-1";
        StandIn.reset();
    }

    @Test
    public void signsInAndReadsTheProfileThroughBothClients() {
        StandIn.addUser("13800000001", "secret88", "Kick Off");
        OkHttpClientManager.getAsyn("/app-web/api/device/check_update", null, callback(), CheckUpdateResponse.class);
        StandIn.settle();
        assertEquals(1, ((CheckUpdateResponse) answer[0]).check_update.app_update);

        new AsyncHttpClient((action, response) -> answer[0] = response)
                .excutePost(HttpAction.LOGIN, "{\"user_acct\":\"13800000001\",\"password\":\"secret88\"}");
        StandIn.settle();
        String token = new JSON(((Response) answer[0]).getBody()).get("access_token");
        assertTrue(token.length() > 0);

        OkHttpClientManager.postAsyn("https://api.scoreapp.example/app-web/api/user/get_user", callback(), String.class,
                "{\"get_user\":{\"access_token\":\"" + token + "\"}}");
        StandIn.settle();
        assertTrue(((String) answer[0]).contains("Kick Off"));
    }

    OkHttpClientManager.ResultCallback<Object> callback() {
        return new OkHttpClientManager.ResultCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                answer[0] = response;
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                answer[0] = e;
            }
        };
    }
}
