package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK's shared web page (see openapi.WXAPIFactory). */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
