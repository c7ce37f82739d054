package com.velsaren.qandroid.ui.share;

import android.graphics.Bitmap;
import android.view.View;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * All three callbacks make the same shareWebpage call. The share goes ahead whichever one fires,
 * and the Bitmap passed in is never used.
 */
final class SinaShareImageCallback implements com.nostra13.universalimageloader.core.d.a_2 {
    private SinaShareActivity activity;
    private WebpageObject webpageObject;
    private Oauth2AccessToken accessToken;
    private WeiboMultiMessage message;
    SinaShareImageCallback(SinaShareActivity activity,WebpageObject webpageObject, Oauth2AccessToken accessToken, WeiboMultiMessage message){
        this.activity = activity;
        this.webpageObject = webpageObject;
        this.accessToken = accessToken;
        this.message = message;
    }
    @Override
    public final void a() {
        activity.shareWebpage(webpageObject, accessToken, message);
    }
    @Override
    public final void a(View view, Bitmap bitmap) {
        activity.shareWebpage(webpageObject, accessToken, message);
    }
    @Override
    public final void b() {
        activity.shareWebpage(webpageObject, accessToken, message);
    }
}
