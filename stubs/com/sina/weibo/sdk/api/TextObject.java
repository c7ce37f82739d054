package com.sina.weibo.sdk.api;

/** Stand-in for the Sina Weibo SDK's shared text (see share.WeiboShareSDK). */
public class TextObject extends BaseMediaObject {
    public String text;
}
