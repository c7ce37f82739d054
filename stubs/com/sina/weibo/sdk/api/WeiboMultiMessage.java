package com.sina.weibo.sdk.api;

/** Stand-in for the Sina Weibo SDK's shared message (see share.WeiboShareSDK). */
public class WeiboMultiMessage {
    public TextObject textObject;
    public BaseMediaObject mediaObject;
}
