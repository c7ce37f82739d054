/*
 * Gives every screen one lifecycle: onCreate inflates getLayout(), calls initView() then
 * initData(), files the screen in Config.activityMap under its class and listens for the
 * screenshot broadcast, and onDestroy undoes the receiver and the dialog. Requests leave through
 * sendHttp, which packs the parameters and hands them to AsyncHttpClient with this screen as
 * listener; onResult unpacks the reply and routes it to the subclass's onSuccess or to onFail.
 * Required-field buttons are kept in step by requiredFields and filledFields, which addBtnReqired
 * and InputWatcher write and updateButtons reads. finish, startActivity and startActivityForResult
 * add slide transitions.
 */
package com.velsaren.qandroid.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.AsyncHttpClient;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.Response;
import com.velsaren.qandroid.io.http.listener.HttpDataListener;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.io.http.url.UrlMapperConfig;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.UiHandler;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.LoadingDialog;
import com.velsaren.widget.LoadingDialog3;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the app's screens: the layout and set-up hooks, requests through AsyncHttpClient with
 * their result in onSuccess/onFail, messages, progress, the required-field buttons, and the
 * screen's place in Config.activityMap.
 */
public abstract class BaseActivity extends FragmentActivity implements HttpDataListener, View.OnClickListener {

	/**
	 * Built from the runtime class, so each subclass logs under its own full class name.
	 */
	public String TAG = getClass().getName();

