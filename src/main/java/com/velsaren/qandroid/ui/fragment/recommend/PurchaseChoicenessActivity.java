/*
 * Lets a user buy a package for a service with the account's diamond balance. initView reads
 * srv_id, srv_cd and srv_name from the intent and registers a login receiver. initData loads the
 * packages, and each onResume refreshes the user info shown as balance and phone. Tapping a
 * package checks for a bound phone and enough balance, then asks the server for an order
 * (CRT_USER_SERVICE). The confirm dialog gets the trade number, and accountPay pays it (ACCT_PAY).
 * After a successful payment a loader shows and the activity finishes a second later, returning
 * its result through finish.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.adapter.PurchaseChoicenessAdapter;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.AbolishBindDialog;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.LoadingDialog3;
import com.velsaren.widget.MyGridView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class PurchaseChoicenessActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, TraceFieldInterface {

	private TextView titleView;

	private ImageButton backButton;

	/**
	 * These show the balance and phone from GET_USER; diamondText's text is also parsed as the
	 * balance when a package is tapped.
	 */
	TextView diamondText, phoneText;

	private RelativeLayout rootLayout;

	/** 套餐列表视图 **/
	private MyGridView packageGrid;

	/** 套餐adapter **/
	private PurchaseChoicenessAdapter packageAdapter;

	private TextView emptyView;

	/**
	 * Created on the first CRT_USER_SERVICE response and reused for later orders; an ACCT_PAY
	 * result re-enables its confirm button and dismisses it.
	 */
	AbolishBindDialog payDialog;

	private String TAG = "PurchaseChoicenessActivity";

	private List<JSON> packages = new ArrayList<JSON>();

	/**** 跳转前要传递的参数 ***/
	private Long serviceId;
	/**
	 * finish returns serviceId as text, "-1" when absent, together with serviceCode.
	 */
	private String serviceCode;
	private String serviceName;

	private LoadingDialog3 loadingDialog;

	/**
	 * One dialog serves both the bind-phone and the recharge prompt; setType and setListener
	 * switch it before each show.
	 */
	BindToastDialog bindDialog = null;
	/**
	 * Set from the tapped package's price and kept after that tap; it picks the confirm label in
	 * the CRT_USER_SERVICE dialog.
	 */
	int price = 0;
	/**
	 * Becomes true only after an ACCT_PAY success and is returned to the caller in finish.
	 */
	boolean buySuccess = false;
	/**
	 * Holds result_val from ACCT_PAY unless that value is empty or "0"; finish adds it as jinbi
	 * only when it is non-empty.
	 */
	private String coinAmount="";
	
	@Override
	public void initView() {
		mContent = this;
		backButton = (ImageButton) findViewById(R.id.left_bt);
		titleView = (TextView) findViewById(R.id.title_legue);
		diamondText = (TextView) findViewById(R.id.diamond_jingcai);
		phoneText = (TextView) findViewById(R.id.phone_jingcai);
		rootLayout = (RelativeLayout) findViewById(R.id.root_linear_jingcai);
		emptyView = (TextView) findViewById(R.id.empty_jingcai);
		packageGrid = (MyGridView) findViewById(R.id.package_grid);

		titleView.setText("购买解盘精选");
		rootLayout.setFocusable(true);
		rootLayout.setFocusableInTouchMode(true);
		rootLayout.requestFocus();

		packageAdapter = new PurchaseChoicenessAdapter(mContent);
		packageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		packageGrid.setAdapter(packageAdapter);
		backButton.setOnClickListener(this);
		packageGrid.setOnItemClickListener(this);
		// Each login-success broadcast reaches UserInfoReceiver with this activity; the receiver
		// is unregistered in onDestroy.
		loginReceiver = AndroidUtil.registerReceiver(mContent,
				"com.velsaren.qandroid.login.success", new UserInfoReceiver(this));
		// -1 marks a missing srv_id, and loadPackages then sends srv_cd instead.
		serviceId = getIntent().getLongExtra("srv_id", -1);
		serviceCode = getIntent().getStringExtra("srv_cd");
		serviceName = getIntent().getStringExtra("srv_name");
		// Without srv_name the title keeps the default text set above.
		if (serviceName != null) {
			titleView.setText("购买" + serviceName);
		}
	}

	@Override
	public void initData() {
		loadPackages();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so the balance and phone are fetched again each time the user
		// comes back from another screen.
		requestUserInfo();
	}

	/*** 拉取套餐列表 ***/
	private void loadPackages() {

		Map<String, Object> params = new HashMap<String, Object>();
		// getLongExtra supplies -1 by default, so serviceId is never null when it is unboxed here.
		if (-1 != serviceId) {
			params.put("srv_id", serviceId);
		} else {
			params.put("srv_cd", serviceCode);
		}
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			params.put("access_token", Config.getAccessToken());
		}
		sendHttp(HttpAction.QRY_PACKAGES, params, true);
	}

	/**
	 * 查询用户账户信息
	 * */
	public final void requestUserInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Unlike loadPackages, this sends a token that is empty but not null.
		if (Config.getAccessToken() != null)
			params.put("access_token", Config.getAccessToken());
		super.sendHttp(HttpAction.GET_USER, params, true, true);
	}

	@Override
	public void onSuccess(HttpAction action, JSON data) {
		com.velsaren.qandroid.util.Log.e("dfsf",String.valueOf(data));
		// Dispatches on the request type; every branch except ACCT_PAY catches and logs its own
		// exceptions.
		if (HttpAction.GET_USER == action) {
			if (data != null) {
				try {
					// 用于缓存一级菜单购买支付后的用户资料。
					Config.setPaySuccessUserInfo(mContent, data);
					// Each field is updated only when its value is present, so a missing value
					// leaves the previous text in place.
					if (!StringUtil.isEmpty(data.get("diamend"))) {
						diamondText.setText(data.get("diamend"));
					}
					if (!StringUtil.isEmpty(data.get("mobile_phone"))) {
						phoneText.setText(data.get("mobile_phone"));
					}
				} catch (Exception e) {
					Log.i(TAG, "HttpAction.GET_USER" + "-->" + e.getMessage());
				}
			}
		}
		else if (HttpAction.QRY_PACKAGES == action) {
			try {
				// Items are appended, not replaced; onFail with code 1304 clears the list before
				// reloading, so entries do not pile up.
				if (data.getJsonList("data") != null && data.getJsonList("data").size()>0) {
					packageGrid.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					packages.addAll(data.getJsonList("data"));
					packageAdapter.setItems(packages);
					packageAdapter.notifyDataSetChanged();
				}else{
					packageGrid.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				Log.i(TAG, "HttpAction.QRY_PACKAGES" + "-->" + e.getMessage());
			}
		} else if (HttpAction.CRT_USER_SERVICE == action) {
			try {
				if (payDialog == null)
					payDialog = new AbolishBindDialog(mContent);
				// Real dates are shown only when both are present, otherwise placeholders. A price
				// above 0 labels the button as a payment, and a free package (price 0) labels it
				// as a plain confirm.
				if(!StringUtil.isEmpty(data.get("effect_date")) && !StringUtil.isEmpty(data.get("expire_date")))
				{
					if(price >0 )
						payDialog.setDateRange(data.get("effect_date"), data.get("expire_date"), "确认支付");
					else
						payDialog.setDateRange(data.get("effect_date"), data.get("expire_date"), "确认");
				}else
				{
					if(price >0 )
						payDialog.setDateRange("xxxx年xx月xx日", "xxxx年xx月xx日", "确认支付");
					else
						payDialog.setDateRange("xxxx年xx月xx日", "xxxx年xx月xx日", "确认");
				}
				// ExitPurchaseCallback gets this activity and the trade number, the value that
				// accountPay sends to pay the order.
				final String srv_buy_no = data.get("trade_no");
				payDialog.setBindListener(new ExitPurchaseCallback(this,srv_buy_no));
				payDialog.show();
			} catch (Exception e) {
				Log.i(TAG, "HttpAction.CRT_USER_SERVICE" + "-->" + e.getMessage());
			}
		} else if (HttpAction.ACCT_PAY == action) {
			// Both checks cover a pay result that arrives before any dialog was created.
			if(payDialog != null)
				payDialog.setConfirmEnabled(true);
			if (payDialog != null && payDialog.isShowing())
				payDialog.dismiss();
			buySuccess = true;
			showLoadingDialog();
			// Refresh and finish are posted with the same 1000 ms delay on handlers of the current
			// thread's looper, refresh first, so they run in that order.
			new Handler().postDelayed(new RefreshActivityRunnable(this),1000);
			// For example, a result_val of "50" sets coinAmount to "50", while "0" or an empty
			// value clears it.
			if(data != null && !StringUtil.isEmpty(data.get("result_val")) && !"0".equals(data.get("result_val")))
				coinAmount= data.get("result_val");
			else
				coinAmount = "";
			new Handler().postDelayed(new FinishActivityRunnable(this),1000);
		}
	}
	
	/**
	 * 统一处理错误.
	 * @param action
	 * @param err_code
	 * @param err_msg
	 */
	public void onFail(HttpAction action,String err_code,String err_msg) {
		// The error code is checked before the action: 1304 clears and reloads the packages and
		// 1301 shows the recharge prompt, whatever the request was.
		super.onFail(action, err_code, err_msg);
		if("1304".equals(err_code))
		{
			packages.clear();
			loadPackages();
		}else if("1301".equals(err_code))
		{
			showRechargeDialog();
		}
		
		// A failed package query shows the empty view; a failed payment re-enables the dialog's
		// confirm button for another try.
		if(action == HttpAction.QRY_PACKAGES)
		{
			packageGrid.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}else if(action == HttpAction.ACCT_PAY && payDialog != null){
			payDialog.setConfirmEnabled(true);
		}
	}


	/** 广播监听，登录后刷新 **/
	private BroadcastReceiver loginReceiver;

	@Override
	public Integer getLayout() {
		return R.layout.buy_choiceness_activity;
	}

	@Override
	protected void onDestroy() {
		if(loginReceiver != null){
			AndroidUtil.unregisterReceiver(mContent, loginReceiver);
		}
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.left_bt:
			finish();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		{
			try {
				if(position > packages.size())
				{
					// Every early return calls the exit hook itself, because returning skips the
					// call at the end.
					NBSEventTraceEngine.onItemClickExit();
					return;
				}
				// The highlight moves before any other check, so it changes even when the purchase
				// stops at a prompt.
				packageAdapter.setSelectedPosition(position);
				packageAdapter.notifyDataSetChanged();
				JSON userData = Config.getUserInfo();
				// Without cached user info the tap ends silently, after the highlight.
				if (userData == null) {
					NBSEventTraceEngine.onItemClickExit();
					return;
				}
				// An account with no bound phone gets the bind prompt instead of an order.
				if (StringUtil.isEmpty(userData.get("mobile_phone"))) {
					if(bindDialog == null)
						bindDialog = new BindToastDialog(mContent, BindToastDialog.SelectorType.BINDPHONE);
					bindDialog.setType(BindToastDialog.SelectorType.BINDPHONE);
					bindDialog.setListener(new OpenBindCodeCallback(this));
					bindDialog.show();
				} else {
					JSON data = packages.get(position);
					// A missing price keeps the value from the previous tap.
					if(data.getInteger("price")!= null)
					{
						price = data.getInteger("price");
					}
					// Example: balance text "120" and price 100 go on to the order, while "80"
					// shows the recharge prompt. Text that is not a number throws, and the catch
					// below logs it.
					if(!StringUtil.isEmpty(diamondText.getText().toString().trim()) && Integer.parseInt(diamondText.getText().toString().trim()) >= price)
					{
						
						// The order sends the price and package id as strings, as the server gave
						// them.
						String price = data.get("price");
						String pkgid = data.get("package_id");
						if (checkLogin()) {
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("access_token", Config.getAccessToken());
							params.put("price", price);
							params.put("package_id", pkgid);
							sendHttp(HttpAction.CRT_USER_SERVICE, params, true);
						}
					}else
					{
						showRechargeDialog();
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "onItemClick" + "-->" + e.getMessage());
			}
		}
		NBSEventTraceEngine.onItemClickExit();
	}

	/**
	 * Reuses bindDialog, switching its type and listener to the recharge pair before showing it.
	 */
	private void showRechargeDialog() {
		if(bindDialog == null)
			bindDialog = new BindToastDialog(mContent, BindToastDialog.SelectorType.RECHARGE);
		bindDialog.setType(BindToastDialog.SelectorType.RECHARGE);
		bindDialog.setListener(new OpenDiamondPageCallback(this));
		bindDialog.show();
	}


	/** 检查用户是否登录 **/
	final boolean checkLogin() {
		// Without a token this opens the login screen and returns false, so callers skip their
		// request.
		if (StringUtil.isEmpty(Config.getAccessToken())) {
			mContent.startActivity(new Intent(mContent,
					LoginIndexActivity.class));
			return false;
		}

		return true;
	}

	/** 使用账户支付订单 **/
	final void accountPay(String tradeNo) {
		if (checkLogin()) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("access_token", Config.getAccessToken());
			// pay_obj_type 0 and acct_type 1 are the same for every payment made here.
			params.put("pay_obj_type", 0);
			params.put("acct_type", 1);
			params.put("trade_no", tradeNo);
			sendHttp(HttpAction.ACCT_PAY, params, true);
		}
	}
	
    final void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog3(mContent);

        }
        // The loader is shown at most once at a time and never while the activity is finishing.
        if (loadingDialog != null && !loadingDialog.isShowing() && mContent != null && !mContent.isFinishing()) {
            loadingDialog.show();
        }

    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through finish, so the result intent is set before the default key handling
		// runs.
		if ((event.KEYCODE_BACK == keyCode)) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void finish() {
		// The result code is always RESULT_OK; callers read buySuccess to tell a purchase from a
		// plain exit.
		Intent intent = new Intent();
		intent.putExtra("buySuccess", buySuccess);
		intent.putExtra("srv_id", serviceId+"");
		intent.putExtra("srv_cd", serviceCode);
		if(!StringUtil.isEmpty(coinAmount))
		{
			intent.putExtra("jinbi", coinAmount);
		}
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	public void onPostCreate(Bundle bundle) {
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
