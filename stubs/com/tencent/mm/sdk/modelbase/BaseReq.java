package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's request base (see openapi.WXAPIFactory). */
public abstract class BaseReq {
    public String transaction;

    /** 1 sign-in, 2 share, 4 shown message, 5 pay. */
    public abstract int getType();
}