	/**
	 * Set to this in onCreate; used as the context for dialogs, the receiver and device lookups.
	 */
	public Activity mContent;
	public ViewGroup.LayoutParams layoutParems;
	protected LinearLayout loadingView;
	public LoadingDialog3 toastDialog;
	protected UiHandler uiHandler = new UiHandler();
	private LoadingDialog progressDialog;
	private boolean startActivityAnima = true;
	private boolean finishActivityAnima = true;
	/**
	 * Number of dots the loading text shows next; changeText cycles it 1, 2, 3, 1.
	 */
	int dianSize = 1;
	/**
	 * Posted by refreshText every 250 ms while uiHandler is set.
	 */
	Runnable changeTextRunnable = new LoadingTextRunnable(this);
	private BroadcastReceiver screenshotReceiver;
	/** Button id to the ids of the fields that must be filled to enable it. */
	private Map<Integer, List<Integer>> requiredFields = new HashMap<Integer, List<Integer>>();
	/**
	 * Field id to whether it has text now; a field starts as false when first added.
	 */
	private Map<Integer, Boolean> filledFields = new HashMap<Integer, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContent = this;
		// Made again here because onDestroy sets it to null, which is what stops refreshText from
		// posting.
		uiHandler = new UiHandler();
		// A non-null saved state means the system is recreating this screen; instead of restoring
		// it, the app is started again by package name (which one depends on AppConstant.isInfo)
		// and this instance closes without building views or joining activityMap.
		if (null != savedInstanceState) {
			if (AppConstant.isInfo) {
				AndroidUtil.startAppsByPackageName(getApplicationContext(), "com.velsaren.info");
			} else {
				AndroidUtil.startAppsByPackageName(getApplicationContext(), "com.velsaren.qandroid");
			}
			finish();
		} else {
			// A null layout skips setContentView.
			if (null != getLayout())
				setContentView(getLayout());
			layoutParems = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			toastDialog = new LoadingDialog3(this);
			// initView runs before initData, so data loading can use the views it found.
			initView();
			initData();
			// Keyed by class, so a newer instance of the same class replaces the older one here;
			// finish removes the entry.
			Config.activityMap.put(this.getClass(), this);
			// Kept so onDestroy can unregister it.
			screenshotReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.qandroid.SCREENSHOT_SUCCESS",
					new ShareImageCallback(this));
		}
	}

	public abstract Integer getLayout();

	public abstract void initView();

	public abstract void initData();

	/**
	 * Gets the object under the action's body key when UrlMapperConfig maps one, else the whole
	 * reply; see onResult.
	 */
	public abstract void onSuccess(HttpAction action, JSON data);

	/** Whether the screen may be closed by a swipe. */
	public boolean isSwiperBackEnable() {
		return true;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Affects only the transitions of later startActivity and startActivityForResult calls.
	 */
	public void setStartAnima(boolean startActivityAnima) {
		this.startActivityAnima = startActivityAnima;
	}

	public void setFinishAnima(boolean finishActivityAnima) {
		this.finishActivityAnima = finishActivityAnima;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking; each start here is closed by the page end in onPause.
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Null when onCreate took the saved-state path and never registered it.
		if (screenshotReceiver != null)
			AndroidUtil.unregisterReceiver(this, screenshotReceiver);
		closeProgress();
		// With the handler gone, refreshText stops posting, ending the loading-text loop.
		uiHandler = null;
		super.onDestroy();
	}

	/** A centred text (and picture) for an empty list. */
	public View getEmptyView(String msg, int drawableId) {
		TextView textView = new TextView(mContent);
		textView.setGravity(Gravity.CENTER);
		// A null or empty msg falls back to the default text.
		textView.setText(StringUtil.isEmpty(msg) ? "暂无数据" : msg);
		if (drawableId != 0) {
			textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
		}
		textView.setEnabled(false);
		return textView;
	}

	/** The "loading..." view of a list that is still loading. */
	public View getEmptyView1(String msg) {
		// The loading view is inflated once and reused; its status TextView is cached in the
		// view's tag so later calls skip findViewById.
		if (loadingView == null) {
			loadingView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.loading, null);
			TextView message = (TextView) loadingView.findViewById(R.id.txt_status);
			loadingView.setTag(message);
		}
		TextView message = (TextView) loadingView.getTag();
		// A view may have only one parent, so it is detached from the list it was last given
		// before the caller adds it again.
		ViewParent parent = loadingView.getParent();
		if (parent != null && parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(loadingView);
		}
		if (!StringUtil.isEmpty(msg)) {
			message.setText(msg);
		}
		loadingView.setEnabled(false);
		// Each new request restarts at one dot and schedules the first change.
		dianSize = 1;
		refreshText();
		return loadingView;
	}

	private void refreshText() {
		if (uiHandler != null && changeTextRunnable != null) {
			// Removing first leaves only one pending post, so repeated calls do not speed up the
			// animation.
			uiHandler.removeCallbacks(changeTextRunnable);
			uiHandler.postDelayed(changeTextRunnable, 250);
		}
	}

	/**
	 * Appends dianSize dots to the base text, e.g. dianSize 3 gives three dots and wraps dianSize
	 * back to 1, then reschedules itself through refreshText.
	 */
	final void changeText(TextView statusText) {
		String base = "加载中";
		for (int j = 0; j < dianSize; j++) {
			base = base + ".";
		}
		dianSize++;
		if (dianSize > 3) {
			dianSize = 1;
		}
		statusText.setText(base);
		refreshText();
	}

	public void sendHttp(HttpAction httpAction, Map map, boolean isPost) {
		sendHttp(httpAction, map, isPost, false);
	}

	/**
	 * For a POST the map becomes the body: with a body key, the whole map is serialised by
	 * JSON.toJson and stored as a string under that key; without one, its entries go at the top
	 * level. isCommon adds a c_head object holding platform, device code and channel metadata. A
	 * GET passes the map unchanged, null included.
	 */
	public void sendHttp(HttpAction httpAction, Map map, boolean isPost, boolean isCommon) {
		if (isPost) {
			Map hashMap_content = new HashMap();
			String bodyKey = UrlMapperConfig.getBodyKey(httpAction);
			// A null map is treated as empty, so a POST always carries a body.
			if (null == map) {
				map = new HashMap();
			}
			if (bodyKey == null) {
				hashMap_content.putAll(map);
			} else {
				hashMap_content.put(bodyKey, JSON.toJson(map));
			}
			if (isCommon) {
				Map cHead = new HashMap();
				cHead.put("s_m", "Android");
				cHead.put("d_t", EquipmentRequest.getDeviceCode(mContent.getApplicationContext()));
				cHead.put("channel_no", AndroidUtil.getMetaData(mContent));
				hashMap_content.put("c_head", new JSONObject(cHead));
			}
			JSON json = new JSON(hashMap_content);
			// No extra headers are sent.
			new AsyncHttpClient(this).excutePost(httpAction, json.toString(), new HashMap<String, String>());
		} else {
			new AsyncHttpClient(this).executeGet(httpAction, map);
		}
	}

	@Override
	public void onResult(HttpAction httpAction, Response response) {
		String bodyKey = UrlMapperConfig.getBodyKey(httpAction);
		if (response == null) {
			onFail(httpAction, "2000", null);
		} else if (response.getBody() != null) {
			JSON json = new JSON(response.getBody());
			if (json.getObj() == null) {
				onFail(httpAction, "2000", null);
			} else if ("0".equals(json.get("result_code")) && bodyKey != null) {
				// When a body key is mapped, onSuccess gets only that inner object.
				onSuccess(httpAction, json.getJsonObj(bodyKey));
			} else if ("0".equals(json.get("result_code"))) {
				onSuccess(httpAction, json.get());
			} else {
				Log.e(TAG, httpAction + "  >>" + json.get("result_msg"));
				onFail(httpAction, json.get("result_code"), json.get("result_msg"));
			}
		} else {
			onFail(httpAction, "1999", null);
		}
	}

	/** Shows the message of the error code (not for 1999, a request that got no answer). */
	public void onFail(HttpAction httpAction, String errorCode, String errorMsg) {
		// Code 1999 is silent. Any other code is looked up as a string resource "error_" + code,
		// e.g. "error_2000"; if none exists the server's message is shown, and if that is empty
		// too showMessage shows nothing.
		if (!"1999".equals(errorCode)) {
			String message = AppResource.getString(this, "error_" + errorCode);
			showMessage(StringUtil.isEmpty(message) ? errorMsg : message);
		}
	}

	public void showMessage(String message) {
		if (!StringUtil.isEmpty(message)) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}

	public void showProgress() {
		// Created on first use and reused; closeProgress only hides it.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		progressDialog.show();
	}

	public void closeProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void hideKeyboard() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** Closes this screen. */
	public void finishCurrent() {
		finish();
	}

	/** Closes the open screen of class cls. */
	public void finishActivity(Class cls) {
		// Only screens that went through onCreate's normal path are in the map, so a class never
		// opened, or already finished, is ignored.
		Activity activity = Config.activityMap.get(cls);
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	/** Button btnId is enabled only while field editId (and the other fields added for it) has text. */
	public void addBtnReqired(int editId, int btnId) {
		// A button may depend on several fields; each call appends one. Calling twice with the
		// same pair lists the field twice, which does not change the all-filled test.
		List<Integer> fields = requiredFields.get(btnId);
		if (fields == null) {
			fields = new ArrayList<Integer>();
			requiredFields.put(btnId, fields);
		}
		fields.add(editId);
		if (!filledFields.containsKey(editId)) {
			filledFields.put(editId, false);
		}
		// Run at once so the button starts disabled until a watcher reports text.
		updateButtons();
	}

	/**
	 * A button is enabled only when every field in its list is true; a field never reported counts
	 * as empty, and an id with no view in this layout is skipped.
	 */
	private void updateButtons() {
		for (Map.Entry<Integer, List<Integer>> entry : requiredFields.entrySet()) {
			boolean filled = true;
			for (Integer field : entry.getValue()) {
				filled &= Boolean.TRUE.equals(filledFields.get(field));
			}
			View button = findViewById(entry.getKey());
			if (button != null) {
				button.setEnabled(filled);
			}
		}
	}

	/** Tells the required-field buttons whether the field viewId has text. */
	public class InputWatcher implements TextWatcher {
		/**
		 * The subclass must add this watcher to the field itself; addBtnReqired does not attach
		 * it.
		 */
		private int viewId;

		public InputWatcher(Integer viewId) {
			this.viewId = viewId;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any text counts, whitespace included.
			filledFields.put(viewId, s != null && s.length() > 0);
			updateButtons();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through this class's finish, so the activityMap entry is removed and the exit
		// slide plays.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		Config.activityMap.remove(getClass());
		super.finish();
		// The exit slide runs after this screen is finished.
		overridePendingTransition(0, R.anim.slide_out_right);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Each flag switches off its half of the transition on its own.
		overridePendingTransition(startActivityAnima ? R.anim.slide_in_right : 0,
				finishActivityAnima ? R.anim.slide_out_left : 0);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(startActivityAnima ? R.anim.slide_in_right : 0,
				finishActivityAnima ? R.anim.slide_out_left : 0);
	}

	@Override
	public Resources getResources() {
		// Every call resets the configuration to defaults, so for example the system font scale
		// does not enlarge the app's text.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		if (res != null) res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}
}
