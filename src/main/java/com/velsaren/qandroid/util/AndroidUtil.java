/*
 * Static helpers whose only state of their own is the log tag. The broadcast helpers pair
 * registerReceiver, which returns the instance to keep, with unregisterReceiver, and sendReceiver
 * turns a map into intent extras. The other helpers read sizes, package facts, network, lock and
 * process state, classify match status codes and format number strings. Some start requests or
 * dialogs, and the request results are stored in Config.
 */
package com.velsaren.qandroid.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.squareup.okhttp.Request;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.QryCouponsResponse;
import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;
import com.velsaren.qandroid.ui.widget.JinBiDialog;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.UserInfoDialog;
import com.velsaren.qandroid.util.file.FileUtil;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide helpers: in-app broadcasts, sizes, package and device facts, match states.
 */
public class AndroidUtil {

	private static final String TAG = "AndroidUtil";

	/** Registers callback for action; keep the returned receiver to unregister it. */
	public static BroadcastReceiver registerReceiver(Context context, String action,
			MyBroadcastReceiver.BroadcastReceiverCallback callback) {
		// Wraps the callback in a MyBroadcastReceiver; that wrapper, not the callback, is what
		// must later be unregistered.
		return registerReceiver(context, action, new MyBroadcastReceiver(callback));
	}

	public static BroadcastReceiver registerReceiver(Context context, String action, BroadcastReceiver receiver) {
		// The filter matches exactly the one action given.
		context.registerReceiver(receiver, new IntentFilter(action));
		return receiver;
	}

	public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
		try {
			// Unregistering a receiver that is not registered, e.g. a second time, throws
			// IllegalArgumentException, which is logged here instead of propagating.
			context.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public static void sendReceiver(Context context, String action) {
		sendReceiver(context, action, null);
	}

	/** Sends action with the map as extras (Strings as Strings, numbers and flags as such). */
	public static void sendReceiver(Context context, String action, Map extras) {
		Intent intent = new Intent(action);
		if (extras != null) {
			for (Object key : extras.keySet()) {
				Object value = extras.get(key);
				// A null value is stored as a null String extra under its key.
				if (value instanceof String || value == null) {
					intent.putExtra(String.valueOf(key), (String) value);
				} else if (value instanceof Serializable) {
					// Boxed numbers and Booleans are Serializable and keep their type, e.g. an
					// Integer 3 arrives as an Integer extra.
					intent.putExtra(String.valueOf(key), (Serializable) value);
				} else {
					// Anything else is sent as its String.valueOf text.
					intent.putExtra(String.valueOf(key), String.valueOf(value));
				}
			}
		}
		// Sent with sendBroadcast, so receivers registered for this action through
		// registerReceiver above get it.
		context.sendBroadcast(intent);
	}

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 11 dp at density 1.5 is 16.5
		// px, which gives 17.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()) + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics()) + 0.5f);
	}

	/** Width in pixels of text drawn at sp. */
	public static int getTextWidth(Context context, String text, int sp) {
		Paint paint = new Paint();
		paint.setTextSize(sp2px(context, sp));
		// Rounds up so the text fits; null text measures 0.
		return text == null ? 0 : (int) Math.ceil(paint.measureText(text));
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Returns 0 when the platform has no such dimension.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 fetch only the basic fields; a null result makes getVerName return "" and
			// getVerCode 0.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVerName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static int getVerCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/** The channel the build was made for (manifest meta-data UMENG_CHANNEL). */
	public static String getMetaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		// Returns "" when the entry is absent or the package lookup fails.
		return "";
	}

	public static String getChannel(Context context) {
		return getMetaData(context);
	}

	public static String getUserAgent() {
		String agent = System.getProperty("http.agent");
		if (StringUtil.isEmpty(agent)) {
			// Builds a similar agent string from the platform release and device model when the
			// property is empty.
			agent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
		}
		return agent;
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** "WIFI", "MOBILE" or "" when there is no network. */
	public static String GetNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and a missing network both count as no network.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Any connected type other than Wi-Fi, not only cellular, is reported as "MOBILE".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
	}

	public static boolean checkNetwork(Context context) {
		return !StringUtil.isEmpty(GetNetworkType(context));
	}

	public static void startAppsByPackageName(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// Null when the package is absent or has no launch activity, in which case nothing starts;
		// NEW_TASK lets a non-activity context start it.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** Whether className is the activity on top of the task. */
	public static boolean isTopActivy(String className, Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is fetched, so only its top activity is compared.
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
				&& className.equals(tasks.get(0).topActivity.getClassName());
	}

	public static boolean isAppInBackground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(context.getPackageName())) {
					// Any importance other than foreground counts as background.
					return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		// Also true when no process with this package's name is listed.
		return true;
	}

	/** True while the screen is not locked. */
	public static boolean judgeLock(Context context) {
		KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// A missing service is treated as unlocked.
		return manager == null || !manager.inKeyguardRestrictedInputMode();
	}

	public static boolean isQQClientAvailable(Context context) {
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		// Scans every installed package and returns true on the first name match.
		for (PackageInfo info : packages) {
			if ("com.tencent.mobileqq".equals(info.packageName)) {
				return true;
			}
		}
		return false;
	}

	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets callers pass a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static void opentSoftInput(Context context, EditText editText) {
		// Focus comes first so the keyboard has a target.
		editText.requestFocus();
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void clearWebViewCache(Context context) {
		// A throwaway WebView clears the shared web cache, and the app's own web cache directory
		// is then deleted as well.
		new WebView(context).clearCache(true);
		FileUtil.deleteFileOrDir(new File(FileUtil.getWebCachePath(context)));
	}

	/** The activity's window as a bitmap. */
	public static Bitmap takeScreenShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// Returns null before the window has been laid out.
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		// ARGB_8888 uses 4 bytes per pixel, about 8.3 MB for a 1080x1920 window.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(bitmap));
		return bitmap;
	}

