package com.sina.weibo.sdk.api;

/** Stand-in for the Sina Weibo SDK's shared web page (see share.WeiboShareSDK). */
public class WebpageObject extends BaseMediaObject {
}
