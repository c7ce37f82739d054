package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for the Sina Weibo SDK's access token (see sso.SsoHandler), read from the sign-in
 * answer's keys access_token, uid, expires_in (seconds from now) and refresh_token.
 */
public class Oauth2AccessToken {
    private String token = "";
    private String uid = "";
    private String refreshToken = "";
    private long expiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        // A null bundle gives a token with empty fields in this stub, whereas the Weibo SDK
        // returns null.
        if (values != null) {
            accessToken.token = values.getString("access_token", "");
            accessToken.uid = values.getString("uid", "");
            accessToken.refreshToken = values.getString("refresh_token", "");
            String expiresIn = values.getString("expires_in");
            if (!TextUtils.isEmpty(expiresIn)) {
                accessToken.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
            }
        }
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
