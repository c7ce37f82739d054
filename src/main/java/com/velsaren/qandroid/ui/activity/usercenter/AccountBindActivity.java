/*
 * Shows the phone number and the QQ, Sina, WeChat and Baidu accounts bound to the user and lets
 * each be bound or unbound. initData builds the SDK clients and requests the channel list, which
 * onSuccess turns into row labels, arrows and the unbound flags. A click on an unbound row starts
 * that platform's authorization, and the result comes back through a listener, onActivityResult or
 * onResume as an EDIT_USER_INFO request. A click on a bound row shows the shared unbind dialog.
 * Each successful edit re-requests the channel list and broadcasts the bind-success action.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.api.Baidu;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.oauth.SinaOauthHelper;
import com.velsaren.qandroid.ui.MainApplication;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.wxapi.WXEntryActivity;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.MessageDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a phone number and third-party accounts (QQ, Sina, WeChat, Baidu) to the user.
 */

@NBSInstrumented
public class AccountBindActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
	/**
	 * Same object as this, set in initView; used as the Context for dialogs, toasts and intents.
	 */
	private Activity activity;
	private ImageButton backButton;
	private TextView titleText;

	private LinearLayout phoneLayout;
	private ImageView phoneArrow;
	private TextView phoneText;
	private LinearLayout sinaLayout;
	private ImageView sinaArrow;
	private TextView sinaText;
	private LinearLayout qqLayout;
	private ImageView qqArrow;
	private TextView qqText;
	private LinearLayout wxLayout;
	private ImageView wxArrow;
	private TextView wxText;
	private LinearLayout baiduLayout;
	private ImageView baiduArrow;
	private TextView baiduText;

	/**
	 * A flag stays true until the channel list reports that channel as bound, so before the list
	 * arrives every row acts as unbound. The four package-visible flags can be reached by the
	 * listener classes that are given this activity.
	 */
	private Boolean phoneUnbound = true;
	Boolean wxUnbound = true;
	Boolean qqUnbound = true;
	Boolean sinaUnbound = true;
	Boolean baiduUnbound = true;
	
	
	private MessageDialog messageDialog;
	/**
	 * Channel code the user signed in with, copied in onResume. A row whose code matches only
	 * shows the message dialog, so the login account can be neither bound nor unbound.
	 */
	private String loginType = null;
	private JSON userInfo = null;

	// WeChat authorization API
	private IWXAPI wxApi;

	private QqLoginListener qqListener = new QqLoginListener();
	private Tencent tencent;
	Baidu baidu;

	/**
	 * One dialog is reused for every channel. Each click resets its type and listener before
	 * showing it, so an earlier channel's listener is not left attached.
	 */
	BindToastDialog bindToastDialog;

	@Override
	public void initView() {
		activity = this;
		backButton = (ImageButton) findViewById(R.id.toolbar_btn_back);
		phoneLayout = (LinearLayout) findViewById(R.id.account_bind_phone_layout);
		sinaLayout = (LinearLayout) findViewById(R.id.account_bind_sina_layout);
		qqLayout = (LinearLayout) findViewById(R.id.account_bind_qq_layout);
		wxLayout = (LinearLayout) findViewById(R.id.account_bind_wx_layout);
		baiduLayout = (LinearLayout) findViewById(R.id.account_bind_baidu_layout);
		
		// The QQ row is hidden entirely when the app constant turns QQ off.
		qqLayout.setVisibility(AppConstant.showQQ ? View.VISIBLE : View.GONE);
		

		phoneText = (TextView) findViewById(R.id.account_bind_phone_text);
		sinaText = (TextView) findViewById(R.id.account_bind_sina_text);
		qqText = (TextView) findViewById(R.id.account_bind_qq_text);
		wxText = (TextView) findViewById(R.id.account_bind_wx_text);
		baiduText = (TextView) findViewById(R.id.account_bind_baidu_text);
		
		phoneArrow = (ImageView) findViewById(R.id.account_bind_phone_arrow);
		qqArrow = (ImageView) findViewById(R.id.account_bind_qq_arrow);
		wxArrow = (ImageView) findViewById(R.id.account_bind_wx_arrow);
		sinaArrow = (ImageView) findViewById(R.id.account_bind_sina_arrow);
		baiduArrow = (ImageView) findViewById(R.id.account_bind_baidu_arrow);
		titleText = (TextView) findViewById(R.id.toolbar_title);
		titleText.setText(activity.getResources().getString(
						R.string.accountbind_titletext));
		backButton.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		wxLayout.setOnClickListener(this);
		baiduLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// WeChat
		wxApi = WXAPIFactory.createWXAPI(this, Config.getPlatformParam("wx", "app_id"), true);
		wxApi.registerApp(Config.getPlatformParam("wx", "app_id"));

		// QQ
		tencent = Tencent.createInstance(Config.getPlatformParam("qq", "app_id"), getApplicationContext());
		
		baidu = new Baidu(Config.getPlatformParam("baidu", "app_id"), getApplicationContext());
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", Config.getAccessToken());
		// The channel list answer is handled in onSuccess under CHANNEL_USERS.
		sendHttp(HttpAction.CHANNEL_USERS, params, true);
	}

	/**
	 * Handles the two request kinds this screen sends. CHANNEL_USERS fills the rows, and
	 * EDIT_USER_INFO follows any bind or unbind.
	 */
	@Override
	public void onSuccess(HttpAction action, JSON json) {
		if (HttpAction.CHANNEL_USERS.equals(action)) {
			List<JSON> datas = json.getJsonList("data");
			// With no data every flag and label is reset to unbound, but the arrows are left as
			// they were.
			if (datas == null || datas.size() == 0) {
				wxUnbound = true;
				sinaUnbound = true;
				qqUnbound = true;
				baiduUnbound = true;
				wxText.setText("未绑定");
				sinaText.setText("未绑定");
				qqText.setText("未绑定");
				baiduText.setText("未绑定");
			} else {
				// Codes are 1 QQ, 2 Sina, 3 WeChat and 11 Baidu, matching the login-type checks in
				// onClick. Channels missing from a non-empty list keep their earlier state, and
				// unknown codes are skipped.
				for (JSON u : datas) {
					String nickn = u.get("nickname");
					switch (u.getInteger("channel_type")) {
					case 1:// qq
						// 已绑定
						qqText.setText(nickn);
						qqArrow.setVisibility(View.GONE);
						qqUnbound = false;
						
						break;
					case 2:// sina
						sinaText.setText(nickn);
						sinaArrow.setVisibility(View.GONE);
						sinaUnbound = false;
						break;
					case 3:// wx
						wxText.setText(nickn);
						wxArrow.setVisibility(View.GONE);
						wxUnbound = false;
						break;
					case 11://baidu
						baiduText.setText(nickn);
						baiduArrow.setVisibility(View.GONE);
						baiduUnbound = false;
						break;
					default:
						break;
					}
				}
			}
		}
		
		else if (action == HttpAction.EDIT_USER_INFO) {
			// This list refresh only marks channels as bound and never clears a row. So after an
			// edit, rows whose flag is already true are shown as unbound here, before the refresh
			// below.
			if (qqUnbound) {
				qqText.setText("未绑定");
				qqArrow.setVisibility(View.VISIBLE);
			}
			if (sinaUnbound) {
				sinaText.setText("未绑定");
				sinaArrow.setVisibility(View.VISIBLE);
			}
			if (wxUnbound) {
				wxText.setText("未绑定");
				wxArrow.setVisibility(View.VISIBLE);
			}
			if (baiduUnbound) {
				baiduText.setText("未绑定");
				baiduArrow.setVisibility(View.VISIBLE);
			}

			Map<String, String> params = new HashMap<String, String>();
			params.put("access_token", Config.getAccessToken());
			sendHttp(HttpAction.CHANNEL_USERS, params, true);
			
			Intent intent = new Intent();
			intent.setAction("com.velsaren.bind_success");
			activity.sendBroadcast(intent);
		}
	}

	@Override
	public Integer getLayout() {
		return R.layout.accountbind_index;
	}

	
	/**
	 * Every way out, including each early return, calls onClickEventExit, so the trace enter and
	 * exit calls stay paired.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.toolbar_btn_back:
			finish();
			break;
		case R.id.account_bind_phone_layout:
			if("0".equals(this.loginType)){
				showMessageDialog(this.activity.getResources().getString(R.string.used_login_type_text));
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// A phone number already in user info cannot be changed. Otherwise the phone binding
			// screen opens only while the row is unbound.
			if (userInfo != null && !StringUtil.isEmpty(userInfo.get("mobile_phone"))) {
				showMessageDialog("手机号码绑定后不能修改");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			if (phoneUnbound) {
				startActivity(new Intent(this.activity, GainBindCodeActivity.class));
			}
			break;
		case R.id.account_bind_sina_layout:
			if("2".equals(this.loginType)){
				showMessageDialog(this.activity.getResources().getString(R.string.used_login_type_text));
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			if (sinaUnbound) {
				SinaOauthHelper.getInstance(this.activity).doAuth(this.activity, new SinaLoginListener(this));
			}
			else {
				if (bindToastDialog == null ) {
					bindToastDialog = new BindToastDialog(activity, BindToastDialog.SelectorType.WB);
				}
				bindToastDialog.setType(BindToastDialog.SelectorType.WB);
				bindToastDialog.setListener(new UnbindSecondTypeListener(this));
				bindToastDialog.show();
				
			}
			break;
		case R.id.account_bind_qq_layout:
			if("1".equals(this.loginType)){
				showMessageDialog(this.activity.getResources().getString(R.string.used_login_type_text));
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			
			if (qqUnbound) {
				// A QQ login starts only when no valid session exists; with a valid session the
				// tap does nothing.
				if (!tencent.isSessionValid()) {
					tencent.login(this, "all", qqListener);
				}
			}
			else {
				if (bindToastDialog == null ) {
					bindToastDialog = new BindToastDialog(activity, BindToastDialog.SelectorType.QQ);
				}
				bindToastDialog.setType(BindToastDialog.SelectorType.QQ);
				bindToastDialog.setListener(new UnbindAccountListener(this));
				bindToastDialog.show();
				
			}
			break;
		case R.id.account_bind_wx_layout:
	    	if("3".equals(this.loginType)){
	    		showMessageDialog(this.activity.getResources().getString(R.string.used_login_type_text));
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			if (wxUnbound) {
				// The marker is stored for WXEntryActivity before the request goes out. The
				// authorization result returns through the extras that onResume takes for this
				// class.
				Map<String, String> map = new HashMap<String, String>();
		        map.put("parameter", "1");
				((MainApplication)getApplication()).putExtras(WXEntryActivity.class, map);
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "com_baiying";
				Boolean b = wxApi.sendReq(req);
				// sendReq returning false means the request could not be handed to the WeChat
				// client, so the user is asked to install it.
				if (!b) {
					Toast.makeText(activity, "请安装微信客户端", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (bindToastDialog == null ) {
					bindToastDialog = new BindToastDialog(activity, BindToastDialog.SelectorType.WX);
				}
				bindToastDialog.setType(BindToastDialog.SelectorType.WX);
				bindToastDialog.setListener(new UnbindThirdTypeListener(this));
				bindToastDialog.show();
			}
			break;
		case R.id.account_bind_baidu_layout:
			if("11".equals(this.loginType)){
				showMessageDialog(this.activity.getResources().getString(R.string.used_login_type_text));
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			
			if (baiduUnbound) {
				// Rebuilt here if initData did not leave a client.
				if (baidu == null) {
					baidu = new Baidu(Config.getPlatformParam("baidu", "app_id"), getApplicationContext());
				}
				baidu.authorize(this, false, true, new BaiduLoginListener(this));
			}
			else {
				if (bindToastDialog == null ) {
					bindToastDialog = new BindToastDialog(activity, BindToastDialog.SelectorType.QQ);
				}
				bindToastDialog.setType(BindToastDialog.SelectorType.BD);
				bindToastDialog.setListener(new UnbindElevenTypeListener(this));
				bindToastDialog.show();
			}
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * The dialog is built once with the first text. setTexts runs after show, so a reused dialog
	 * displays the current message.
	 */
	private void  showMessageDialog(String text) {
		if (messageDialog == null ) {
			messageDialog = new MessageDialog(activity, text);
		}
		messageDialog.show();
		messageDialog.setTexts(text, "");
	}

	// Removes the binding of the given channel type from the account
	void unbindChannel(int channelType) {
		// channel_opt "0" unbinds and "1" binds. For example, unbindChannel(2) sends channel_type
		// "2" with channel_opt "0".
		Map<String, String> params = new HashMap<String, String>();
		params.put("channel_type", "" + channelType);
		params.put("channel_opt", "0");
		params.put("access_token", Config.getAccessToken());
		sendHttp(HttpAction.EDIT_USER_INFO, params, true);
	}

	// Binds a Baidu account with the given authorization result
	void bindBaidu(String authCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("channel_auth_code", authCode);
		params.put("channel_type", "11");
		params.put("channel_opt", "1");
		params.put("access_token", Config.getAccessToken());
		super.sendHttp(HttpAction.EDIT_USER_INFO, params, true);
	}

	// Binds a Sina account with the given authorization result
	void bindSina(String authCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("channel_auth_code", authCode);
		params.put("channel_type", "2");
		params.put("channel_opt", "1");
		params.put("access_token", Config.getAccessToken());
		super.sendHttp(HttpAction.EDIT_USER_INFO, params, true);
	}

	/**
	 * Runs whenever the screen returns to the front, including after the phone binding screen or
	 * WeChat authorization, so the phone row and any pending WeChat result are picked up here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// A null from Config keeps the previously loaded user info.
		if (Config.getUserInfo() != null) {
			userInfo = Config.getUserInfo();
		}
		if (userInfo != null) {
			if ( StringUtil.isEmpty(userInfo.get("mobile_phone"))) {
				phoneText.setText("未绑定");
				phoneArrow.setVisibility(View.VISIBLE);
				phoneUnbound = true;
			} else {
				phoneText.setText(userInfo.get("mobile_phone"));
				phoneArrow.setVisibility(View.GONE);
				phoneUnbound = false;
			}
			// Only codes "0" to "3" are copied; any other value leaves loginType as it was.
			if ("0".equals(userInfo.get("login_type"))) {
				this.loginType = "0";
			} else if ("1".equals(userInfo.get("login_type"))) {
				this.loginType = "1";
			} else if ("2".equals(userInfo.get("login_type"))) {
				this.loginType = "2";
			} else if ("3".equals(userInfo.get("login_type"))) {
				this.loginType = "3";
			}
		}
		// When extras stored under this class are present and non-empty, they are sent as a WeChat
		// (channel 3) bind with the token added.
		Map<String, String> params = ((MainApplication)getApplication()).takeExtras(AccountBindActivity.class);
		if (params != null && params.size() != 0) {
			params.put("channel_type", "3");
			params.put("channel_opt", "1");
			params.put("access_token", Config.getAccessToken());
			sendHttp(HttpAction.EDIT_USER_INFO, params, true);
		}
	}

	/**
	 * Every result is passed to both the QQ and the Sina SDK, and each one takes what belongs to
	 * its own login.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (tencent != null) {
			Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
		}
		SinaOauthHelper.getInstance(activity).onActivityForResult(requestCode, resultCode, data);
	}

	/**
	 * Receives the QQ login result and turns a successful response into a channel 1 bind request.
	 */
	final class QqLoginListener implements IUiListener {
		private AccountBindActivity activity = AccountBindActivity.this;

		public void onCancel() {
			Toast.makeText(activity.activity, "取消授权", Toast.LENGTH_SHORT).show();
		}

		public void onComplete(Object response) {
			// A null or empty response is dropped without a message.
			if (null == response || "".equals(response)) {
				return;
			}

			try {
				JSONObject jsonResponse = (JSONObject) response;
				// A missing ret field throws JSONException, which is printed, and no request is
				// sent. Any ret other than "0" also sends nothing.
				String ret = jsonResponse.getString("ret");
				if ("0".equals(ret)) {
					Map<String, String> params = new HashMap<String, String>();
					// The whole response JSON, not a single field, is sent as the auth code.
					params.put("channel_auth_code", jsonResponse.toString());
					params.put("channel_type", "1");
					params.put("channel_opt", "1");
					params.put("access_token", Config.getAccessToken());
					activity.sendHttp(HttpAction.EDIT_USER_INFO, params, true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		public void onError(UiError e) {
			Toast.makeText(activity.activity, "请求出错", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The lifecycle hooks report each event to the tracing agent before calling super.
	 */
	public void onPostCreate(Bundle savedInstanceState) {
    	NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
	    super.onPostCreate(savedInstanceState);
    }
    
	public void onPostResume() {
    	NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
	    super.onPostResume();
    }
	
    public void  onStart() {
    	NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
    	super.onStart();
    }
    
    public void  onStop() {
    	NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
    	super.onStop();
    
    }
	
}
