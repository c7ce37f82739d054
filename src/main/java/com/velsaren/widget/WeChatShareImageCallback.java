/*
 * Completes a WeChat webpage share once the remote share image loads. On success it scales the
 * loaded image into the message thumbnail and sends the request itself. On failure or cancel it
 * falls back to sendToWeChat with the bundled logo bitmap it was given.
 */
package com.velsaren.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.velsaren.qandroid.util.image.BitmapUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

final class WeChatShareImageCallback implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	/**
	 * This is the fallback thumbnail source, which sendToWeChat recycles when it is used.
	 */
	private Bitmap bitmap;
	private WXMediaMessage message;
	private int scene;
	private ShareDialog shareDialog;

	WeChatShareImageCallback(ShareDialog shareDialog, Bitmap bitmap,
			WXMediaMessage message, int scene) {
		this.shareDialog = shareDialog;
		this.bitmap = bitmap;
		this.message = message;
		this.scene = scene;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		shareDialog.sendToWeChat(bitmap, message, scene);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
		shareDialog.sendToWeChat(bitmap, message, scene);
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
		// The loaded image is passed through BitmapUtils.imageZoom with 6 before becoming the
		// thumbnail; the fallback bitmap is not touched on this path.
		Bitmap bmp = BitmapUtils.imageZoom(loadedBitmap, 6);
		message.setThumbImage(bmp);

		// The request is built the same way as in sendToWeChat, with millisecond time as the
		// transaction and the share type as the scene.
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		req.scene = scene;

		shareDialog.wxApi.sendReq(req);
	}

}
