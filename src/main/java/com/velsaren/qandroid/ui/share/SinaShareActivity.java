/*
 * Shares content to Sina Weibo from the url, text, imageUrl, obj_id, obj_type and share_id extras
 * of the launching intent. onCreate reads those extras, registers the Weibo share API, passes any
 * Weibo response in the intent to onResponse, and starts authorization through SinaOauthHelper.
 * handleAuthToken and shareWebpage are package-private, so classes in this package such as the
 * listener and image callback can reach them. handleAuthToken builds the text and webpage objects,
 * and shareWebpage sends them to the Weibo client. onResponse shows the result, broadcasts a
 * success event with the share ids, and then finishes the activity.
 */
package com.velsaren.qandroid.ui.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.oauth.SinaOauthHelper;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class SinaShareActivity extends BaseActivity implements IWeiboHandler.Response {
	
	//sina 权限获取后requestcode
	private int sinaOuathRequestCode = 32973;
	//新浪微博分享sdk
	private IWeiboShareAPI mWeiboShareAPI = null;
	
	private String url;
	private String text;
	private String imageUrl;
	private String obj_id;
	private String obj_type;
	private String share_id;
	/**
	 * Width and height in pixels of the square thumbnail that a downloaded share image is scaled
	 * to.
	 */
	private static final int THUMB_SIZE = 150;
	
	@Override
	public Integer getLayout() {
        // Returns null rather than a layout id, so this activity declares no layout of its own.
        return null;
	}
	@Override
	public void onSuccess(HttpAction action, JSON json) {}
	@Override
	public void initView() {}
	@Override
	public void initData() {}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Each extra may be absent and so null; the share code checks text, imageUrl, url, obj_id
		// and obj_type for empty before use.
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		text = intent.getStringExtra("text");
		imageUrl = intent.getStringExtra("imageUrl");
		obj_id = intent.getStringExtra("obj_id");
		obj_type = intent.getStringExtra("obj_type");
		share_id = intent.getStringExtra("share_id");
		
		
		// The share API must be created and registered before any response handling or sendRequest
		// call below uses mWeiboShareAPI.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(SinaShareActivity.this, "YOUR_SINA_APP_KEY");
        
        mWeiboShareAPI.registerApp();

        if(savedInstanceState != null){
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this); 
        }
        // Passes any Weibo result carried by the launching intent to onResponse; later results
        // arrive through onNewIntent.
        mWeiboShareAPI.handleWeiboResponse(getIntent(), this); 
        
        SinaOauthHelper.getInstance(mContent).doAuth(mContent, new SinaOauthListener(this));
	}
	
	/**
	 * 获取分享到微博的网页对象
	 */
	private WebpageObject getWebpageObj() {
		// A new GUID on each call gives every shared webpage object its own identify value.
		WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "推荐一个最会赚钱的足球APP给你";
        if (!StringUtil.isEmpty(text)) mediaObject.description = text;
        // The launcher icon is the default thumbnail and stays in place if imageUrl is empty or
        // the download fails.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        //获取分享图标
        if (!StringUtil.isEmpty(imageUrl)) {
        	try {
        		// Downloads and decodes the image on the calling thread. If decodeStream returns
        		// null, createScaledBitmap throws, the catch below logs it, and the launcher icon
        		// is kept.
        		Bitmap bitmap =BitmapFactory.decodeStream(new URL(imageUrl).openStream());
            	bmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            	// createScaledBitmap can return its input unchanged, so the original is recycled
            	// only when a separate scaled copy was made.
            	if (bmp != bitmap) bitmap.recycle();
        	} catch (Exception e)  {
        		Log.i("SinaShareActivity", "SinaShareActivity - loadUrl-error "+ e);
        	}
        }
        // 设置缩略图到网页对象里
        mediaObject.setThumbImage(bmp);
        // When no url extra is given, a fixed fallback address becomes the action URL.
        if (!StringUtil.isEmpty(url)) {
        	mediaObject.actionUrl = url;
        } else {
        	mediaObject.actionUrl = "http://www.sample-app.example/";
        }
		return mediaObject;
	}
	
	/**
	 * 分享到微博
	 * 
	 */
	final void handleAuthToken(Oauth2AccessToken accessToken){
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();   //初始化微博的分享消息
		TextObject text_obj=new TextObject(); 
        // When text is empty, a fixed promotional sentence is used; otherwise the attribution
        // suffix is appended to the caller's text.
        if (StringUtil.isEmpty(text)) {
        	text_obj.text = "示例应用：最会赚钱的足球APP(分享来自：@示例应用)";
        } else {
        	text_obj.text = text+"(分享来自：@示例应用)";
        }
        text_obj.actionUrl="http://weibo.example/sampleapp";
        weiboMessage.textObject=text_obj;
		WebpageObject webpageObject = getWebpageObj();
		// 有分享图片时先加载图片，加载结束后再分享
		if (!StringUtil.isEmpty(imageUrl)) {
			// The callback carries the webpage object, token and message, so the share can
			// continue once ImageLoader finishes loading imageUrl.
			ImageLoader.getInstance().loadImage(imageUrl, new SinaShareImageCallback(this, webpageObject, accessToken, weiboMessage));
		} else {
			shareWebpage(webpageObject, accessToken, weiboMessage);
		}
	}

	/**
	 * 发送网页分享请求
	 */
	final void shareWebpage(WebpageObject webpageObject, Oauth2AccessToken accessToken, WeiboMultiMessage weiboMessage) {
		weiboMessage.mediaObject = webpageObject;
		//初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the request's transaction id, e.g.
		// "1700000000000".
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		
		AuthInfo authInfo = new AuthInfo(mContent, "YOUR_SINA_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// A null access token falls back to an empty token string, so sendRequest always gets a
		// non-null token.
		String token = "";
		if (null != accessToken) {
			token = accessToken.getToken();
		}
		Log.i("SinaShareActivity", "mWeiboShareApi sendRequst");
		//发送请求消息到微博，唤起微博分享界面
		mWeiboShareAPI.sendRequest(SinaShareActivity.this, request, authInfo, token, new SinaShareAuthListener(this));
		
	
	}
	
	//sina Activity request后回调
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == sinaOuathRequestCode) {
        	SinaOauthHelper.getInstance(mContent).onActivityForResult(requestCode, resultCode, data);
        } 
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Results that the Weibo client delivers to the running activity arrive here and go to
        // onResponse.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
    	
        // Only OK, CANCEL and FAIL show a toast; any other errCode skips every case but still
        // reaches finishCurrent.
        switch (baseResp.errCode) {
        case WBConstants.ErrorCode.ERR_OK:
        	Log.i("SinaShareActivity", "mWeiboShareApi-onResponse ErrorCode.ERR_OK");
            Toast.makeText(mContent, mContent.getResources().getString(R.string.weibosdk_demo_toast_share_success), Toast.LENGTH_LONG).show();
            //发送广播
            Map<String, Object> sParams = new HashMap<String, Object>();
        	// Empty or missing obj_id and obj_type are replaced by "app", while share_id is put as
        	// received and may be null.
        	sParams.put("obj_id", StringUtil.isEmpty(obj_id)?"app":obj_id);
        	sParams.put("obj_type", StringUtil.isEmpty(obj_type)?"app":obj_type);
        	sParams.put("share_id", share_id);
        	// This event sets share_type to "3"; receivers of the share_success broadcast get it
        	// together with the ids above.
        	sParams.put("share_type", "3");
    		AndroidUtil.sendReceiver(mContent, "com.velsaren.android.share_success", sParams);
            break;
        case WBConstants.ErrorCode.ERR_CANCEL:
        	Log.i("SinaShareActivity", "mWeiboShareApi-onResponse ErrorCode.ERR_CANCEL");
            Toast.makeText(this, mContent.getResources().getString(R.string.weibosdk_demo_toast_share_canceled), Toast.LENGTH_LONG).show();
            break;
        case WBConstants.ErrorCode.ERR_FAIL:
        	Log.i("SinaShareActivity", "mWeiboShareApi-onResponse ErrorCode.ERR_FAIL");
            Toast.makeText(this, 
                    mContent.getResources().getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResp.errMsg, 
                    Toast.LENGTH_LONG).show();
            break;
        }
        // Runs after every response code, so the activity always closes once a share result
        // arrives.
        finishCurrent();
    }
    
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
		Log.e("SinaShareActivity", "onStop()");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("SinaShareActivity", "onDestroy()");
	}


}
