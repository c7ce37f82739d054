/*
 * Runs the login screen. A password login posts the account, an MD5 of the password, an optional
 * captcha and a device header. QQ, Baidu and Sina authorizations each build authParams with a code
 * and a login_type, then call authLogin. onSuccess handles the LOGIN and AUTH_LOGIN tags by
 * storing the returned token and requesting the profile; a GET_USER result either finishes the
 * activity or shows the nickname dialog to first-time registrants. authParams is the state shared
 * across the third-party path: each provider rebuilds it, authLogin adds c_head to it, and onFail
 * hands it to the account-bind dialog.
 */
package com.velsaren.qandroid.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.api.Baidu;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.EditUserInfoResponse;
import com.velsaren.qandroid.io.http.response.UserResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.io.http.url.UrlMapperConfig;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.oauth.SinaOauthHelper;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.fragment.user.AccountBindDialog;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.encrypt.Md5Utils;
import com.velsaren.widget.CleanableEditText;
import com.velsaren.widget.NickNameDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on every control, nickname-dialog callbacks and HTTP results for the login page;
 * the activity result it returns is always RESULT_OK.
 */
@NBSInstrumented
public class LoginIndexActivity extends BaseActivity implements View.OnClickListener,NickNameDialog.NickNameDialogCallback,TraceFieldInterface{
	

	
	private TextView titleText;
	private ImageButton backButton;
	private Tencent tencent ;
	/**
	 * Holds this activity, assigned first in initView; onSuccess and onCancel check it for null or
	 * finishing before touching views or dialogs.
	 */
	Activity context;
	private CleanableEditText accountEdit;
	private CleanableEditText passwordEdit;
	private CleanableEditText captchaEdit;
	
	private ImageView qqIcon;
	private ImageView accountClearIcon;
	private ImageView passwordClearIcon;
	private ImageView sinaIcon;
	
	private ImageView wechatIcon;
	private IWXAPI wxApi;
	private ImageView baiduIcon;
	private ImageView captchaImage;
	
	
	private LinearLayout accountLayout;
	private LinearLayout passwordLayout;
	/**
	 * Whether this row is shown decides if a captcha is required and sent with the password login.
	 */
	LinearLayout captchaLayout;
	
	private TextView registerText;
	private TextView findPasswordText;
	
	Button loginButton;
	NickNameDialog nickNameDialog;


	
	UserBizHandler userBizHandler;
	AccountBindDialog bindAccountDialog;

    
    /**
     * One listener instance is passed to both tencent.login and Tencent.onActivityResultData, so
     * the returned result reaches the same onComplete.
     */
    private QqAuthListener qqListener = new QqAuthListener();
    Baidu baidu = null;
    /**
     * These two flags are passed to Baidu authorize and are not changed anywhere in this class.
     */
    private boolean forceLogin = false;
    private boolean ssoEnabled = true;

	

