/*
 * Shows which sign-in methods the logged-in user has linked: a phone icon driven by the locally
 * cached user info, and up to three channel icons driven by a CHANNEL_USERS request. initView
 * wires the views and registers a receiver for the bind-success broadcast, which onDestroy
 * unregisters. initData then calls loadAccountStatus, whose request result arrives in onSuccess.
 * The password and binding rows open their screens only when an access token is present.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户管理
 */
@NBSInstrumented
public class AccountManageActivity extends BaseActivity implements
		View.OnClickListener, TraceFieldInterface {

	private RelativeLayout passwordLayout;
	private RelativeLayout accountBindLayout;
	private ImageView phoneIcon;
	private ImageView channelOneIcon;
	private ImageView channelTwoIcon;
	private ImageView channelThreeIcon;
	private ImageButton backButton;
	private TextView titleView;
	/**
	 * Holds this activity and is used as the Context for views, intents, toasts and receiver
	 * registration.
	 */
	private Activity activity;

	/**
	 * Handle returned by AndroidUtil.registerReceiver, kept so onDestroy can unregister it; it is
	 * null-checked there in case registration returned nothing.
	 */
	private BroadcastReceiver bindReceiver;

	@Override
	public void initView() {
		activity = this;
		backButton = (ImageButton) findViewById(R.id.lefttop_back);
		phoneIcon = (ImageView) findViewById(R.id.phone_icon);
		channelOneIcon = (ImageView) findViewById(R.id.channel_one_icon);
		channelThreeIcon = (ImageView) findViewById(R.id.channel_three_icon);
		channelTwoIcon = (ImageView) findViewById(R.id.channel_two_icon);
		titleView = (TextView) findViewById(R.id.lefttop_title);
		accountBindLayout = (RelativeLayout) findViewById(R.id.account_bind_layout);
		passwordLayout = (RelativeLayout) findViewById(R.id.pwd_layout);
		titleView.setText(activity.getResources().getString(
				R.string.title_account_manager));
		backButton.setOnClickListener(this);
		accountBindLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);

		// Registered in initView, not in onResume, so the receiver stays registered while
		// AccountBindActivity is in front, until onDestroy removes it.
		this.bindReceiver = AndroidUtil.registerReceiver(activity,
				"com.velsaren.bind_success",
				new AccountManageRefreshReceiver(this));
	}

	@Override
	public void initData() {
		loadAccountStatus();
	}

	final void loadAccountStatus() {
		// When there is no cached user info, or it serializes to an empty string, the phone icon
		// keeps whatever visibility it already had.
		if (Config.getUserInfo() != null && !StringUtil.isEmpty(Config.getUserInfo().toString())) {
			JSON userJson = Config.getUserInfo();
			// A failure reading mobile_phone is only logged, so the channel request below is still
			// sent.
			try {
				if (!StringUtil.isEmpty(userJson.get("mobile_phone"))) {
					phoneIcon.setVisibility(View.VISIBLE);
				} else {
					phoneIcon.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				Log.i("Dev-AccountManageActivity", "账号绑定界面,解析mobile_phone出错" + e.getMessage() + e);
			}
		}
		// All three channel icons are hidden before each request because onSuccess only ever turns
		// icons on; after a reload, only channels in the latest response end up visible.
		channelOneIcon.setVisibility(View.GONE);
		channelThreeIcon.setVisibility(View.GONE);
		channelTwoIcon.setVisibility(View.GONE);
		Map<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("access_token", Config.getAccessToken());
		super.sendHttp(HttpAction.CHANNEL_USERS, bodyMap, true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(HttpAction action, JSON json) {
		// Each entry's channel_type picks one icon: 1, 2 and 3 map to the one, two and three
		// icons, and missing types or any other value are skipped. For data
		// [{channel_type:2},{channel_type:7}] only the channel-two icon becomes visible. An empty
		// or absent list leaves all three hidden.
		if (HttpAction.CHANNEL_USERS.equals(action)) {
			List<JSON> data = json.getJsonList("data");
			if (data != null && data.size() != 0) {
				for (JSON retJson : data) {
					Integer type = retJson.getInteger("channel_type");
					if (type == null) {
						continue;
					}
					switch (type) {
					case 1:
						channelOneIcon.setVisibility(View.VISIBLE);
						break;
					case 2:
						channelTwoIcon.setVisibility(View.VISIBLE);
						break;
					case 3:
						channelThreeIcon.setVisibility(View.VISIBLE);
						break;
					default:
					}
				}
			}
		}
	}

	@Override
	public Integer getLayout() {
		return R.layout.activity_account_manage_activity;
	}

	@Override
	public void onClick(View v) {
		// The tracing enter and exit calls bracket the whole switch, so every branch is reported.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Intent intent;
		switch (v.getId()) {
		case R.id.lefttop_back:
			this.finish();
			break;
		case R.id.pwd_layout:
			// Both rows use the same login check: a null or empty token shows a please-log-in
			// toast instead of opening the next screen.
			if (Config.getAccessToken() != null
					&& !"".equals(Config.getAccessToken())) {
				intent = new Intent(activity, ModificationPasswordActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.account_bind_layout:
			if (Config.getAccessToken() != null
					&& !"".equals(Config.getAccessToken())) {
				intent = new Intent(activity, AccountBindActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so the broadcast cannot reach this finished activity.
		if (this.bindReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, this.bindReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle hook reports to the tracing agent before delegating to the superclass.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(
				this.getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(
				this.getClass().getSimpleName());
		super.onStop();
	}
}
