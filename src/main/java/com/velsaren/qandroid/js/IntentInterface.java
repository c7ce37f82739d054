/*
 * Bridges requests from a web page to native screens. Each public method takes a JsInterfaceConfig
 * holding the request parameters and a JsInterfaceListener. It checks required keys with
 * checkNullParam, starts an activity or shows a dialog, and answers the page through onJsCallback
 * with a wrapResult value. Share and phone-binding requests answer later instead: they store the
 * listener under the request id, and onResult fetches it with getJsListener once a result code
 * arrives. The shareDialog field is rebuilt by each shareInfo call and filled by the network
 * callback in getShareInfo.
 */
package com.velsaren.qandroid.js;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.CombatPopResponse;
import com.velsaren.qandroid.io.http.response.ShareInfoResponse;
import com.velsaren.qandroid.io.http.response.UserCenterResponse;
import com.velsaren.qandroid.js.conf.JsInterfaceConfig;
import com.velsaren.qandroid.js.listener.JsInterfaceListener;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.WebViewHelper;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.UserCenterActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CommonWebViewActivity;
import com.velsaren.qandroid.ui.activity.usercenter.GainBindCodeActivity;
import com.velsaren.qandroid.ui.activity.usercenter.UserCardActivity;
import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.jingcai.BettingRecordActivity;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertCertificationActivity2;
import com.velsaren.qandroid.ui.fragment.recommend.JiepanActivity;
import com.velsaren.qandroid.ui.fragment.recommend.YetServiceActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.AddressPickerDialog;
import com.velsaren.widget.CombatPopDialog;
import com.velsaren.widget.ShareDialog;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跳转页面接口
 */
public class IntentInterface extends AbstractJsInterface {
	/**
	 * The activity given to the constructor. Methods use it to start screens and show dialogs;
	 * sendBetMinSign and gotoJingCai also set its result and finish it.
	 */
	Activity context;

