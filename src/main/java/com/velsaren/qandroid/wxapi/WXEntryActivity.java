/*
 * Handles WeChat SDK requests and responses for sharing and for authorization login. initView
 * creates and registers the API with the configured app id and passes the launch intent to it, and
 * onNewIntent does the same for later intents. A share response shows a toast and, on success,
 * broadcasts the share extras. A successful authorization either hands its code to
 * AccountBindActivity through application extras or sends AUTH_LOGIN. An AUTH_LOGIN success stores
 * the token and calls getUserInfo, and the GET_USER success saves the profile and closes the login
 * screens.
 */
package com.velsaren.qandroid.wxapi;

import android.content.Intent;
import android.widget.Toast;

import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.MainApplication;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.activity.usercenter.AccountBindActivity;
import com.velsaren.qandroid.ui.fragment.user.AccountBindDialog;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.widget.ShareDialog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{

	private IWXAPI wxApi;
	// 微信授权登录的参数（新帐号需要验证码时由AccountBindDialog再次提交）
	private Map<String, Object> authParams;
	
	@Override
	public void initView() {
		mContent = this;
		// The same configured app id is used to create and then register the API before the launch
		// intent is handled.
		wxApi = WXAPIFactory.createWXAPI(this, Config.getPlatformParam("wx", "app_id"), false);
		wxApi.registerApp(Config.getPlatformParam("wx", "app_id"));
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onSuccess(HttpAction action, JSON json) {
		if(action == HttpAction.AUTH_LOGIN){//微信授权登录成功，获取用户信息
			// The token goes to UserBizHandler before getUserInfo reads Config.getAccessToken for
			// the follow-up request.
			new UserBizHandler(this).loginHandle(json.get("access_token"));
			getUserInfo();
		} else if(action == HttpAction.GET_USER){//三方快速登录成功
			Config.setUserInfo(mContent, json);
			// MainActivity receives user_action set to its login constant through application
			// extras keyed by its class.
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("user_action", MainActivity.USER_ACTION_LOGIN);
			showMessage("登录成功！");
			((MainApplication) getApplication()).putExtras(MainActivity.class, data);
			super.finishCurrent();
			super.finishActivity(LoginIndexActivity.class);
		}
	}
	
	// 获取用户信息（绑定验证码登录成功后也调用）
	public final void getUserInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Always puts the token, even when empty or null, unlike WXPayEntryActivity.fetchUserInfo,
		// which checks it first.
		params.put("access_token", Config.getAccessToken());
		super.sendHttp(HttpAction.GET_USER, params,true);
	}

	@Override
	public void onFail(HttpAction action, String code, String error) {
		super.onFail(action, code, error);
		// Only an AUTH_LOGIN failure with code "2001" keeps the activity open and shows
		// AccountBindDialog with the params saved in onResp. Every other failure closes it after
		// the base handling. The cast holds because onResp stores a HashMap in authParams.
		if (action == HttpAction.AUTH_LOGIN && "2001".equals(code)) {
			new AccountBindDialog(this, (HashMap<String, Object>) authParams, null).show();
			return;
		}
		super.finishCurrent();
	}

	@Override
	public Integer getLayout() {
		return null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Shows the numeric request type as a toast for every request.
		Toast.makeText(this, String.valueOf(req.getType()), Toast.LENGTH_SHORT).show();
		switch (req.getType()) {
		case 4:
			// Type 4 requests are cast to ShowMessageFromWX.Req, and their media object to
			// WXAppExtendObject, before the description, extInfo and filePath are appended into
			// msg.
			ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
			WXMediaMessage wxMsg = showReq.message;
			WXAppExtendObject extendObject = (WXAppExtendObject) wxMsg.mediaObject;

			StringBuffer msg = new StringBuffer(); // 组织消息内容
			msg.append("description: ");
			msg.append(wxMsg.description);
			msg.append("\n");
			msg.append("extInfo: ");
			msg.append(extendObject.extInfo);
			msg.append("\n");
			msg.append("filePath: ");
			msg.append(extendObject.filePath);

			break;
		default:
			break;
		}	
	}

	@Override
	public void onResp(BaseResp resp) {
		// Holds a string resource id. Every switch branch below assigns it before the toast uses
		// it.
		int message = 0;
		// Share results use the strings ending in 1 and always finish. Only ERR_OK takes the
		// ShareDialog extras and broadcasts them as share_success.
		if(resp.getType() == 2){//分享响应
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				message = R.string.errcode_deny1;
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				message = R.string.errcode_cancel1;
				break;
			case BaseResp.ErrCode.ERR_OK:
				message = R.string.errcode_success1;
				Map map = ((MainApplication) getApplicationContext()).takeExtras(ShareDialog.class);
                AndroidUtil.sendReceiver(mContent, "com.velsaren.android.share_success", map);
				break;
			default:
				message = R.string.errcode_unknown1;
				break;
			}
			Toast.makeText(mContent,message, Toast.LENGTH_SHORT).show();
			this.finish();
		} else {//授权登录，支付响应
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				message = R.string.errcode_deny;
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				message = R.string.errcode_cancel;
				break;
			case BaseResp.ErrCode.ERR_OK:
				message = R.string.errcode_success;
				break;
			default:
				message = R.string.errcode_unknown;
				break;
			}
			// A non-OK authorization shows a long toast and finishes without contacting the
			// server.
			if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
				this.finish();
			} else {
				//当微信客户端缓存
				try {
					// Any exception in this block, such as a failed cast to SendAuth.Resp or a
					// missing parameter entry, lands in the catch, which shows a toast and
					// finishes.
					SendAuth.Resp authResp = (SendAuth.Resp) resp;
					Map extras = ((MainApplication)getApplication()).takeExtras(WXEntryActivity.class);
					// A parameter value of "1" in the extras kept for this class sends the code to
					// AccountBindActivity as channel_auth_code. Otherwise the code is used for
					// AUTH_LOGIN with auth_code and login_type "3".
					if (extras != null && extras.size() != 0 && extras.get("parameter").equals("1")) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("channel_auth_code", authResp.code);
						((MainApplication)getApplication()).putExtras(AccountBindActivity.class,params);
						finishCurrent();
					} else {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("auth_code", authResp.code);
						params.put("login_type", "3");
						// Kept so that onFail can pass these same params to AccountBindDialog when
						// AUTH_LOGIN fails with code "2001".
						authParams = params;
						super.sendHttp(HttpAction.AUTH_LOGIN, params,true,true);
					}
				} catch (Exception e) {
					Toast.makeText(this, "微信客户端存在缓存，请安装微信客户端或清空缓存后重试", Toast.LENGTH_LONG).show();
					this.finish();
				}
			}
		}
	}

}