	/** Match states: 1 not started, 2/3/4/8/9 playing, 5 finished, 6/7/10/11/12 stopped. */
	public static boolean isMatchStart(int status) {
		// Uses the codes listed above; status 1 counts as neither started nor ended.
		return status == 2 || status == 3 || status == 4 || status == 8 || status == 9;
	}

	public static boolean isMatchExcpetion(int status) {
		return status == 6 || status == 7 || status == 10 || status == 11 || status == 12;
	}

	public static boolean isMatchEnd(int status) {
		// True for finished (5) or any stopped code, e.g. 7 is both an exception and an end.
		return status == 5 || isMatchExcpetion(status);
	}

	/** 1234567.5 -> "1,234,567.5". */
	public static String qianweiFenge(String number) {
		if (StringUtil.isEmpty(number) || !StringUtil.isNumber(number)) {
			// Non-numeric input comes back unchanged and null becomes "".
			return number == null ? "" : number;
		}
		// Keeps at most two decimals: "1000" gives "1,000" and "1234.567" gives "1,234.57".
		return new DecimalFormat("#,##0.##").format(new BigDecimal(number.trim()));
	}

	/** Two decimals: "1.5" -> "1.50". */
	public static String toFloat2(String number) {
		if (StringUtil.isEmpty(number) || !StringUtil.isNumber(number)) {
			return number == null ? "" : number;
		}
		// Always two decimals: "2" gives "2.00", and "1.005" gives "1.00" under DecimalFormat's
		// half-even rounding.
		return new DecimalFormat("0.00").format(new BigDecimal(number.trim()));
	}

	/** The page that gives game coins to a user (an empty userNo lets the user pick one). */
	public static String giveGame(String userNo) {
		// The target sits in the URL fragment after Config's play page; e.g. userNo "123" appends
		// "&acct_no=123".
		return Config.getPlayPage() + "#page=giveGame.html&from=APP"
				+ (StringUtil.isEmpty(userNo) ? "" : "&acct_no=" + userNo);
	}

	/** The REFRESH event of a web page: login state and the page's address. */
	public static Map getEvent(Context context, String url) {
		Map<String, Object> params = new HashMap<String, Object>();
		// isLogin is the text "true" or "false", and the token is added only when one is stored.
		params.put("isLogin", StringUtil.isEmpty(Config.getAccessToken()) ? "false" : "true");
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			params.put("accessToken", Config.getAccessToken());
		}
		params.put("url", url);
		// is_game is "0" when AppConstant.isInfo is set and "1" otherwise.
		params.put("is_game", AppConstant.isInfo ? "0" : "1");
		return params;
	}

	/** Reloads the signed-in user into Config. */
	public static void loadUserData(Context context) {
		// Each call uses a new UserBizHandler to make the request.
		new UserBizHandler(context).getUserInfo();
	}

	/** Reloads the signed-in user's coupons into Config (none when signed out). */
	public static void loadCoupons() {
		if (StringUtil.isEmpty(Config.getAccessToken())) {
			// When signed out, the stored list becomes empty so no earlier user's coupons remain.
			Config.setQryCouponsData(new java.util.ArrayList<QryCouponsResponse.QryCoupons.QryCouponsData>());
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("access_token", Config.getAccessToken());
		OkHttpClientManager.getAsyn("/app-web/api/coupon/qry_coupons", params,
				new OkHttpClientManager.ResultCallback<QryCouponsResponse>() {
					@Override
					public void onResponse(QryCouponsResponse response) {
						// Only a result_code of 0 with data replaces the stored list; any other
						// answer keeps the previous one.
						if (response != null && response.result_code == 0 && response.qry_coupons != null
								&& response.qry_coupons.data != null) {
							Config.setQryCouponsData(response.qry_coupons.data);
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						// Failures are only logged, and Config keeps its previous coupons.
						Log.e(TAG, "loadCoupons", e);
					}
				}, QryCouponsResponse.class);
	}

	/** The coins a share or task earned (JinBiDialog). */
	public static void showJinBiDialog(Context context, String jinbi) {
		new JinBiDialog(context, jinbi).show();
	}

	/** The share-success dialog with the lottery chances won; after the coin dialog if there is one. */
	public static void showShareSuccessDialog(final BindToastDialog dialog, Context context, String actNum, boolean afterJinbi) {
		// Does nothing when there is no dialog or it is already on screen, so one dialog is never
		// shown twice.
		if (dialog == null || dialog.isShowing()) {
			return;
		}
		dialog.setLotteryCount(actNum);
		dialog.setType(BindToastDialog.SelectorType.SHARESUCCESS);
		if (afterJinbi) {
			// Waits 1500 ms so the coin dialog appears first; the Handler uses the calling
			// thread's looper, so the caller's thread must have one.
			new android.os.Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					dialog.show();
				}
			}, 1500);
		} else {
			dialog.show();
		}
	}

	/** A user's page: an expert's home page, else the user's profile card. */
	public static void toUserInfo(Context context, String userNo, int isExpert) {
		// Nothing opens without a context and a user number.
		if (context == null || StringUtil.isEmpty(userNo)) {
			return;
		}
		// Any value other than 1 falls through to the profile dialog.
		if (isExpert == 1) {
			Intent intent = new Intent(context, BloggerPageActivity.class);
			intent.putExtra("user_no", userNo);
			context.startActivity(intent);
		} else {
			new UserInfoDialog(context, userNo).show();
		}
	}
}
