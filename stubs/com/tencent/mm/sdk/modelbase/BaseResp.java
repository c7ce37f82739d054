package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's response base (see openapi.WXAPIFactory). */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    /** The type of the request this answers (see BaseReq.getType). */
    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
