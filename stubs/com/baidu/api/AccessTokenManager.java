package com.baidu.api;

/** Stand-in for the Baidu sign-in SDK's token store (see Baidu). */
public class AccessTokenManager {
    String token;

    /** The access token, null before sign-in. */
    public String getAccessToken() {
        return token;
    }
}
