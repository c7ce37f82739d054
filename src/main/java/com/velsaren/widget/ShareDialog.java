/*
 * Presents a share sheet that sends the caller's link, text, title and image to WeChat chat or
 * moments, Sina, QQ or the clipboard, and can also route an order into a chat area. Callers set
 * the content with setShareData and may configure the chat area with showChatLimit or
 * setChatAreaVisible. onCreate wires the listeners, sizes the window and loads a configurable
 * title banner. WeChat requests go through sendToWeChat, either directly or after
 * WeChatShareImageCallback loads the remote image. The helper callback classes read the
 * package-private wxApi, chatImage, shareTitleImage and screenWidth, and the share details are
 * stored in the application's extras before each WeChat send.
 */
package com.velsaren.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.MainApplication;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.jingcai.BettingRecordActivity;
import com.velsaren.qandroid.ui.share.QqShareActivity;
import com.velsaren.qandroid.ui.share.SinaShareActivity;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.BitmapUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShareDialog extends Dialog implements View.OnClickListener {

	private LinearLayout wechatMomentsLayout, sinaLayout, qqLayout,
			wechatLayout, copyLayout, chatAreaLayout;
	ImageView shareTitleImage, chatImage;
	private TextView tipText;
	private TimerTextView timerText;
	private Button cancelButton;
	private View dialogView;
	private Context context;
	/**
	 * These stay null until setShareData is called, which also turns an empty objId or objType
	 * into "app".
	 */
	private String shareUrl, shareText, shareImageUrl, shareId, objId, objType,
			matchId, itemId, matchFlag, shareTitle;
	IWXAPI wxApi;
	private ClipboardManager clipboardManager;

	public ShareDialog(Context context) {
		super(context, R.style.app_dialog);
		this.context = context;
		dialogView = LayoutInflater.from(this.context).inflate(
				R.layout.dialog_share, null);
		wechatLayout = (LinearLayout) dialogView.findViewById(R.id.wechat_layout);
		wechatMomentsLayout = (LinearLayout) dialogView
				.findViewById(R.id.wechat_moments_layout);
		sinaLayout = (LinearLayout) dialogView.findViewById(R.id.sina_layout);
		copyLayout = (LinearLayout) dialogView.findViewById(R.id.copy_layout);
		qqLayout = (LinearLayout) dialogView.findViewById(R.id.qq_layout); 
		dialogView.findViewById(R.id.btn_close).setOnClickListener(this);
		chatAreaLayout = (LinearLayout) dialogView
				.findViewById(R.id.btn_chat_area);
		timerText = (TimerTextView) dialogView.findViewById(R.id.timerText);
		tipText = (TextView) dialogView.findViewById(R.id.tv_tip_gq);
		chatImage = (ImageView) dialogView.findViewById(R.id.chat_img);
		shareTitleImage = (ImageView) dialogView.findViewById(R.id.iv_share_title);
		cancelButton = (Button) dialogView.findViewById(R.id.btn_cannel);
		
		
		// The WeChat API object is created and registered with the configured app id once per
		// dialog, before any share can use it.
		wxApi = WXAPIFactory.createWXAPI(context,
				Config.getPlatformParam("wx", "app_id"), true);
		wxApi.registerApp(Config.getPlatformParam("wx", "app_id"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(dialogView);
		wechatLayout.setOnClickListener(this);
		wechatMomentsLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		copyLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		shareTitleImage.setOnClickListener(this);
		chatImage.setOnClickListener(this);
		
		cancelButton.setOnClickListener(this);
		setCanceledOnTouchOutside(true);
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		Window dialogWindow = getWindow();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams para = dialogWindow.getAttributes();
		// The window takes 80% of the screen width and wraps its content in height.
		para.width = (int) (width * 0.8);
		para.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(para);
		
		// When the chat countdown ends, this listener enables chatImage again.
		timerText.setFinishListener(new TimerFinishListener(this));
		
		// screenWidth stays 0 when the context is not an Activity, and ShareImageLoadCallback then
		// leaves the banner size alone.
		if (context instanceof Activity) {
			screenWidth = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth();
		}
		
		// The banner loads only when a configured image url exists; tapping it opens the separate
		// link stored under share_title_image_url.
		String imgUrl = Config.getConfigCache(false, "share_title_img_pic");
		if(!StringUtil.isEmpty(imgUrl)) {
			ImageLoader.getInstance().displayImage(imgUrl, shareTitleImage, new ShareImageLoadCallback(this));
		}
	}
	
	/**
	 * Shows the chat area with a five-minute limit per match. The last send time is read from the
	 * config cache under "dingdan" plus matchId; an empty entry leaves forwardTime at 0, so the
	 * elapsed time is huge and the limit does not apply.
	 */
	public final void showChatLimit(String itemId, String matchId, String matchFlag) {
		this.itemId = itemId;
		this.matchId = matchId;
		this.matchFlag = matchFlag;
		timerText.setType("liaoqiu");
		chatAreaLayout.setVisibility(View.VISIBLE);
		tipText.setVisibility(View.VISIBLE);
		tipText.setText("同一场订单5分钟内不能重复发送至聊球区");
		chatImage.setEnabled(true);
		
		long now = System.currentTimeMillis();
		long forwardTime = 0;
		
		String dataShare = Config.getConfigCache(false,
				"dingdan" + matchId);
		
		Log.i("ShareDialog", "share=" + dataShare);
		
		if(!StringUtil.isEmpty(dataShare))
			forwardTime = Long.parseLong(dataShare);
		
		// Within 300 seconds of the last send, the remaining time becomes a countdown: 130 s
		// elapsed leaves 170 s, giving min 2 and sec 50, and chatImage stays disabled until
		// TimerFinishListener runs.
		if((now - forwardTime) / 1000 <= 5 * 60) {
			long elapsedSeconds = (now - forwardTime) / 1000;
			
			long min = (5 * 60 - elapsedSeconds) / 60;
			long sec = (5 * 60 - elapsedSeconds) % 60;
			
			timerText.setCountdown(min, sec);
			
			chatImage.setEnabled(false);
			
			// The timer starts only when it is not already running, so calling this again does not
			// restart it.
			if(!timerText.isRunning)
				timerText.start();
		} else {
			// Past the limit, the tip is hidden and chatImage keeps the enabled state set above.
			tipText.setVisibility(View.GONE);
		}
	}

	/**
	 * true shows the chat area with a different note and disables chatImage; false hides the area
	 * while keeping its space (INVISIBLE) and removes the tip entirely (GONE).
	 */
	public final void setChatAreaVisible(boolean chatAreaCanUse) {
		if (chatAreaCanUse) {
			chatAreaLayout.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.VISIBLE);
			tipText.setText("注:发送到聊球区仅限1场比赛且不得超过3个订单");
			chatImage.setEnabled(false);
			timerText.setText("发送至聊天区");
		} else {
			chatAreaLayout.setVisibility(View.INVISIBLE);
			tipText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Each path leaves through onClickEventExit, the early return included, so the trace enter
		// and exit stay paired.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.iv_share_title:
			String link = Config.getConfigCache(false, "share_title_image_url");
			if(!StringUtil.isEmpty(link)) {
				Intent intent = new Intent(context,
						WebActivity.class);
				intent.putExtra("url", link);
				context.startActivity(intent);
			}
			break;
		case R.id.wechat_layout:
			// The 0 or 1 passed here ends up as req.scene, which in the WeChat SDK selects the
			// chat session or the timeline.
			shareWebToWeChat(0);
			break;
		case R.id.wechat_moments_layout:
			shareWebToWeChat(1);
			break;
		case R.id.sina_layout:
			shareToSina();
			break;
		case R.id.copy_layout:
			copyShareText();
			break;
		case R.id.qq_layout:
			shareToQq();
			break;
		case R.id.chat_img:
			// With order ids, the dialog either opens match detail at tab 4 when matchFlag is
			// "true", or, when hosted by BettingRecordActivity, returns itemId with result code 11
			// and finishes that activity.
			if(!StringUtil.isEmpty(matchId) && !StringUtil.isEmpty(itemId)) {
				if("true".equals(matchFlag)) {
					Intent intent = new Intent(context,
							MatchDetailFragmentActivity.class);
					intent.putExtra("selectIndex", 4);
					intent.putExtra("match_id", matchId);
					intent.putExtra("itemId", itemId);
					context.startActivity(intent);
				} else {
					if(context != null && context instanceof BettingRecordActivity) {
						BettingRecordActivity activity = (BettingRecordActivity)context;
						Intent intent = new Intent();
						intent.putExtra("itemId", itemId);
						activity.setResult(11, intent);
						activity.finish();
					}
				}
			} else {
				// 没有订单信息时不关闭对话框
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			break;
		case R.id.btn_close:
		// Close and cancel do nothing themselves and fall through to the shared dismiss below.
		case R.id.btn_cannel:
			break;
		}
		// Every case that breaks out of the switch closes the dialog after acting.
		if(null != context && this.isShowing())
			this.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Hands all share fields to the Sina activity; they are null if setShareData was never called.
	 */
	public final void shareToSina() {
		Intent intent = new Intent(context, SinaShareActivity.class);
		intent.putExtra("url", shareUrl);
		intent.putExtra("text", shareText);
		intent.putExtra("imageUrl", shareImageUrl);
		intent.putExtra("title", shareTitle);
		intent.putExtra("obj_id", objId);
		intent.putExtra("obj_type", objType);
		intent.putExtra("share_id", shareId);
		context.startActivity(intent);
	}
	
	/**
	 * Same extras as the Sina share, with onlyImage false so the QQ activity shares the full
	 * content.
	 */
	public final void shareToQq() {
		Intent intent = new Intent(context, QqShareActivity.class);
		intent.putExtra("url", shareUrl);
		intent.putExtra("text", shareText);
		intent.putExtra("imageUrl", shareImageUrl);
		intent.putExtra("title", shareTitle);
		intent.putExtra("obj_id", objId);
		intent.putExtra("obj_type", objType);
		intent.putExtra("share_id", shareId);
		intent.putExtra("onlyImage", false);
		context.startActivity(intent);
	}
	
	/**
	 * Sends only the image url and identifiers, with onlyImage true.
	 */
	public final void shareImageToQq() {
		
		Intent intent = new Intent(context, QqShareActivity.class);
		intent.putExtra("imageUrl", shareImageUrl);
		intent.putExtra("obj_id", objId);
		intent.putExtra("obj_type", objType);
		intent.putExtra("share_id", shareId);
		intent.putExtra("onlyImage", true);
		context.startActivity(intent);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Values are stored as given, except that an empty objId or objType becomes "app", so the
	 * extras always carry both.
	 */
	public final void setShareData(String shareUrl, String shareText,
			String shareTitle, String shareImageUrl, String objId,
			String objType, String shareId) {
		this.shareUrl = shareUrl;
		this.shareText = shareText;
		this.shareImageUrl = shareImageUrl;
		this.shareId = shareId;
		this.shareTitle = shareTitle;

		if (StringUtil.isEmpty(objId))
			this.objId = "app";
		else
			this.objId = objId;
		if (StringUtil.isEmpty(objType))
			this.objType = "app";
		else
			this.objType = objType;

	}

	public final void shareImageToWeChat(int share_type, File file) {
		try {
			// Without WeChat installed only a toast appears; any exception during the share is
			// logged and swallowed.
			if (!wxApi.isWXAppInstalled()) {
				Toast.makeText(context,
						context.getResources().getString(R.string.wx_uninstall),
						Toast.LENGTH_SHORT).show();
			} else {

				Map<String, String> infoMap = new HashMap<String, String>();
				infoMap.put("obj_id", objId);
				infoMap.put("obj_type", objType);
				infoMap.put("share_id", shareId);

				Bitmap bmp;
				// The shared AppConstant.BITMAP takes priority over compressing the given file.
				if (null != AppConstant.BITMAP)
					bmp = AppConstant.BITMAP;
				else
					bmp = BitmapUtils.compressBitmap(file);
				WXImageObject imageObject = new WXImageObject(bmp);

				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imageObject;

				// share_type is recorded in the extras kept under ShareDialog.class before the
				// send.
				infoMap.put("share_type", "" + share_type);
				((MainApplication) context.getApplicationContext())
						.putExtras(ShareDialog.class, infoMap);

				// sendToWeChat recycles bmp, except when it is the shared AppConstant.BITMAP,
				// which stays usable for later shares.
				sendToWeChat(bmp, msg, share_type);
			}
		} catch (Exception e) {
			Log.e("ShareDialog-->share2weixin", e.getMessage() + e);
		}
	}

	public final void shareWebToWeChat(int share_type) {
		try {
			if (!wxApi.isWXAppInstalled()) {
				Toast.makeText(context,
						context.getResources().getString(R.string.wx_uninstall),
						Toast.LENGTH_SHORT).show();
			} else {
				Map<String, String> infoMap = new HashMap<String, String>();
				infoMap.put("obj_id", objId);
				infoMap.put("obj_type", objType);
				infoMap.put("share_id", shareId);

				// 初始化一个WXWebpageObject对象
				WXWebpageObject webpage = new WXWebpageObject();
				// An empty shareUrl falls back to the fixed default page.
				if (!StringUtil.isEmpty(shareUrl)) {
					webpage.webpageUrl = shareUrl;
				} else {
					webpage.webpageUrl = "http://www.sportshare.example";
				}

				// 用WXWebpageObject对象初始化一个WXMediaMessage对象
				WXMediaMessage msg = new WXMediaMessage(webpage);
				// For chat (0), the title falls back to a single space and a description is set
				// only when text exists; for moments (1), the description is a space and the title
				// falls back from shareTitle to shareText to a space.
				if (share_type == 0) {
					if (!StringUtil.isEmpty(shareTitle)) {
						msg.title = shareTitle;
					} else {
						msg.title = " ";
					}
					if (!StringUtil.isEmpty(shareText))
						msg.description = shareText;
					infoMap.put("share_type", "0");
				} else {
					msg.description = " ";
					if (!StringUtil.isEmpty(shareTitle)) {
						msg.title = shareTitle;
					} else {
						if (!StringUtil.isEmpty(shareText))
							msg.title = shareText;
						else
							msg.title = " ";
					}
					infoMap.put("share_type", "1");
				}
				((MainApplication) context.getApplicationContext())
						.putExtras(ShareDialog.class, infoMap);

				// The thumbnail source is chosen in order: the shared bitmap, then the remote
				// image through WeChatShareImageCallback with the bundled logo as fallback, then
				// the logo alone.
				Bitmap bmp;
				if (null != AppConstant.BITMAP) {
					bmp = AppConstant.BITMAP;

					sendToWeChat(bmp, msg, share_type);
				} else {
					bmp = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(),
							R.drawable.buyin_logo);
					if (!StringUtil.isEmpty(shareImageUrl)) {
						ImageLoader.getInstance().loadImage(shareImageUrl, new WeChatShareImageCallback(this, bmp,
								msg, share_type));
					} else {
						sendToWeChat(bmp, msg, share_type);
					}

				}
			}
		} catch (Exception e) {
			Log.e("ShareDialog-->share2weixin", e.getMessage() + e);
		}
	}

	/**
	 * Scales the image to a 50x50 thumbnail and then recycles the source unless it is the shared
	 * AppConstant.BITMAP or the thumbnail itself (a 50x50 source comes back as it is), so callers
	 * must not reuse any other bmp after this call.
	 */
	void sendToWeChat(Bitmap bmp, WXMediaMessage msg, int share_type) {
		// 设置缩略图
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 50, 50,
				true);
		if (bmp != AppConstant.BITMAP && bmp != thumbBmp)
			bmp.recycle();

		// The 50x50 thumbnail is compressed into the message's thumbData bytes.
		msg.thumbData = BitmapUtils.compressBitmapToBytes(thumbBmp);

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current millisecond time serves as the request's transaction tag, and share_type is
		// used directly as the scene.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = share_type;

		wxApi.sendReq(req);
	}
	
	/**
	 * Set in onCreate and read by ShareImageLoadCallback to size the banner.
	 */
	int screenWidth;
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public final void copyShareText() {
		// The clipboard service is fetched once and reused. Only the url is copied, and the toast
		// still appears when shareUrl is empty and nothing was copied.
		if (clipboardManager == null)
			clipboardManager = (ClipboardManager) context
					.getSystemService(Activity.CLIPBOARD_SERVICE);
		if (!StringUtil.isEmpty(shareUrl))
			clipboardManager.setText(shareUrl);
		Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
	}
}
