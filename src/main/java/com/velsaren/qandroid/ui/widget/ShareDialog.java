/*
 * Shows a bottom sheet that shares a link in several ways. Two wx scenes go through the wxApi
 * client; two other targets start SinaShareActivity or QqShareActivity with the share data as
 * extras; and the link can be copied to the clipboard. The caller fills the data with setData()
 * before the user taps. onCreate() then creates and registers wxApi, wires the click listeners and
 * places the window. wx sends happen either at once with a bundled thumbnail, or after an image
 * download completes.
 */
package com.velsaren.qandroid.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.MainApplication;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class ShareDialog extends Dialog implements View.OnClickListener {

	private View view;
	/**
	 * Null until onCreate() runs on first show; share2weixin() is reached only through clicks,
	 * which can happen only after that.
	 */
	IWXAPI wxApi;
	Context mContext;
	private LinearLayout wx_ll;
	private LinearLayout friends_ll;
	private LinearLayout sina_ll;
	private LinearLayout copylink_ll;
	private LinearLayout qq_ll;
	private Button abolish_btn;
	private String url;
	private String imageUrl;
	private String text, title;
	private ClipboardManager mClipboard;
	private static final int THUMB_SIZE = 50;
	private String share_id, obj_type, obj_id;

	/**
	 * Only inflates the layout and looks up views; listeners and the share client are set up later
	 * in onCreate().
	 */
	public ShareDialog(Context context) {
		super(context, 2131427370);
		this.mContext = context;
		view = LayoutInflater.from(mContext).inflate(2130903306,
				null);
		wx_ll = (LinearLayout) view.findViewById(R.id.wx_ll);
		friends_ll = (LinearLayout) view.findViewById(R.id.friends_ll);
		sina_ll = (LinearLayout) view.findViewById(R.id.sina_ll);
		copylink_ll = (LinearLayout) view.findViewById(R.id.copylink_ll);
		qq_ll = (LinearLayout) view.findViewById(R.id.qq_ll);
		abolish_btn = (Button) view.findViewById(R.id.abolish_btn);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
		// The same app id from Config is used both to create the client and to register it.
		wxApi = WXAPIFactory.createWXAPI(mContext,
				Config.getPlatformParam("wx", "app_id"), true);
		wxApi.registerApp(Config.getPlatformParam("wx", "app_id"));
		wx_ll.setOnClickListener(this);
		friends_ll.setOnClickListener(this);
		sina_ll.setOnClickListener(this);
		copylink_ll.setOnClickListener(this);
		qq_ll.setOnClickListener(this);
		abolish_btn.setOnClickListener(this);
		setDialogSty();
	}

	private void setDialogSty() {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		Window dialogWindow = getWindow();
		// Removing the decor padding lets the full-width window reach the screen edges.
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		android.view.WindowManager.LayoutParams lp = dialogWindow
				.getAttributes();
		lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		lp.width = (int) (lp.width * 1f);
		// Gravity BOTTOM anchors the sheet to the bottom of the screen.
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.wx_ll:
			share2weixin(0);
			break;
		case R.id.qq_ll:
			shareQQ();
			break;
		case R.id.friends_ll:
			share2weixin(1);
			break;
		case R.id.sina_ll:
			shareSina();
			break;
		case R.id.copylink_ll:
			copyLink(this.url);
			Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
			break;

		}
		// Runs after every branch, so sharing, copying and the cancel button (which has no case of
		// its own) all close the dialog.
		if (mContext != null && this.isShowing()) {
			dismiss();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void shareSina() {
		// Sina and QQ sharing run in a separate Activity; all seven share fields travel as string
		// extras under their field names.
		Intent intent = new Intent(mContext, SinaShareActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("text", text);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("title", title);
		intent.putExtra("obj_id", obj_id);
		intent.putExtra("obj_type", obj_type);
		intent.putExtra("share_id", share_id);
		mContext.startActivity(intent);
	}

	private void shareQQ() {
		Intent intent = new Intent(mContext, QqShareActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("text", text);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("title", title);
		intent.putExtra("obj_id", obj_id);
		intent.putExtra("obj_type", obj_type);
		intent.putExtra("share_id", share_id);
		mContext.startActivity(intent);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Must be called before a share target is tapped, since the share methods read these fields.
	 */
	public void setData(String url, String text, String title,
			String imageUrl, String obj_id, String obj_type, String share_id) {
		this.url = url;
		this.text = text;
		this.imageUrl = imageUrl;
		this.share_id = share_id;
		this.title = title;
		// Empty obj_id or obj_type falls back to "app"; for example, setData(url, text, title,
		// img, "", null, id) stores "app" for both.
		if (StringUtil.isEmpty(obj_id)) {
			this.obj_id = "app";
		} else {
			this.obj_id = obj_id;
		}
		if (StringUtil.isEmpty(obj_type)) {
			this.obj_type = "app";
		} else {
			this.obj_type = obj_type;
		}

		// The three ids, after the "app" defaults are applied, are collected and passed together
		// with this class to MainApplication.a.
		Map<String, String> params = new HashMap<String, String>();
		params.put("obj_id", this.obj_id);
		params.put("obj_type", this.obj_type);
		params.put("share_id", this.share_id);
		((MainApplication) mContext.getApplicationContext()).a(
				ShareDialog.class, params);

	}

	/**
	 * scene 0为分享给好友，1为分享到朋友圈
	 * 
	 * @param scene
	 */
	private void share2weixin(final int scene) {
		try {
			// When the wx app is not installed, a toast is shown and nothing is sent.
			if (!wxApi.isWXAppInstalled()) {
				Toast.makeText(
						mContext,
						mContext.getResources().getString(2131361957),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				WXWebpageObject webpage = new WXWebpageObject();
				// An empty url is replaced by a fixed fallback address, so the webpage object
				// always carries one.
				if (!StringUtil.isEmpty(url)) {
					webpage.webpageUrl = url;
				} else {
					webpage.webpageUrl = "http://www.sample-site.example";
				}
				final WXMediaMessage msg = new WXMediaMessage(webpage);
				// Scene 0 uses title, falling back to a single space, and leaves description unset
				// when text is empty. Scene 1 sets description to a space and uses title, else
				// text, else a space as the title; for example, scene 1 with an empty title and
				// text "abc" sends title "abc".
				if (scene == 0) {
					if (!StringUtil.isEmpty(title)) {
						msg.title = title;
					} else {
						msg.title = " ";
					}
					if(!StringUtil.isEmpty(text)){
						msg.description = text;
					}
				} else {
					msg.description = " ";
					if (!StringUtil.isEmpty(title)) {
						msg.title = title;
					} else {
						if (StringUtil.isEmpty(text)) {
							msg.title = " ";
						} else {
							msg.title = text;
						}
					}
				}
				// Decoded on every call but attached only in the branch without an image URL.
				Bitmap tmpBitmap = NBSBitmapFactoryInstrumentation.decodeResource(
						mContext.getResources(), 2130838054);

				if (!StringUtil.isEmpty(imageUrl)) {
					// Loading is asynchronous, so share2weixin() returns before anything is sent;
					// the request is built in onLoadingComplete.
					ImageLoader.getInstance().loadImage(imageUrl,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									// On failure, and likewise on cancellation, only a toast is
									// shown and no request is sent.
									Toast.makeText(mContext, "加载分享失败",
											Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									// The downloaded image is scaled through BitmapUtils.imageZoom
									// with a factor of 6.0 before it becomes the thumbnail.
									Bitmap thumbBmp = BitmapUtils.imageZoom(loadedImage, 6.0);
									msg.setThumbImage(thumbBmp);
									SendMessageToWX.Req req = new SendMessageToWX.Req();
									// The current time in milliseconds serves as the request's
									// transaction string.
									req.transaction = String.valueOf(System
											.currentTimeMillis());
									req.message = msg;
									// scene passes straight into req.scene: 0 or 1, as chosen in
									// onClick.
									req.scene = scene;
									wxApi.sendReq(req);
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
									Toast.makeText(mContext, "加载分享失败",
											Toast.LENGTH_SHORT).show();
								}
							});
				} else {
					msg.setThumbImage(tmpBitmap);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = String.valueOf(System.currentTimeMillis());
					req.message = msg;
					req.scene = scene;
					wxApi.sendReq(req);
				}

			}
		} catch (Exception e) {
			// Any exception, including one from the SDK calls, is logged and swallowed, so a
			// failed share leaves only a log entry.
			Log.e("ShareDialog-->share2weixin", e.getMessage() + e);
		}
	}

	@SuppressLint("NewApi")
	private void copyLink(String text) {
		// The clipboard service is fetched on the first copy and reused afterwards.
		if (mClipboard == null) {
			mClipboard = (ClipboardManager) mContext
					.getSystemService(Context.CLIPBOARD_SERVICE);
		}
		// An empty or null link leaves the clipboard unchanged.
		if (!StringUtil.isEmpty(text)) {
			mClipboard.setText(text);
		}

	}
}
