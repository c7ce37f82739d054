/*
 * Runs Sina Weibo single sign-on authorization and reports the result through AuthCallback.
 * getInstance must be called first, because it alone builds the shared AuthInfo. doAuth then
 * creates an SsoHandler and starts authorize with a SinaAuthListener that forwards the outcome to
 * the caller's callback. The hosting activity must pass its onActivityResult arguments to
 * onActivityForResult, because the SsoHandler completes authorization from them. The helper, the
 * AuthInfo and the current handler are all static, so every caller shares them.
 */
package com.velsaren.qandroid.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.util.Log;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 新浪处理类
 */
public class SinaOauthHelper {
 

    /**
     * OAuth2.0 授权时申请的 Scope 权限，多个权限用逗号分隔。
     */
    public static final String SCOPE = 
            "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            +"follow_app_official_microblog,"
            + "invitation_write";
    
    /**
     * Set only on the first getInstance call, and handed to every SsoHandler that doAuth creates.
     */
    private static AuthInfo mAuthInfo;
    
    
    
    private String TAG = "SinaOauthHelper";

    /** SSO 授权处理类，授权结果通过 onActivityForResult() 中的 authorizeCallBack 回传 */  
    private static SsoHandler          mSsoHandler;
    
    private static SinaOauthHelper sinaHelper = null;
    

    private SinaOauthHelper(Activity activity) {
		super();
	}

	/**
	 * Only the first call builds the instance and the AuthInfo. Later calls return the same object
	 * and ignore their activity argument.
	 */
	public static SinaOauthHelper getInstance(Activity pActivity) {
		if (sinaHelper == null) {
			sinaHelper = new SinaOauthHelper(pActivity);
			String appId = "";
			// The package flag chooses which application key is registered.
			if (AppConstant.isInfoPackage) {
				appId = "YOUR_WEIBO_APP_KEY_INFO";
			} else {
				appId = "YOUR_WEIBO_APP_KEY";
			}
			mAuthInfo = new AuthInfo(pActivity, appId, "http://sns.whalecloud.com/sina2/callback", SCOPE);
			
		}
		return sinaHelper;
	}

	/**
	 * Each call replaces the static handler, so activity results are routed to the most recent
	 * authorization.
	 */
	public void doAuth(Activity pActivity,final AuthCallback pAuthCallback) {
		Log.i(TAG, "sina doAuth");
		// SSO 授权
		mSsoHandler = new SsoHandler(pActivity, mAuthInfo);
		
		mSsoHandler.authorize(new SinaAuthListener(pAuthCallback));
	}

    /**
     * 该类用于接收微博的授权结果信息。
     *
     */
    public final class SinaAuthListener implements WeiboAuthListener {
    	private AuthCallback callback ;
    	
        public SinaAuthListener(AuthCallback pCallback) {
			super();
			this.callback = pCallback;
		}
         
		@Override
        public final void onComplete(Bundle values) {
        	Log.i(TAG, "sina onComplete");
        	// 从 Bundle 中解析 Token
    		Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
    		// A valid token goes to onAuthSuccess. An invalid one is only logged, along with any
    		// returned code, and the callback gets neither success nor failure.
    		if (mAccessToken.isSessionValid()) {
    			Log.i(TAG, "mAccessToken onComplete");
    			callback.onAuthSuccess(mAccessToken);
    		} else {
    			String code = values.getString("code");
    			String message = "授权失败: ";
    			if (!TextUtils.isEmpty(code)) {
    				message = message + "\nObtained the code: " + code;
    			}
    			Log.e(TAG, message);

    		}
        }
  
        @Override
        public final void onCancel() {
        	Log.e(TAG, "取消授权 ");
        	callback.onAuthFailed();
        }
        
        @Override
        public final void onWeiboException(WeiboException e) {
        	Log.e(TAG, "Auth exception : " + e.getMessage());
        	callback.onAuthFailed();
        }
        
    }

    /**
	 * 将授权 Activity 的返回结果交给 SsoHandler 处理。
	 * 
	 * @see {@link Activity#onActivityResult}
	 */
    public void onActivityForResult(int requestCode, int resultCode, Intent data){
    	Log.i(TAG, "requestCode - " + requestCode + " resultCode:" + resultCode + " data:" + data);
    	// SSO 授权回调
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
    }

	/**
	 * The caller's side of an authorization: success carries the access token, while failure
	 * carries no detail.
	 */
	public interface AuthCallback{
    	public void onAuthSuccess(Oauth2AccessToken pAccessToken);
    	public void onAuthFailed();
    }
}
