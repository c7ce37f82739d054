/*
 * Lets the user pick a diamond package from a server-supplied grid and pay for it through the ali
 * or wx path. initData requests the package list. onItemClick stores the chosen entry's code and
 * val. A pay click disables the buttons, then either reuses the pay info cached for the same
 * selection or sends BUY_DIAMEND. onSuccess caches the returned pay info and starts the matching
 * payment. Buttons are re-enabled on request failure, on empty pay info and on every onResume, and
 * refreshUserInfo reloads nickname and diamond count through GET_USER.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.adapter.BuyDiamondAdapter;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.MyGridView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class BuyDiamondActivity extends BaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener,TraceFieldInterface {
	private Activity activity;
	private ImageButton backButton;
	private TextView titleView;
	private TextView nickNameView;
	private TextView diamondView;
	private TextView cancelView;
	private TextView emptyView;
	private MyGridView gridView;
	private RelativeLayout aliPayLayout,wxPayLayout,helpLayout;
	private List<JSON> diamondList = new ArrayList<JSON>();
	private BuyDiamondAdapter gridAdapter;
	/**
	 * Set together with selectedValue in onItemClick from the tapped entry's "code" and "val"
	 * keys, and sent as-is by buildBuyParams.
	 */
	private String selectedCode;
	private String selectedValue = "";
	String logTag = "BuyDiamondActivity";
	private String payType = null;
	private IWXAPI wxApi;
	private PayReq payRequest;
	private BroadcastReceiver wxFinishReceiver;
	/**
	 * Pay info caches; a BUY_DIAMEND response that lacks a key or has it empty leaves the previous
	 * value in place.
	 */
	String aliPayInfo = "";
	String wxPayInfo = "";
	/**
	 * Selection that was current when the last BUY_DIAMEND response arrived, compared in onClick
	 * to decide whether the cached pay info can be reused.
	 */
	private String lastValue = "";
	private String lastCode;
	
	Handler handler;
	
	/**
	 * Read from the "rechargeableSuccess" intent extra, false when absent.
	 */
	boolean finishAfterPay = false;

	@Override
	public void initView() {
		activity = this;
		titleView = (TextView) findViewById(R.id.text_title);
		backButton = (ImageButton) findViewById(R.id.post_back_btn);
		nickNameView = (TextView) findViewById(R.id.tv_nickname);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		diamondView = (TextView) findViewById(R.id.tv_left_diamond);
		emptyView = (TextView) findViewById(R.id.tv_empty);
		gridView = (MyGridView) findViewById(R.id.diamond_grid_view);
		aliPayLayout = (RelativeLayout) findViewById(R.id.rl_alipay);
		wxPayLayout = (RelativeLayout) findViewById(R.id.rl_wxpay);
		helpLayout = (RelativeLayout) findViewById(R.id.rl_help);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		titleView.setText(activity.getResources().getString(R.string.my_diamend));
		gridAdapter = new BuyDiamondAdapter(this);
		gridView.setAdapter(gridAdapter);
		cancelView.setOnClickListener(this);
		aliPayLayout.setOnClickListener(this);
		wxPayLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		// The same app id is registered again in startWxPay right before each request is sent.
		wxApi = WXAPIFactory.createWXAPI(this, Config.getPlatformParam("wx", "app_id"));
		payRequest = new PayReq();
		// The returned receiver is kept so onDestroy can unregister it.
		wxFinishReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.alipay_finish", new WxPayFinishReceiver(this));
		
		
		finishAfterPay = getIntent().getBooleanExtra("rechargeableSuccess", false);
		
		handler = new PaymentResultHandler(this);
		
	}

	@Override
	public void initData() {
		Map<String, Object> param = new HashMap<String, Object>();
		// The token is added only when non-empty; the request is sent either way.
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			param.put("access_token", Config.getAccessToken());
		}
		sendHttp(HttpAction.QRY_DIAMEND_CONF, param, true);
	}
	
	public final void refreshUserInfo(){
		Map<String, Object> param = new HashMap<String, Object>();
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			param.put("access_token", Config.getAccessToken());
		}
		// Uses the four-argument base sendHttp; the reply is handled in the GET_USER branch of
		// onSuccess.
		super.sendHttp(HttpAction.GET_USER, param, true, true);
	}

	@Override
	public void onSuccess(HttpAction action, JSON json) {
		if (HttpAction.QRY_DIAMEND_CONF == action) {
			try {
				// A missing or empty "data" list only shows emptyView and leaves the previously
				// shown items untouched.
				if (json.getJsonList("data") != null
						&& json.getJsonList("data").size() != 0) {
					emptyView.setVisibility(View.GONE);
					// Clearing first makes a repeated response replace the grid contents instead
					// of appending to them.
					diamondList.clear();
					diamondList.addAll(json.getJsonList("data"));
					gridAdapter.setItems(diamondList);
					gridAdapter.notifyDataSetChanged();
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				Log.i(logTag, "HttpAction.QRY_DIAMEND_CONF-->" + e.getMessage());
			}
		} else if (HttpAction.BUY_DIAMEND == action) {
			try {
				// Records which selection produced this order, so a later tap on the same code and
				// val can skip the request.
				lastCode = selectedCode;
				lastValue = selectedValue;
				if (!StringUtil.isEmpty(json.get("ali_pay_info")))
					aliPayInfo = json.get("ali_pay_info");
				if (!StringUtil.isEmpty(json.get("wx_pay_info")))
					wxPayInfo = json.get("wx_pay_info");

				// payType was set by the button that sent the request, so only that path starts; a
				// response carrying both keys caches both but launches just one.
				if (payType.equals("ali_pay_info")) {
					if (!StringUtil.isEmpty(aliPayInfo))
						startAlipay(aliPayInfo);
					else {
						// Reports the order failure and re-enables the buttons so the user can try
						// again.
						Toast.makeText(activity, "生成支付订单失败，请重试!",
								Toast.LENGTH_SHORT).show();
						enableButtons();
					}
				} else if (payType.equals("wx_pay_info")) {
					if (!StringUtil.isEmpty(wxPayInfo))
						startWxPay(wxPayInfo);
					else {
						Toast.makeText(activity, "生成支付订单失败，请重试!",
								Toast.LENGTH_SHORT).show();
						enableButtons();
					}
				}
			} catch (Exception e) {
				Log.i(logTag, "HttpAction.BUY_DIAMEND-->" + e.getMessage());
			}

		} else if (HttpAction.GET_USER == action) {
			if (json != null) {
				try {
					// User info is saved through Config before the nickname and count views are
					// updated.
					Config.setPaySuccessUserInfo(activity, json);
					if (!StringUtil.isEmpty(json.get("nick_name"))) {
						nickNameView.setText(json.get("nick_name"));
					}

					// The count is shown as the raw string from the response, and only when
					// non-empty.
					if (!StringUtil.isEmpty(json.get("diamend"))) {
						diamondView.setText(json.get("diamend"));
					}
				} catch (Exception e) {
					Log.i(logTag, "HttpAction.GET_USER-->" + e.getMessage());
				}

			}
		}
	}

	/**
	 * Runs AlipayTask on a new thread so the payment call does not block the UI thread; empty pay
	 * info just re-enables the buttons.
	 */
	private void startAlipay(String payInfo) {
		try {
			if (StringUtil.isEmpty(payInfo)) {
				enableButtons();
			} else {
				AlipayTask alipayTask = new AlipayTask(this,payInfo);
				Thread payThread = new Thread(alipayTask);
				payThread.start();
			}
		} catch (Exception e) {
			Log.i(logTag, "alipayRequest-->" + e.getMessage());
		}
	}

	/**
	 * Parses payInfo as JSON and copies appid, noncestr, package, partnerid, prepayid, timestamp
	 * and sign into the reused payRequest before sending it through wxApi; exceptions are logged.
	 */
	private void startWxPay(String payInfo) {
		try {
			if (StringUtil.isEmpty(payInfo)) {
				enableButtons();
			} else {
				wxApi.registerApp(Config.getPlatformParam("wx", "app_id"));
				JSON json = new JSON(payInfo);
				payRequest.appId = json.get("appid");
				payRequest.nonceStr = json.get("noncestr");
				payRequest.packageValue = json.get("package");
				payRequest.partnerId = json.get("partnerid");
				payRequest.prepayId = json.get("prepayid");
				payRequest.timeStamp = json.get("timestamp");
				payRequest.sign = json.get("sign");
				wxApi.sendReq(payRequest);
			}
		} catch (Exception e) {
			Log.i(logTag, "wxPayRequest-->" + e.getMessage());
		}
	}

	@Override
	public void onFail(HttpAction action, String errorCode, String detail) {
		// Base handling runs first, then the buttons are re-enabled for any failed action.
		super.onFail(action, errorCode, detail);
		enableButtons();
		if (HttpAction.QRY_DIAMEND_CONF == action) {
			emptyView.setVisibility(View.VISIBLE);
		} else if (HttpAction.BUY_DIAMEND == action) {
			Toast.makeText(activity, "支付请求失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public Integer getLayout() {
		return R.layout.buy_diamond_activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
		case R.id.post_back_btn:
			finish();
			break;
		case R.id.tv_cancel:

			break;
		case R.id.rl_alipay:
			// Buttons are disabled before anything else so repeated taps cannot start a second
			// request; every early exit re-enables them.
			disableButtons();
			try {
				// Shows the no-selection toast only when both code and value are empty.
				if (StringUtil.isEmpty(selectedCode) && StringUtil.isEmpty(selectedValue)) {
					Toast.makeText(activity, "没有选择你需要购买的钻石数量",Toast.LENGTH_SHORT).show();
					enableButtons();
				} else {
					Toast.makeText(activity, "正在请求支付,请稍候...",
							Toast.LENGTH_SHORT).show();
					payType = "ali_pay_info";
					// Example: the user picks code "A", the order is created, the payment is left,
					// then ali is tapped again with "A" still selected; the cached aliPayInfo is
					// launched with no new request. Picking another entry forces a new
					// BUY_DIAMEND.
					if(selectedCode.equals(lastCode) && selectedValue.equals(lastValue) && !StringUtil.isEmpty(aliPayInfo))
						startAlipay(aliPayInfo);
					else
						sendHttp(HttpAction.BUY_DIAMEND, buildBuyParams(), true);
				}
			} catch (Exception e) {
				Log.i(logTag, "payQuest-->" + e.getMessage());
				enableButtons();
			}
			break;
		case R.id.rl_wxpay:
			disableButtons();
			try {
				if (StringUtil.isEmpty(selectedCode) && StringUtil.isEmpty(selectedValue)) {
					Toast.makeText(activity, "没有选择你需要购买的钻石数量",Toast.LENGTH_SHORT).show();
					enableButtons();
				} else if (!wxApi.isWXAppInstalled()) {
					Toast.makeText(activity, activity.getResources().getString(R.string.bitchinstallwx),Toast.LENGTH_SHORT).show();
					enableButtons();
				} else {
					Toast.makeText(activity, "正在请求支付,请稍候...",
							Toast.LENGTH_SHORT).show();
					payType = "wx_pay_info";
					if(selectedCode.equals(lastCode) && selectedValue.equals(lastValue) && !StringUtil.isEmpty(wxPayInfo))
						startWxPay(wxPayInfo);
					else
						sendHttp(HttpAction.BUY_DIAMEND, buildBuyParams(), true);
				}
			} catch (Exception e) {
				enableButtons();
				Log.e(logTag, "wxPay-->" + e.getMessage());
			}
			break;
		case R.id.rl_help:

			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Builds the BUY_DIAMEND parameters: the token when present, the selected code and val, and os
	 * fixed to "android".
	 */
	private Map<String, Object> buildBuyParams(){
		Map<String, Object> param = new HashMap<String, Object>();
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			param.put("access_token", Config.getAccessToken());
		}
		param.put("code", selectedCode);
		param.put("val", selectedValue);
		param.put("os", "android");
		return param;
	}

	private void disableButtons() {
		// The help layout is disabled and enabled together with both pay layouts.
		aliPayLayout.setEnabled(false);
		wxPayLayout.setEnabled(false);
		helpLayout.setEnabled(false);
	}
	public final void enableButtons() {
		aliPayLayout.setEnabled(true);
		wxPayLayout.setEnabled(true);
		helpLayout.setEnabled(true);
	}
	/**
	 * Highlights the tapped cell through the adapter, then copies the entry's code and val; with
	 * an empty list the entry stays null and the previous selection is kept.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		try {
			if (position > diamondList.size()) {
			} else {
				gridAdapter.setSelectedIndex(position);
				gridAdapter.notifyDataSetChanged();
				JSON json = null;
				if (diamondList.size() > 0) {
					json = diamondList.get(position);
				}
				if (json != null) {
					selectedCode = json.get("code");
					selectedValue = json.get("val");
				}
			}
		} catch (Exception e) {
			Log.i(logTag, "onItemClick-->" + e.getMessage());
		}
	    NBSEventTraceEngine.onItemClickExit();;
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in initView.
		if(wxFinishReceiver != null){
			AndroidUtil.unregisterReceiver(activity, wxFinishReceiver);
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Re-enabling on every resume restores the buttons when the user returns to this screen,
		// for example after an external payment screen.
		enableButtons();
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// The trace engine is notified before the base call, as in the other lifecycle overrides
		// below.
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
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