	@Override
	public void initView() {
		// Must be set before NickNameDialog is built below and before any toast uses it.
		context = LoginIndexActivity.this;
		qqIcon = (ImageView)findViewById(R.id.qq_icon);
		wechatIcon = (ImageView)findViewById(R.id.wechat_icon);
		sinaIcon = (ImageView)findViewById(R.id.sina_icon);
		accountClearIcon = (ImageView)findViewById(R.id.account_clear_icon);
		passwordClearIcon = (ImageView)findViewById(R.id.password_clear_icon);
		baiduIcon = (ImageView)findViewById(R.id.baidu_icon);
		registerText = (TextView)findViewById(R.id.register_text);
		findPasswordText = (TextView)findViewById(R.id.find_password_text);
		backButton = (ImageButton)findViewById(R.id.back_btn);
		titleText = (TextView)findViewById(R.id.title_text);
		captchaImage = (ImageView)findViewById(R.id.login_captcha_img);
		accountEdit = (CleanableEditText)findViewById(R.id.account_edit);
		passwordEdit = (CleanableEditText)findViewById(R.id.password_edit);
		captchaEdit = (CleanableEditText)findViewById(R.id.login_captcha_edit);
		accountLayout = (LinearLayout)findViewById(R.id.account_layout);
		passwordLayout = (LinearLayout)findViewById(R.id.password_layout);
		loginButton = (Button)findViewById(R.id.login_btn);
		captchaLayout = (LinearLayout)findViewById(R.id.captcha_layout);
		
		titleText.setText("登录");
		
		// AppConstant.showQQ only hides the QQ icon; the click listener is attached either way.
		qqIcon.setVisibility(AppConstant.showQQ?View.VISIBLE:View.GONE);
		qqIcon.setOnClickListener(this);
		wechatIcon.setOnClickListener(this);
		sinaIcon.setOnClickListener(this);
		backButton.setOnClickListener(this);
		baiduIcon.setOnClickListener(this);	
		loginButton.setClickable(true);
		loginButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		findPasswordText.setOnClickListener(this);
		captchaImage.setOnClickListener(this);
		
		// The button starts disabled; addBtnReqired below registers both edit fields against it in
		// the base class.
		loginButton.setEnabled(false);
		accountEdit.setTextWatcher(new InputWatcher(R.id.account_edit));
		passwordEdit.setTextWatcher(new InputWatcher(R.id.password_edit));
		
		accountEdit.setOnFocusChangeListener(new InputFocusListener(accountEdit,accountClearIcon));
		passwordEdit.setOnFocusChangeListener(new InputFocusListener(passwordEdit,passwordClearIcon));
		
		super.addBtnReqired(R.id.account_edit,R.id.login_btn);
		super.addBtnReqired(R.id.password_edit,R.id.login_btn);
		
		// The WeChat API is created and registered with the same app id before any sendReq in
		// onClick can use it.
		wxApi = WXAPIFactory.createWXAPI(this,Config.getPlatformParam("wx", "app_id"),true);
		wxApi.registerApp(Config.getPlatformParam("wx", "app_id"));  
		
		userBizHandler = new UserBizHandler(this);
		
		nickNameDialog = new NickNameDialog(context);
		nickNameDialog.setListener(this);
	}
	

	@Override
	public void initData() {


	}
	
	/**
	 * 响应成功
	 */
	@Override
	public void onSuccess(HttpAction tag, JSON result) {
		// Drops responses that arrive after the activity is gone or finishing, because the dialogs
		// and views would no longer be usable.
		if(context == null || context.isFinishing()){
			return;
		}
		closeProgress();
		if(tag == HttpAction.LOGIN){
			 // loginHandle stores the token, and the profile request then reads it back through
			 // Config.getAccessToken, so both steps depend on what loginHandle saved.
			 userBizHandler.loginHandle(result.get("access_token"));
			 Map<String,Object> params = new HashMap<String,Object>();
			 params.put("access_token", Config.getAccessToken());
			 super.sendHttp(HttpAction.GET_USER,params,true,true);
		}else if(tag == HttpAction.AUTH_LOGIN){
			
			userBizHandler.loginHandle(result.get("access_token"));
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("access_token", Config.getAccessToken());
			super.sendHttp(HttpAction.GET_USER,params,true,true);
			
		}else if(tag == HttpAction.GET_USER){
			// The profile is saved before the button is re-enabled, so a later login starts from
			// the stored user data.
			Config.setUserInfo(context,result);
			loginButton.setEnabled(true);
			String userNo = result.get("user_no");
			
			// If user_no is empty, nothing further happens and the screen stays open.
			if(!StringUtil.isEmpty(userNo)){
				if(!StringUtil.isEmpty(userNo)){
					EquipmentRequest.userChange(context, userNo);
				}
				// The dialog opens only when is_first_reg is exactly 1 and the dialog is not
				// already showing. For example, with is_first_reg missing or 0, the else branch
				// finishes the activity.
				if(result!=null && result.getInteger("is_first_reg")!= null && 1==result.getInteger("is_first_reg") && nickNameDialog!=null && !nickNameDialog.isShowing()){
					nickNameDialog.setNickname(result.get("nick_name"));
					nickNameDialog.show();
				}else{
					finish();
				}
			}
			
		}
	}
	
