package com.baidu.api;

/** Stand-in for the Baidu sign-in SDK's error (see Baidu). */
public class BaiduException extends Exception {
    public BaiduException(String message) {
        super(message);
    }
}
