package com.baidu.api;

/** Stand-in for the Baidu sign-in SDK's dialog error (see Baidu). */
public class BaiduDialogError extends Exception {
    public BaiduDialogError(String message) {
        super(message);
    }
}