	@Override
	public void onFail(HttpAction tag, String error, String respMsg) {
		super.onFail(tag, error, respMsg);
		// This re-enables the button that the password branch of onClick disabled, for a failed
		// login or a failed profile fetch.
		if(tag == HttpAction.LOGIN || tag == HttpAction.GET_USER){
			loginButton.setEnabled(true);
		}else if(tag == HttpAction.AUTH_LOGIN && "2001".equalsIgnoreCase(error)){
			bindAccountDialog = new AccountBindDialog(context,authParams,new BindAccountCallback(this));
			bindAccountDialog.show();
		}
	}

	@Override
	public Integer getLayout() {
		return R.layout.login_index_activity;
	}
	
	HashMap<String, Object> authParams ;

	@Override
	public void onClick(View v) {
        // Each branch calls onClickEventExit before returning, so every enter call is matched by
        // exactly one exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(v.getId() == R.id.login_btn){
			
			if(StringUtil.isEmpty(accountEdit.getText()) ){
				super.showMessage("请输入帐号");
				
			}else if(StringUtil.isEmpty(passwordEdit.getText()) ){
				super.showMessage("请输入密码");
				
			}else{
				
				// The captcha is read even when its row is hidden, but it is checked and sent only
				// while captchaLayout.isShown() is true.
				String captcha = captchaEdit.getText().toString();
				if(captchaLayout.isShown() && StringUtil.isEmpty(captcha)){
					Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
					NBSEventTraceEngine.onClickEventExit();
					return ;
				}
				
				// Disabling here stops a second submit; onFail or a GET_USER result turns the
				// button back on.
				loginButton.setEnabled(false);
				Map<String,Object> params = new HashMap<String,Object>();
				params.put("user_acct", accountEdit.getText());
				// Only the MD5 digest of the password is sent, never the typed text.
				params.put("password", Md5Utils.encode(passwordEdit.getText()));
				if(captchaLayout.isShown()){
					params.put("captcha", captcha);
				}
				

				// c_head holds a fixed OS marker and the device code; authLogin builds an
				// identical header for third-party logins.
				Map<String,Object> cHead = new HashMap<String,Object>();
				cHead.put("s_m", "Android");
				cHead.put("d_t", EquipmentRequest.getDeviceCode(context));
				params.put("c_head", cHead);
				
				String url  = UrlMapperConfig.getUrl(HttpAction.LOGIN);
				LoginResponseCallback callback = new LoginResponseCallback(this);

				Gson gson = new Gson();
                String json = !(gson instanceof Gson) ? gson.toJson(params) : NBSGsonInstrumentation.toJson(gson, params);
				// The params go as a JSON body and are parsed as UserResponse;
				// LoginResponseCallback receives the result.
				OkHttpClientManager.postAsyn(url,callback,UserResponse.class,json);

				super.hideKeyboard();
                NBSEventTraceEngine.onClickEventExit();
				return;

			}
		}else if(v.getId() == R.id.back_btn){
			finish();
            NBSEventTraceEngine.onClickEventExit();
			return;
		}else if(v.getId() == R.id.login_captcha_img){
			loadCaptcha();
            NBSEventTraceEngine.onClickEventExit();
			return;
		}else if(v.getId() == R.id.register_text){
			// Register and find-password open the same activity and differ only by the "type"
			// extra; "isLogin" marks this screen as the caller.
			Intent authIntent = new  Intent(this, GainAuthCodeActivity.class);
			authIntent.putExtra("type", "register");
			authIntent.putExtra("isLogin", "login");
			startActivity(authIntent);
            NBSEventTraceEngine.onClickEventExit();
			return;
		}else if(v.getId() == R.id.find_password_text){
			Intent authIntent = new  Intent(this, GainAuthCodeActivity.class);
			authIntent.putExtra("type", "findPwd");
			authIntent.putExtra("isLogin", "login");
			startActivity(authIntent);
            NBSEventTraceEngine.onClickEventExit();
			return;
		}else if(v.getId() == R.id.qq_icon){
			
			boolean isQQ = AndroidUtil.isQQClientAvailable(context);
			if(!isQQ){
				Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
                NBSEventTraceEngine.onClickEventExit();
				return;
			}
			
			// The Tencent instance is created lazily on the first QQ tap and reused after that.
			if(tencent == null){
				tencent = Tencent.createInstance(Config.getPlatformParam("qq", "app_id"),this.getApplicationContext());
			}

		    // If the session is already valid, no login starts and the tap does nothing more.
		    if (!tencent.isSessionValid()){
		        tencent.login(this, "all", qqListener);		        
		    }
            NBSEventTraceEngine.onClickEventExit();
			return;
			
		}else if(v.getId() == R.id.wechat_icon){
			final SendAuth.Req req = new SendAuth.Req();
	        req.scope = "snsapi_userinfo";
	        req.state = "com_baiying";
	        // sendReq returning false is taken to mean no WeChat client is available, which
	        // triggers the toast.
	        boolean isSuc = wxApi.sendReq(req);
	        if(!isSuc){
	        	Toast.makeText(context, "请安装微信客户端", Toast.LENGTH_SHORT).show();
	        }
            NBSEventTraceEngine.onClickEventExit();
			return;
		}else if(v.getId() == R.id.baidu_icon){
			// A new Baidu object is built on every tap, replacing the previous one.
			baidu = new Baidu(Config.getPlatformParam("baidu", "app_id"), LoginIndexActivity.this);
			baidu.a(LoginIndexActivity.this);
			baidu.authorize(LoginIndexActivity.this, forceLogin, ssoEnabled, new BaiduAuthListener(this));
            NBSEventTraceEngine.onClickEventExit();
			return;
		}else if(v.getId() == R.id.sina_icon){
			// The Sina result comes back through onActivityResult, which forwards it to
			// SinaOauthHelper.
			SinaOauthHelper.getInstance(context).doAuth(context,new SinaAuthListener(this));
		}
        NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * 加载用户个人信息
	 */
	public final void loadUserInfo(){
		// Requests the profile directly through OkHttpClientManager with UserInfoCallback instead
		// of the base sendHttp used in onSuccess.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("access_token", Config.getAccessToken());
		
		String url  = UrlMapperConfig.getUrl(HttpAction.GET_USER);
		UserInfoCallback callback = new UserInfoCallback(this);
		OkHttpClientManager.postAsyn(context,url,callback,String.class,params);
	}
	
