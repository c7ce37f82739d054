package com.sina.weibo.sdk.api.share;

/** Stand-in for the Sina Weibo SDK's share answer (see WeiboShareSDK). */
public class BaseResponse {
    public int errCode;
    public String errMsg;
}
