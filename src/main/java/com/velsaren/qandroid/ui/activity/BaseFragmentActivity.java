/*
 * Base activity for fragment screens. When the system recreates it from saved state, onCreate
 * starts an app by package name and finishes. Otherwise it calls the subclass hooks getLayout,
 * initView and initData in that order, registers the activity in Config.activityMap and listens
 * for the screenshot broadcast. Requests go out through sendHttp with this activity as listener,
 * and onResult sends each reply to the subclass onSuccess or to onFail, which toasts an error
 * string. It also switches fragments in the main body container, drives an animated loading view
 * through uiHandler and applies slide transitions on start and finish.
 */
package com.velsaren.qandroid.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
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
import com.velsaren.widget.NetworkAnomalyView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseFragmentActivity extends FragmentActivity implements HttpDataListener {

	public String TAG = BaseFragmentActivity.class.getName();

	public Activity mContent;
	public ViewGroup.LayoutParams layoutParems;
	protected LinearLayout loadingView;
	protected UiHandler uiHandler = new UiHandler();
	private boolean startActivityAnima = true;
	private boolean finishActivityAnima = true;
	/**
	 * Number of dots the next loading tick appends; it cycles 1, 2, 3 and is reset to 1 each time
	 * getEmptyView1 runs.
	 */
	int dianSize = 1;
	/**
	 * Posted through refreshText and constructed with this activity.
	 */
	Runnable changeTextRunnable = new ChangeTextRunnable(this);
	protected NetworkAnomalyView network;
	/**
	 * Set by initResgit and unregistered in onDestroy when non-null.
	 */
	private BroadcastReceiver screenshotReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContent = this;
		uiHandler = new UiHandler();
		// A non-null bundle means this activity is being recreated from saved state; instead of
		// rebuilding the screen, it starts the app chosen by AppConstant.isInfo and finishes.
		if (null != savedInstanceState) {
			if (AppConstant.isInfo) {
				AndroidUtil.startAppsByPackageName(getApplicationContext(), "com.velsaren.info");
			} else {
				AndroidUtil.startAppsByPackageName(getApplicationContext(), "com.velsaren.qandroid");
			}
			finish();
		} else {
			// getLayout may return null, in which case no content view is set before initView
			// runs.
			if(null!=getLayout())
			setContentView(getLayout());
			layoutParems = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			// initView and initData both run before the activity is stored in Config.activityMap
			// under its class, so a newer instance of the same class replaces the older entry.
			initView();
			initData();
			Config.activityMap.put(this.getClass(), this);
			initResgit();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Adds a key so the saved bundle is never empty; on recreation that bundle sends onCreate
		// down the restart branch.
		outState.putString("last-fragment-tag", "last");
	}

	public abstract Integer getLayout();

	public abstract void initView();

	public abstract void initData();

	public void setStartAnima(boolean startActivityAnima) {
		this.startActivityAnima = startActivityAnima;
	}

	public void setFinishAnima(boolean finishActivityAnima) {
		this.finishActivityAnima = finishActivityAnima;
	}

	public abstract void onSuccess(HttpAction action, JSON data);

	public void initResgit(){
			// Keeps the returned receiver so that onDestroy can unregister it.
			screenshotReceiver=AndroidUtil.registerReceiver(mContent,"com.velsaren.qandroid.SCREENSHOT_SUCCESS",new ScreenshotCallback(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// umeng 友盟统计
		MobclickAgent.onPageStart(this.getClass().getName()); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		// umeng 友盟统计
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {
		// These are cleared before super.onDestroy; refreshText checks uiHandler for null, so the
		// loading-dot loop stops posting after this.
		mContent = null;
		network=null;
		uiHandler=null;
		if(screenshotReceiver!=null)
			AndroidUtil.unregisterReceiver(this,screenshotReceiver);
		super.onDestroy();
	}
	/**
	 * Returns a new disabled, centered TextView on each call and falls back to the default no-data
	 * text when msg is null or empty.
	 */
	protected TextView getEmptyView(String msg) {
		TextView textView = new TextView(mContent);
		textView.setGravity(Gravity.CENTER);
		textView.setText(StringUtil.isEmpty(msg) ? "暂无数据" : msg);
		textView.setEnabled(false);
		return textView;
	}

	/**
	 * One NetworkAnomalyView is reused per activity, so the listener is used only when it is first
	 * created and later calls keep that first listener. The view is detached from any current
	 * parent so the caller can add it to a new container.
	 */
	protected NetworkAnomalyView getNetworkAnomalyView(NetworkAnomalyView.RetryListener listener){
		if(network==null){
			network = new NetworkAnomalyView(this, null, listener);
		}
		ViewParent p =  network.getParent();
		if(p != null){
			if(p instanceof  ViewGroup){
				((ViewGroup) p).removeView(network);
			}
		}
		return network;
	}
	
	/**
	 * Inflates the loading layout once and stores its status TextView in the view's tag. Later
	 * calls reuse it and detach it from its old parent. msg is set only when it is non-empty, so
	 * the previous text otherwise stays. The dot animation then restarts at one dot.
	 */
	protected View getEmptyView1(String msg) {
		if (loadingView == null) {
			loadingView = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.loading, null);
			TextView message = (TextView) loadingView
					.findViewById(R.id.txt_status);
			loadingView.setTag(message);
		}
		TextView message = (TextView) loadingView.getTag();
		ViewParent parent = loadingView.getParent();
		if(parent!=null&&parent instanceof ViewGroup){
			((ViewGroup) parent).removeView(loadingView);
		}
		if (!StringUtil.isEmpty(msg)) {
			message.setText(msg);
		}
		loadingView.setEnabled(false);
		dianSize = 1;
		refreshText();
		return loadingView;
	} 
	
	/**
	 * Removing the pending callback before posting keeps at most one tick queued, so repeated
	 * calls do not speed up the animation.
	 */
	private void refreshText() {
		if(uiHandler!=null&&changeTextRunnable!=null){
			uiHandler.removeCallbacks(changeTextRunnable);
			uiHandler.postDelayed(changeTextRunnable, 250);
		}
	}

	/**
	 * Appends dianSize dots to the loading text and then advances dianSize; successive ticks 250
	 * ms apart show one, two, three, then one dot again.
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

	/**
	 * Shows the fragment tagged newTag. If no fragment has that tag yet, it adds fragment under
	 * it; when the tag already exists, the fragment argument is ignored. It returns without
	 * changes when the tag is new and fragment is null, or when newTag equals oldTag. When oldTag
	 * is non-null, newTag must be non-null too.
	 */
	protected void changeModule(Fragment fragment, String newTag,
			String oldTag, boolean isTransition) {

		boolean exists = false;
		if (getSupportFragmentManager().findFragmentByTag(newTag) != null) {
			exists = true;
		}

		if (!exists && fragment == null) {
			return;
		}

		// Custom animations apply only to operations added after this call, so they are set before
		// any hide, remove, add or show.
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
				R.anim.slide_in_right, R.anim.slide_out_left);

		Fragment oldFragment = null;
		if (null!=oldTag) {
			if (newTag.equals(oldTag)) {
				return;
			} else if (!newTag.equals(oldTag)) {
				oldFragment = getSupportFragmentManager().findFragmentByTag(oldTag);
			}
		}

		if (null != oldFragment) {
			if (isTransition) {
				transaction.hide(oldFragment);
			} else {
				// Without isTransition the old fragment is destroyed rather than kept hidden, so
				// returning to its tag needs a new fragment instance.
				transaction.remove(oldFragment);
			}
		}
		if (!exists) {
			transaction.add(R.id.main_body_details_fragment, fragment, newTag)
					.commit();
			// Runs the add at once so the next findFragmentByTag(newTag) sees the new fragment and
			// takes the show branch.
			getSupportFragmentManager().executePendingTransactions();
		} else {
			transaction.show(getSupportFragmentManager().findFragmentByTag(newTag)).commit();
		}
	}

	/**
	 * Pops the top back-stack entry and removes the tagged fragment; if no fragment has that tag,
	 * neither happens.
	 */
	protected void removeFragment(String tag) {
		android.support.v4.app.FragmentTransaction transaction =getSupportFragmentManager().beginTransaction();
		Fragment fragment =getSupportFragmentManager().findFragmentByTag(tag);
		if (null != fragment) {
			getSupportFragmentManager().popBackStack();
			transaction.remove(fragment);
			transaction.commit();
		}
	}

	/**
	 * Sends without the common c_head block.
	 */
	protected void sendHttp(HttpAction httpAction, Map map,
			boolean isPost) {
		sendHttp(httpAction, map, isPost, false);
	}

	/**
	 * For POST, params are merged flat into the body, or, when the action has a body key, stored
	 * as JSON under that key; for example, map {a=1} with key k becomes {k: JSON of {a=1}}. With
	 * isCommon, a c_head object holding platform, device code and channel metadata is added. GET
	 * passes map through unchanged, even when it is null.
	 */
	protected void sendHttp(HttpAction httpAction, Map map,
			boolean isPost,boolean  isCommon) {
		if (isPost) {
			// 设置参数
			Map hashMap_content = new HashMap();
			String bodyKey = UrlMapperConfig.getBodyKey(httpAction);
			// A null map is replaced by an empty one so putAll and toJson always get input.
			if (null == map) {
				map = new HashMap();
			}

			if (bodyKey == null) {
				hashMap_content.putAll(map);
			} else {
				hashMap_content.put(bodyKey, JSON.toJson(map));
			}
			//增加c_head
			if(isCommon){
				Map cHead = new HashMap();
				cHead.put("s_m", "Android");
				cHead.put("d_t", EquipmentRequest.getDeviceCode(mContent.getApplicationContext()));
				cHead.put("channel_no", AndroidUtil.getMetaData(mContent));
				hashMap_content.put("c_head", new JSONObject(cHead));
			}
			JSON json = new JSON(hashMap_content);
			HashMap<String, String> headerMap = new HashMap<String, String>();
			// The body goes out as a JSON string with an empty header map.
			new AsyncHttpClient(this).excutePost(httpAction, json.toString(),
					headerMap);
		} else {
			new AsyncHttpClient(this).executeGet(httpAction, map);
		}
	}

	@Override
	public void onResult(HttpAction httpAction, Response response) {
		String errorCode = null;
		String bodyKey = UrlMapperConfig.getBodyKey(httpAction);
		if (response == null) {
			onFail(httpAction, "2000");
		} else {
			Log.e(TAG, "response body  >>" + response.getBody());

			if (response.getBody() != null) {
				JSON json = null;
				try {
					json = new JSON(response.getBody());
				} catch (Exception e) {
					Log.e(TAG, "body  >>" + response.getBody(), e);
					onFail(httpAction, "2000");
					return;
				}

				if ("0".equals(json.get("result_code")) && bodyKey != null) {
					onSuccess(httpAction, json.getJsonObj(bodyKey));
				} else if ("0".equals(json.get("result_code"))
						&& bodyKey == null) {
					onSuccess(httpAction, json.get());
				} else if ("1104".equals(json.get("result_code"))) {
					onFail(httpAction, json.get("result_code"));
				} else {
					// For example, result_code 3001 is logged with its result_msg and then leads
					// to the error_3001 string.
					errorCode = json.get("result_code");
					Log.e(TAG, httpAction.toString() + "  >>"
							+ json.get("result_msg"));
					onFail(httpAction, errorCode);
				}

			} else {
				onFail(httpAction, "1999");
			}

		}
	}

	/**
	 * The message is the string resource named error_ plus the code, so 2000 maps to error_2000.
	 * Code 1999 shows nothing. Subclasses can override this to handle failures per action.
	 */
	public void onFail(HttpAction httpAction, String errorCode) {
		if (!"1999".equals(errorCode)) {
			showMessage(AppResource.getString(this, "error_" + errorCode));
		}
	}

	protected void showMessage(String message) {
		// A failure to show the toast is logged rather than thrown.
		try {
			Toast.makeText(this, message,
				Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/*
	 * 事件拦截
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes the activity. Other keys return false without calling super, so
		// they skip the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

	/**
	 * The class entry is removed from Config.activityMap before finishing, and the exit transition
	 * is replaced afterwards.
	 */
	@Override
	public void finish() {
		finishCurrent();
		super.finish();
		overridePendingTransition(0, R.anim.slide_out_right); // 关入动画
	}

	/**
	 * The map is keyed by class, so this removes whichever instance of this class is currently
	 * stored.
	 */
	private void finishCurrent() {
		try {
			if (Config.activityMap.containsKey(this.getClass())) {
				Config.activityMap.remove(getClass());
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(
				startActivityAnima ? R.anim.slide_in_right : 0,// 打开动画
				finishActivityAnima ? R.anim.slide_out_left : 0);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(
				startActivityAnima ? R.anim.slide_in_right : 0,// 打开动画
				finishActivityAnima ? R.anim.slide_out_left : 0);
	}

	/**
	 * Returns true and clears focus when v is an EditText and the raw Y of the touch lies outside
	 * its top-to-bottom span; only the vertical bounds are compared. A null or non-EditText view
	 * returns false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent ev) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (ev.getRawY() > top && ev.getRawY() < bottom) {
				// 保留点击EditText的事件
				return false;
			} else {
				v.clearFocus();
				return true;
			}
		}
		return false;
	}
	
	@Override
	public Resources getResources() {
		// Runs on every resource lookup and updates res with a freshly defaulted Configuration
		// each time.
		Resources res = super.getResources();
		Configuration config= new Configuration();
		config.setToDefaults();
		
		// 系统字体大小不会影响布局布局了
		if(res!=null) res.updateConfiguration(config,res.getDisplayMetrics());
		return res;
	}
}