	/**
	 *获取验证码
	 */
	final void loadCaptcha(){
		// The captcha image is keyed by the current account text, so it must be reloaded after the
		// account changes.
		String url = Config.getRemoteWebHost()+"/auth-web/captcha?key="+accountEdit.getText().toString();
		
		// Disk and memory caching are both off, so every tap fetches a new image for the same URL
		// instead of showing the cached one.
		Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .into(captchaImage);
	}
	
	/**
	 * Requires authParams to be built first by a provider callback, since c_head is written into
	 * it here.
	 */
	final void authLogin(){
		Map<String,Object> cHead = new HashMap<String,Object>();
		cHead.put("s_m", "Android");
		cHead.put("d_t", EquipmentRequest.getDeviceCode(context));
		authParams.put("c_head", cHead);
		
		String url  = UrlMapperConfig.getUrl(HttpAction.AUTH_LOGIN);
		AuthLoginCallback callback = new AuthLoginCallback(this);
        Gson gson = new Gson();
        String json = !(gson instanceof Gson) ? gson.toJson(authParams) :
                NBSGsonInstrumentation.toJson(gson, authParams);
        // Third-party login uses the same UserResponse type as the password login, but its result
        // goes to AuthLoginCallback.
        OkHttpClientManager.postAsyn(url,callback,UserResponse.class,json);
	}

	/**
	 * 第三方登录，login_type 为 2
	 */
	final void sinaAuthLogin(String authCode){
		// The progress shown here is closed by closeProgress in onSuccess; the QQ path does not
		// show it.
		showProgress();
		authParams = new HashMap<String, Object>();
		authParams.put("auth_code", authCode);
		authParams.put("login_type", "2");
		authLogin();
	}

	/**
	 * 第三方登录，login_type 为 11
	 */
	final void baiduAuthLogin(String authCode){
		showProgress();
		authParams = new HashMap<String, Object>();
		authParams.put("auth_code", authCode);
		authParams.put("login_type", "11");
		authLogin();
	}

