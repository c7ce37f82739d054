/*
 * Turns a successful Sina Weibo OAuth result into the JSON text that
 * LoginIndexActivity.sinaAuthLogin receives. The token, user id, expiry time and refresh token
 * become four fields. A failed authorization does nothing.
 */
package com.velsaren.qandroid.ui.activity.login;

import com.velsaren.qandroid.oauth.SinaOauthHelper;
import com.velsaren.qandroid.util.Log;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

final class SinaAuthListener implements SinaOauthHelper.AuthCallback {
    private LoginIndexActivity activity;

    SinaAuthListener(LoginIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthSuccess(Oauth2AccessToken token) {
        // The outer catch swallows any exception from building the JSON or from sinaAuthLogin, so
        // a failure here ends silently.
        try {
            JSONObject json = new JSONObject();
            try {
                json.put("access_token", token.getToken());
                json.put("open_id", token.getUid());
                json.put("expires_time", token.getExpiresTime());
                json.put("refresh_token", token.getRefreshToken());
            } catch (JSONException e) {
                // A JSON error is only printed, and the partly filled object is still sent.
                e.printStackTrace();
            }
            Log.d("alex", "sina login == result received");
            activity.sinaAuthLogin(json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(json) : json.toString());
        } catch (Exception e) {

        }
    }

    @Override
    public final void onAuthFailed() {
    }
}
