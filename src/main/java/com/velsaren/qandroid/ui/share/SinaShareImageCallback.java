/*
 * Waits for an image load to end, then continues the Weibo share by calling shareWebpage with the
 * webpage object, token and message captured at construction. Failure, completion and cancellation
 * all take that same path, so the share goes ahead whether or not the image loaded. Only the start
 * event is ignored.
 */
package com.velsaren.qandroid.ui.share;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

final class SinaShareImageCallback implements ImageLoadingListener {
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
    public final void onLoadingStarted(String imageUri, View view) {
    }
    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.shareWebpage(webpageObject, accessToken, message);
    }
    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The loaded bitmap is not passed on here; shareWebpage receives only the captured
        // objects.
        activity.shareWebpage(webpageObject, accessToken, message);
    }
    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        activity.shareWebpage(webpageObject, accessToken, message);
    }
}