	// 选择地址弹窗
	private AddressPickerDialog chooseAddressDialog;
    /**
     * Replaced on every shareInfo call. getShareInfo's response callback reads this field rather
     * than a captured copy, so whichever dialog is current when the response lands is the one that
     * gets filled.
     */
    ShareDialog shareDialog;
	/**
	 * The activity goes both to the superclass and into this class's own field.
	 */
	public IntentInterface(Activity context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * 分享
	 */
	public void shareInfo(final JsInterfaceConfig config, final JsInterfaceListener listener) {
		
		// Both obj_type and obj_id are checked before a dialog is built, so a failed check creates
		// nothing and answers the page at once with a parameter error.
		JSON reqParam = config.getReqParam();
		if (checkNullParam(reqParam, "obj_type")) {
			listener.onJsCallback(config, wrapResult(false, WebViewHelper.JS_ERROR_PARAM_ERR, "obj_type不能为空"));
			return;
		}
		
		if (checkNullParam(reqParam, "obj_id")) {
			listener.onJsCallback(config, wrapResult(false, WebViewHelper.JS_ERROR_PARAM_ERR, "obj_id不能为空"));
			return;
		}
		//分享面板
		shareDialog = new ShareDialog(context);

		//选择发送聊天
		String circleId = reqParam.get("itemId");
		// itemId and matchId decide the chat area. When both are present, chat is limited to that
		// item and match, and isGame is passed along. When both are empty, the area is hidden.
		// When exactly one is present, it is shown; for example, itemId "12" with an empty matchId
		// takes the last branch.
		String matchId = reqParam.get("matchId");
		String liveId = reqParam.get("isGame");
		if (!StringUtil.isEmpty(circleId) && !StringUtil.isEmpty(matchId)) {
			shareDialog.showChatLimit(circleId, matchId,liveId);
		} else if (StringUtil.isEmpty(circleId) && StringUtil.isEmpty(matchId)){
			shareDialog.setChatAreaVisible(false);
		} else {
			shareDialog.setChatAreaVisible(true);
		}
		//分享信息
		getShareInfo(reqParam.get("shareType"),reqParam.get("obj_type"), reqParam.get("obj_id"),reqParam.get("title"),reqParam.get("text"));
		// The page is not answered here. The listener is stored under the request id so onResult
		// can reply later; result code 16 sends the received data back with the success message.
		listener.setJsConfig(config);
		putJsListenerMap(config.getReqId(), listener, IntentInterface.class);
	}
	
	/**
	 * 打开登录页
	 */
	public void openLogin(final JsInterfaceConfig config, final JsInterfaceListener listener) {
		JSON reqParam = config.getReqParam();
		//如果本地有token，则拿token调用接口去判断token是否有效
		if(!StringUtil.isEmpty(Config.getAccessToken())){
			// A stored token is validated by requesting the user record. The page gets its answer
			// only from this callback, not from openLogin itself.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("access_token", Config.getAccessToken());
			String url = "/app-web/api/user/get_user";
			OkHttpClientManager.getAsyn(url, params, new OkHttpClientManager.ResultCallback<UserCenterResponse>() {

				@Override
				public void onError(Request request, Exception e) {
					// A network failure is handled like a rejected token: a local logout, then the
					// login screen.
					startLoginIndexActivity(config, listener);
				}

				@Override
				public void onResponse(UserCenterResponse response) {
					if(context != null){
						// A result_code of 0 means the server accepted the token. The page is
						// answered with wrapResult(false, …) and the token-valid message, and no
						// login screen opens.
						if((response != null && response.result_code == 0)){
							if(listener != null){
								listener.onJsCallback(config, AbstractJsInterface.wrapResult(false, new HashMap(), "access_token有效"));
							}
						}else if(response != null && 1104 == response.result_code){
							//access_token过期或错误则 弹出登录页面
							startLoginIndexActivity(config, listener);
						}
					}
				}
			}, UserCenterResponse.class);
		}else {
			// With no stored token, the login screen opens directly, with no logout step, and the
			// page is answered immediately.
			Intent loginIntent = new Intent(context, LoginIndexActivity.class);
			context.startActivity(loginIntent);
			if(listener != null){
				listener.onJsCallback(config, wrapResult(true));
			}
		}
	}
	//根据情况启动登录Activity
	final void startLoginIndexActivity(final JsInterfaceConfig config, final JsInterfaceListener listener){
		// The local logout runs first, even when the login screen turns out to be on top already.
		new UserBizHandler(context).logoutHandle();
		// Prevents stacking a second login screen. When it is already on top, nothing starts and
		// the listener is not called.
		if(!AndroidUtil.isTopActivy("com.velsaren.qandroid.ui.activity.login.LoginIndexActivity", context)){
			Intent loginIntent = new Intent(context, LoginIndexActivity.class);
			context.startActivity(loginIntent);
			if(listener != null && config != null){
				listener.onJsCallback(config, wrapResult(true));
			}
		}
	}
	//查看博主资料
	public void openBloggerPage(final JsInterfaceConfig config, final JsInterfaceListener listener) {
		JSON reqParam = config.getReqParam();
		if (checkNullParam(reqParam, "user_no")) {
			listener.onJsCallback(config, wrapResult(false, WebViewHelper.JS_ERROR_PARAM_ERR, "user_no不能为空"));
			return;
		}

		// Uses the inherited ctx, not this class's context field.
		Intent intent = new Intent(ctx, BloggerPageActivity.class);
		intent.putExtra("user_no", reqParam.get("user_no"));
		ctx.startActivity(intent);
		listener.onJsCallback(config, wrapResult(true));
	}

	//分享俱乐部创建成功页面
	public void openClubShare(final JsInterfaceConfig config, final JsInterfaceListener listener) {
		JSON reqParam = config.getReqParam();
		Intent intent = new Intent(ctx, UserCardActivity.class);
		// club_id is optional. When it is missing or empty, the card screen starts without a
		// share_id extra.
		if (reqParam != null) {
			if (!StringUtil.isEmpty(reqParam.get("club_id"))) {
				intent.putExtra("share_id", reqParam.get("club_id"));
			}
		}
		ctx.startActivity(intent);
		listener.onJsCallback(config, wrapResult(true));
	}



	//关闭所有页面，回到主页面
	public void goGame(final JsInterfaceConfig config, final JsInterfaceListener listener) {

		// Activities are copied into a list and finished in reverse of the map's iteration order,
		// so the loop does not walk the map itself while finishing them.
		if(Config.activityMap != null && Config.activityMap.keySet() != null){
			List<Activity> activities = new ArrayList<Activity>();
			for(Class<?> key : Config.activityMap.keySet()){
				activities.add(Config.activityMap.get(key));
			}
			for(int i = activities.size() -1; i >= 0; i--){
				activities.get(i).finish();
			}
			activities.clear();
		}
		// The map is emptied before the main screen is opened with indexTag 2.
		Config.activityMap.clear();
		Intent intent = new Intent(ctx, MainActivity.class);
		intent.putExtra("indexTag", 2);
		ctx.startActivity(intent);
	}



	/**
	 * 查看博主资料
	 */
	public void openBetInfoPage(final JsInterfaceConfig config, final JsInterfaceListener listener) {
		JSON reqParam = config.getReqParam();
		if (checkNullParam(reqParam, "user_no")) {
			listener.onJsCallback(config, wrapResult(false, WebViewHelper.JS_ERROR_PARAM_ERR, "user_no不能为空"));
			return;
		}
		// Passes user_no to AndroidUtil.toUserInfo with 0 as its third argument.
		AndroidUtil.toUserInfo(context,reqParam.get("user_no"),0);
		listener.onJsCallback(config, wrapResult(true));
	}
	public void toggleSlidingMenu() {
	}

	public void openJiePan(final JsInterfaceConfig config, final JsInterfaceListener listener) {
		Intent intent = new Intent(ctx, JiepanActivity.class);
		// srv_cd is always "1"; no request parameter is read.
		intent.putExtra("srv_cd","1");
		ctx.startActivity(intent);
		if(listener != null){
			listener.onJsCallback(config, wrapResult(true));
		}
	}

	@Override
	public void onResult(int reqId, int resultCode, Map data) {
		// The superclass handles the result first; this class then answers the stored listener.
		super.onResult(reqId,resultCode,data);
		// shareInfo (via putJsListenerMap) or openBindPhone (via startActivityForResult) stored
		// this listener under reqId. If nothing was stored for reqId, the result is dropped.
		JsInterfaceListener jsInterfaceListener = getJsListener(reqId);
		if (jsInterfaceListener != null) {
			JsInterfaceConfig config = jsInterfaceListener.getJsConfig(reqId);
			//绑定成功
			if(10 == resultCode){
				Map result = new HashMap();
				result.put("bindResult",10);
				jsInterfaceListener.onJsCallback(config, wrapResult(true, result, "绑定成功"));
			}else if(9 == resultCode){
				Map result = new HashMap();
				result.put("bindResult",9);
				jsInterfaceListener.onJsCallback(config, wrapResult(true, result, "绑定失败"));
			}else if(16==resultCode)
			{
				jsInterfaceListener.onJsCallback(config, wrapResult(true, data, "分享成功"));
			}
		}
	}

	/**
	 * 选择地址
	 */
	public void openAddressSelect(final JsInterfaceConfig config, final JsInterfaceListener listener) {
		// When the activity is null or finishing, no dialog appears and the page gets no answer.
		if(context != null && !context.isFinishing()){
			// The dialog is created once and then reused across calls.
			if(chooseAddressDialog == null){
				chooseAddressDialog = new AddressPickerDialog(context);
			}
			// The selection listener is reset on every call, so a pick always answers the most
			// recent request's config and listener.
			chooseAddressDialog.setAddressListener(new AddressPickerDialog.OnAddressSelectedListener() {
				@Override
				public void address(Map<String, Object> data) {
					if(data != null && config != null && listener != null){
						listener.onJsCallback(config, wrapResult(true, data, "选择成功"));
					}
				}
			});
			// A call made while the dialog is open does not show it again, but it still rebinds
			// the listener above.
			if(!chooseAddressDialog.isShowing()){
				chooseAddressDialog.show();
			}
		}
	}

	/**
	 * 打开购买钻石页
	 */
	public void openBuyDiamond(final JsInterfaceConfig config, final JsInterfaceListener listener) {
		JSON reqParam = config.getReqParam();

		Intent intent = new Intent(context, WebActivity.class);
		// A fixed query string is appended to the configured page address; no request parameter is
		// consulted.
		String urlString = Config.getBuyDiamendPage()+"?type=ZS&from=APP";
		intent.putExtra("url", urlString);
		context.startActivity(intent);
		listener.onJsCallback(config, wrapResult(true));
	}

	//打开我的页面
	public void openUserCenter(final JsInterfaceConfig config, final JsInterfaceListener listener){
		JSON reqParam = config.getReqParam();

		Intent intent = new Intent(context, UserCenterActivity.class);
		context.startActivity(intent);
		listener.onJsCallback(config, wrapResult(true));
	}

	//查看帖子详情
	public void openNoteDetail(final JsInterfaceConfig config, final JsInterfaceListener listener){
		JSON reqParam = config.getReqParam();

		// Both keys are required. detailurl is checked first, so when both are missing the error
		// names detailurl.
		if (checkNullParam(reqParam, "detailurl")) {
			listener.onJsCallback(config, wrapResult(false, WebViewHelper.JS_ERROR_PARAM_ERR, "detailurl不能为空"));
			return;
		}
		if (checkNullParam(reqParam, "note_id")) {
			listener.onJsCallback(config, wrapResult(false, WebViewHelper.JS_ERROR_PARAM_ERR, "帖子ID不能为空"));
			return;
		}
		Intent intent = new Intent(context, CommonWebViewActivity.class);
		intent.putExtra("detailurl", reqParam.get("detailurl"));
		// isNote true marks a note for the shared CommonWebViewActivity. openInformationDetail
		// sends false and data_id instead of note_id.
		intent.putExtra("isNote", true);
		intent.putExtra("note_id", reqParam.get("note_id"));
		context.startActivity(intent);
		listener.onJsCallback(config, wrapResult(true));
	}


	//打开资讯
	public void openInformationDetail(final JsInterfaceConfig config, final JsInterfaceListener listener){
		JSON reqParam = config.getReqParam();

		if (checkNullParam(reqParam, "detailurl")) {
			listener.onJsCallback(config, wrapResult(false, WebViewHelper.JS_ERROR_PARAM_ERR, "detailurl不能为空"));
			return;
		}
		if (checkNullParam(reqParam, "data_id")) {
			listener.onJsCallback(config, wrapResult(false, WebViewHelper.JS_ERROR_PARAM_ERR, "资讯ID不能为空"));
			return;
		}
		Intent intent = new Intent(context, CommonWebViewActivity.class);
		intent.putExtra("detailurl", reqParam.get("detailurl"));
		intent.putExtra("isNote", false);
		intent.putExtra("data_id", reqParam.get("data_id"));
		context.startActivity(intent);
		listener.onJsCallback(config, wrapResult(true));
	}

	//已服务
	public void openYetService(final JsInterfaceConfig config, final JsInterfaceListener listener){
		JSON reqParam = config.getReqParam();

		Intent intent = new Intent(context, YetServiceActivity.class);
		context.startActivity(intent);
		listener.onJsCallback(config, wrapResult(true));

	}

	/**
	 * 绑定手机
	 */
	public void openBindPhone(final JsInterfaceConfig config, final JsInterfaceListener listener) {
		// Without a listener nothing happens. The config is attached to the listener before the
		// screen starts so onResult can reply. Any exception is only logged, and the page is not
		// answered.
		if(listener != null){
			try {
				JSON reqParam = config.getReqParam();

				listener.setJsConfig(config);
				Intent intent = new Intent(context, GainBindCodeActivity.class);
				// Goes through this class's override, which only delegates to the superclass.
				startActivityForResult(config.getReqId(), intent, GainBindCodeActivity.class, listener);
			} catch (Exception e) {
				Log.e("IntentInterface","openBindPhone-->"+e.getMessage());
			}
		}
	}

	/**
	 * 打开投注记录页面
	 */
	public void openBetDetail(final JsInterfaceConfig config, final JsInterfaceListener listener) {
		JSON reqParam = config.getReqParam();

		if (checkNullParam(reqParam, "m_id")) {
			listener.onJsCallback(config, wrapResult(false, WebViewHelper.JS_ERROR_PARAM_ERR, "m_id不能为空"));
			return;
		}
		Intent intent = new Intent(context, BettingRecordActivity.class);

		// For m_id "88", the URL becomes the configured bet page plus "?m_id=88". The screen
		// starts with request code 10 and no transition animation.
		String urlString = Config.getBetMinPage()+ "?m_id="+reqParam.get("m_id");;
		intent.putExtra("url", urlString);
		context.startActivityForResult(intent,10);
		context.overridePendingTransition(0,0);
		listener.onJsCallback(config, wrapResult(true));
	}

	/**
	 * 通用打开网页
	 */
	public void openAnyView(final JsInterfaceConfig config, final JsInterfaceListener listener) {
		JSON reqParam = config.getReqParam();

		if (checkNullParam(reqParam, "url")) {
			listener.onJsCallback(config, wrapResult(false, WebViewHelper.JS_ERROR_PARAM_ERR, "url不能为空"));
			return;
		}
		// Only the exact value "0" opens the embedded page in BettingRecordActivity, with the
		// given height and width. Any other value, including a missing key, opens WebActivity.
		// Both use request code 10.
		if("0".equals(reqParam.get("fullScreen"))){
			Intent intent = new Intent(context, BettingRecordActivity.class);
			intent.putExtra("url", reqParam.get("url"));
			intent.putExtra("height", reqParam.getInteger("height"));
			intent.putExtra("width", reqParam.getInteger("width"));
			context.startActivityForResult(intent, 10);
			context.overridePendingTransition(0, 0);
		}else {
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("url", reqParam.get("url"));
			context.startActivityForResult(intent, 10);
		}
		listener.onJsCallback(config, wrapResult(true));
	}
	/**
	 * 关闭webView中间直接去发送竞猜信息
	 */
	public void sendBetMinSign(final JsInterfaceConfig config, final JsInterfaceListener listener) {
		JSON reqParam = config.getReqParam();
		String itemId = reqParam.get("itemId");

		Intent intent = new Intent();
		// A missing itemId becomes the text "null" through string concatenation. The activity then
		// returns result code 3 and finishes, and the page is answered after finish was requested.
		intent.putExtra("itemId",""+itemId);
		context.setResult(3,intent);
		context.finish();
		listener.onJsCallback(config, wrapResult(true));
	}


	/**
	 * 球币使用，返回跳回竞猜
	 */
	public void gotoJingCai(final JsInterfaceConfig config, final JsInterfaceListener listener) {

		if(context != null){
			Intent intent = new Intent();
			// Returns result code 10 with an empty intent. If context is null, the listener is
			// never called.
			context.setResult(10,intent);
			context.finish();
			listener.onJsCallback(config, wrapResult(true));
		}
	}
	/**
	 * 打开投注规则页面
	 */
	public void openBetRule(final JsInterfaceConfig config, final JsInterfaceListener listener) {
		Intent intent = new Intent(context, BettingRecordActivity.class);

		// No request parameters are read; the rule page address comes from Config alone.
		String urlString = Config.getPlayRule();
		intent.putExtra("url", urlString);
		context.startActivity(intent);
		context.overridePendingTransition(0,0);
		listener.onJsCallback(config, wrapResult(true));
	}



	//点击创建对战页面
	public void openPlayGame(final JsInterfaceConfig config, final JsInterfaceListener listener){
		JSON reqParam = config.getReqParam();


		if (checkNullParam(reqParam, "m_id")) {
			listener.onJsCallback(config, wrapResult(false, WebViewHelper.JS_ERROR_PARAM_ERR, "m_id不能为空"));
			return;
		}
		Intent intent = new Intent(context, MatchDetailFragmentActivity.class);
		intent.putExtra("match_id", reqParam.get("m_id"));
		// tab is forwarded as given and may be null.
		intent.putExtra("tab", reqParam.get("tab"));
		context.startActivity(intent);
		listener.onJsCallback(config, wrapResult(true));
	}

	//申请
	public void openApplySpecialist(final JsInterfaceConfig config, final JsInterfaceListener listener){
		JSON reqParam = config.getReqParam();

		Intent intent = new Intent(context, ExpertCertificationActivity2.class);

		// isShizhan is true unless is_experts is exactly "1". A missing key gives true, "0" gives
		// true, and "1" gives false.
		boolean isShizhan = (checkNullParam(reqParam, "is_experts")) || (!("1".equals(reqParam.get("is_experts"))));
		intent.putExtra("isShizhan",isShizhan);

		context.startActivity(intent);
		listener.onJsCallback(config, wrapResult(true));

	}

	//实战弹窗
	public void openszrz(final JsInterfaceConfig config, final JsInterfaceListener listener){
		try {
			JSON reqParam = config.getReqParam();
			Gson gson = new Gson();
			// The request parameters are serialised and parsed into the popup entity with Gson.
			// Any exception is swallowed, so bad parameters show no dialog and produce no
			// callback.
			CombatPopResponse.CombatPopEntity entity = NBSGsonInstrumentation.fromJson(gson, reqParam.toString(), CombatPopResponse.CombatPopEntity.class);
			if (entity != null) {
				CombatPopDialog popDialog = new CombatPopDialog(context, entity);
				popDialog.show();
				listener.onJsCallback(config, wrapResult(true));
			}
		} catch (Exception e) {

		}
	}

	//关闭所有页面，打开主页面
	public void openRecommendIndex(final JsInterfaceConfig config, final JsInterfaceListener listener){
		// The same teardown as goGame, but the main screen opens with indexTag 3, without a
		// transition animation, and the page is answered.
		if(Config.activityMap != null && Config.activityMap.keySet() != null){
			List<Activity> activities = new ArrayList<Activity>();
			for(Class<?> key : Config.activityMap.keySet()){
				activities.add(Config.activityMap.get(key));
			}
			for(int i = activities.size() -1; i >= 0; i--){
				activities.get(i).finish();
			}
			activities.clear();
		}
		Config.activityMap.clear();
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("indexTag", 3);
		context.startActivity(intent);
		context.overridePendingTransition(0,0);
		listener.onJsCallback(config, wrapResult(true));
	}

	@Override
	protected void startActivityForResult(int reqId, Intent intent, Class clazz, JsInterfaceListener jsInterfaceListener) {

		super.startActivityForResult(reqId, intent, clazz, jsInterfaceListener);
	}

	/**
	 * 获取分享信息
	 */
	private void getShareInfo(final String shareType,final String obj_type,final String obj_id,String title,String text) {
		if(context != null){
			Map<String, Object> params = new HashMap<String, Object>();
			// The request always sends the device code, the platform "Android", obj_type and
			// obj_id. The token is added only when one is stored, and title and text only when
			// non-empty.
			params.put("d_t", EquipmentRequest.getDeviceCode(context));
			params.put("s_m", "Android");
			if(!StringUtil.isEmpty(Config.getAccessToken())){
				params.put("access_token", Config.getAccessToken());
			}
			params.put("obj_type", obj_type);
			params.put("obj_id", obj_id);
			if(!StringUtil.isEmpty(title)){
				params.put("title", title);
			}
			if(!StringUtil.isEmpty(text)){
				params.put("text", text);
			}
			String url = "/app-web/api/share/get_share_info";
			OkHttpClientManager.postAsyn(context, url, new OkHttpClientManager.ResultCallback<ShareInfoResponse>() {
				@Override
				public void onError(Request request, Exception e) {
					// A network error only shows the app_share_url string as a toast; the share
					// panel never opens.
					Toast.makeText(context, context.getResources().getString(R.string.app_share_url), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onResponse(ShareInfoResponse response) {
					// The response is used only while the activity is alive, a dialog exists and
					// share_id is non-empty. Otherwise the same toast as on error is shown.
					if(context != null && !context.isFinishing() && shareDialog != null && response != null && response.get_share_info != null && !StringUtil.isEmpty(response.get_share_info.share_id)){
						try {
							shareDialog.setShareData(response.get_share_info.share_url, response.get_share_info.text, response.get_share_info.title, response.get_share_info.share_pic,obj_id,obj_type, response.get_share_info.share_id);
							// shareType picks what happens next. Empty or "-1" shows the panel;
							// "0" and "1" call shareWebToWeChat with 0 or 1; "2" calls shareToQq;
							// "3" calls shareToSina; "4" copies the share text; any other value
							// shows the panel. Exceptions here are swallowed with no toast.
							if(StringUtil.isEmpty(shareType) || "-1".equals(shareType)){
								shareDialog.show();
							}else {
								if("0".equals(shareType)){//微信好友
									shareDialog.shareWebToWeChat(0);
								}else if("1".equals(shareType)){//微信朋友圈
									shareDialog.shareWebToWeChat(1);
								}else if("2".equals(shareType)){//qq
									shareDialog.shareToQq();
								}else if("3".equals(shareType)){//微博
									shareDialog.shareToSina();
								}else if("4".equals(shareType)){//复制链接
									shareDialog.copyShareText();
								}else {
									shareDialog.show();
								}
							}
						} catch (Exception e) {
						}
					}else{
						Toast.makeText(context, context.getResources().getString(R.string.app_share_url), Toast.LENGTH_SHORT).show();
					}
				}
			}, ShareInfoResponse.class, params);
		}
	}

}
