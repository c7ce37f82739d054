/*
 * Receives results the WeChat SDK delivers through this activity's intents and turns them into a
 * result-code broadcast. initView creates the API with the configured app id and passes the launch
 * intent to it, and onNewIntent does the same for later intents, so onResp runs for either entry.
 * onResp maps the error code, sends the broadcast through AndroidUtil.sendReceiver and finishes
 * the activity.
 */
package com.velsaren.info.wxapi;

import android.content.Intent;
import android.os.Handler;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{

	private IWXAPI wxApi;
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Only responses of type 5 are mapped: errCode 0 sends "-1", -1 sends "0", -2 sends "1",
		// and any other code sends nothing.
		if (resp.getType() == 5) {
			if (resp.errCode == 0) {
				sendPayResult("-1");
				// After errCode 0, a PayResultRefresher for this activity is also posted 1000 ms
				// later on a Handler tied to the current thread's Looper.
				new Handler().postDelayed(new PayResultRefresher(this),1000L);
			} else if (resp.errCode == -1) {
				sendPayResult("0");
			} else if (resp.errCode == -2) {
				sendPayResult("1");
			}
		}
		// Runs for every response, including other types and unmatched codes.
		finishCurrent();
	}

	private void sendPayResult(String resultCode) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("resultCode", resultCode);
		AndroidUtil.sendReceiver(mContent, "com.velsaren.qandroid.alipay_finish", params);
	}	
	
	@Override
	public void initView() {
		// sendPayResult uses mContent as the broadcast context, so it must be set here before
		// handleIntent can reach onResp.
		mContent = this;
		wxApi = WXAPIFactory.createWXAPI(this, Config.getPlatformParam("wx", "app_id"));
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void initData() {

	}
	
	@Override
	public void onSuccess(HttpAction action, JSON json) {
		if ((HttpAction.GET_USER == action) && (json != null)) {
			try {
				Config.setUserInfo(mContent, json);
			} catch (Exception e) {
				Log.i("WXPayEntryActivity", "HttpAction.GET_USER-->" + e.getMessage());
			}
		}
	}	

	@Override
	public Integer getLayout() {
		return null;
	}
	
	  public final void fetchUserInfo() {
		    Map<String, Object> params = new HashMap<String, Object>();
		    // The token is added only when non-empty; without one, GET_USER goes out with an empty
		    // params map.
		    if (!StringUtil.isEmpty(Config.getAccessToken())) {
		      params.put("access_token", Config.getAccessToken());
		    }
		    super.sendHttp(HttpAction.GET_USER, params, true);	    
	 }
}