	/**
	 * 关闭弹框并结束页面（昵称弹框关闭时回调）
	 */
	@Override
	public final void onCancel(){
		// Both dialogs are dismissed before finish, so no dialog window stays attached to the
		// closing activity.
		if(context != null && !context.isFinishing()){
			if(nickNameDialog != null && nickNameDialog.isShowing()){
				nickNameDialog.dismiss();
			}
			if(bindAccountDialog != null && bindAccountDialog.isShowing()){
				bindAccountDialog.dismiss();
			}
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // The QQ result is forwarded only after a QQ tap has created tencent; the Sina helper
	    // always gets the result.
	    if (tencent != null) {
	    	Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
	    }
	    SinaOauthHelper.getInstance(context).onActivityForResult(requestCode, resultCode, data);
	}

	/**
	 * Switches an input's icon between plain and selected drawables and sets its layout's selected
	 * state according to focus and content.
	 */
	public final class InputFocusListener implements View.OnFocusChangeListener{
		private ImageView icon;
		private CleanableEditText editText;
		
		public InputFocusListener(CleanableEditText editText,ImageView icon){
			this.icon = icon;
			this.editText = editText;
		}
		
		@Override
		public final void onFocusChange(View v, boolean hasFocus) {
			// Whitespace-only input counts as empty, because the text is trimmed first.
			boolean haveText = !"".equals(editText.getText().toString().trim());
			// For the account field, the icon and row are highlighted when it is focused or holds
			// text. For example, when the password field gains focus, the account row is
			// deselected and the password row is selected.
			if(editText == accountEdit){
				icon.setBackgroundResource((!hasFocus && !haveText)? R.drawable.icon_denglu_zhanghao :R.drawable.icon_denglu_zhanghao_s);
				accountLayout.setSelected(hasFocus || haveText);
			}else{
				accountLayout.setSelected(false);
			}
			if(editText == passwordEdit){
				icon.setBackgroundResource((!hasFocus && !haveText)? R.drawable.icon_denglu_mima :R.drawable.icon_denglu_mima_s);
				passwordLayout.setSelected(hasFocus || haveText);
			}else{
				passwordLayout.setSelected(false);
			}
			
		}
	}
	

	
	@Override
	public void finish() {
		// Every finish call in this class, including Back and onCancel, comes here, so the caller
		// always gets RESULT_OK with an empty intent.
		super.hideKeyboard();
		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);
		super.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls finish and then still passes the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public final class QqAuthListener implements IUiListener{
		@Override
		public final void onComplete(Object response) {
			// The response is cast to JSONObject. Only ret "0" continues, sending the whole JSON
			// text as auth_code with login_type "1"; any other ret value is ignored without a
			// message.
			if(response!=null && !"".equals(response)){
				try {
					if("0".equals(((JSONObject)response).getString("ret"))){
						authParams =  new HashMap<String, Object>();
						authParams.put("auth_code", response.toString());
						authParams.put("login_type", "1");
						authLogin();
					}
				} catch (JSONException e) {
					Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}	
			}
		}
		@Override
		public final void onError(UiError e) {
			Toast.makeText(context, "请求出错", Toast.LENGTH_SHORT).show();
		}
		@Override
		public final void onCancel() {
			Toast.makeText(context, "取消授权", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onNicknameChanged(String nickName){
		// Sends the new nickname with the current token as a GET to a relative path;
		// EditUserInfoCallback handles the reply.
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("nick_name", nickName);
		params.put("access_token", Config.getAccessToken());
		
		EditUserInfoCallback callback = new EditUserInfoCallback(this);
		String url  = "/app-web/api/user/edit_user_info";
		OkHttpClientManager.getAsyn(url,params,callback,EditUserInfoResponse.class);
	}
	
	/**
	 * Public so that callbacks can close the dialog without finishing the activity.
	 */
	public final void dismissNickNameDialog(){
		if(nickNameDialog != null && nickNameDialog.isShowing()){
			nickNameDialog.dismiss();
		}
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each lifecycle hook reports the class name to the trace engine before delegating to
		// super.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(bundle);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
		super.onStop();
	}

}
