package com.sina.weibo.sdk.api.share;

/** Stand-in for the Sina Weibo SDK's answer handler (see WeiboShareSDK). */
public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
