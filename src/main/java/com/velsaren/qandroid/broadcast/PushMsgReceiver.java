/*
 * Receives JPush broadcasts and routes them by action. A registration ID is bound to the server. A
 * custom message becomes a local notification through sendNotifcation. A received notification is
 * reported and its ID is appended to a cached list. An opened notification either starts the
 * Intent URI carried in its extras or brings the app forward, and is then reported. The event
 * helpers read display settings from the config cache into instance fields through getState, and
 * stateJudge and disposeNotification consult those fields to decide whether an event is posted as
 * a notification; every broadcast's extras are first logged through printBundle.
 */
package com.velsaren.qandroid.broadcast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.fragment.newmatch.NewMatchFragment;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.MyNotification;
import com.velsaren.qandroid.util.StringUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class PushMsgReceiver extends BroadcastReceiver {
	private static final String TAG = PushMsgReceiver.class.getName();
	/**
	 * These settings are copied from the cached "match_settings" JSON by getState; each stays null
	 * until getState finds a non-empty cache, and each is compared literally against the strings
	 * "true" or "false".
	 */
	private String goalPopup;
	private String redCardPopup;
	private String attentionCompetitionSwitch;
	private String attentionMessageSwitch;
	private String timeSwitch;
	private JSON settingJson;

	@SuppressLint("InlinedApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		// The action constants are compared against the intent action in this order, and any
		// action not listed here is only logged.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = "";
			if (null != bundle) {
				regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			}
			Log.d(TAG, "接收Registration Id : " + regId);
			// The ID is bound with channel code "10", while the Xiaomi receiver binds its own ID
			// with "11"; an absent bundle sends an empty ID.
			EquipmentRequest.BindDevice(context, "10", regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			if (null != bundle) {
				Log.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

			}
			// This runs even when the bundle is null, because the resulting exception is caught
			// and logged inside sendNotifcation.
			sendNotifcation(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

			Log.d(TAG, "接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "接收到推送下来的通知的ID: " + notifactionId);

			// EXTRA_EXTRA holds a JSON object that Gson reads into a map so that "ID" can be
			// looked up; null content makes Gson return null, which skips the reporting.
			String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Gson gson = new Gson();
			HashMap<String, String> json = gson.fromJson(content, HashMap.class);
			if (json != null) {
				String pushMsgId = json.get("ID");
				// Status 1 is reported when a notification arrives and status 2 when one is
				// opened, further below.
				EquipmentRequest.pushNotify(context, pushMsgId, 1);
				String oldMsgIds = Config.getConfigCache(false, "byzq_msgIds");
				// IDs accumulate comma-separated, so a cached "a" plus a new ID "b" is stored as
				// "a,b"; updateConfigCache follows the put.
				Config.putConfigCache(false, "byzq_msgIds", oldMsgIds + "," + pushMsgId);
				Config.updateConfigCache(false);
			}

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

			Log.d(TAG, "用户点击打开了通知");
			try {
				String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
				Gson gson = new Gson();
				HashMap<String, String> json = gson.fromJson(content, HashMap.class);
				if (json != null) {
					// Without INTENT_URL the app is brought forward by package name unless
					// MainActivity is already on top; with it, the URI is parsed into an intent
					// and started.
					String android_url = json.get("INTENT_URL");
					if (StringUtil.isEmpty(android_url)) {
						if (!AndroidUtil.isTopActivy("com.velsaren.qandroid.ui.activity.MainActivity", context)) {
							AndroidUtil.startAppsByPackageName(context,context.getPackageName());
						}
					} else {

						Intent targetIntent = Intent.parseUri(android_url, 0);
						// The selector is cleared and the URI grant flags are stripped, so the
						// launched activity is resolved from the intent itself and receives no
						// read or write grant from this app.
						targetIntent.setSelector(null);
						targetIntent.setFlags(targetIntent.getFlags()
								& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
						// A receiver's context is normally not an Activity, and starting an
						// activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
						// throws.
						if (!(context instanceof Activity)) {
							targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						context.startActivity(targetIntent);
					}

					EquipmentRequest.pushNotify(context, json.get("ID"), 2);

				}

			} catch (Exception e) {
				// Any failure in parsing or launching lands here, and then the status 2 report
				// above is skipped.
				Log.e("PushMsgReceiver", "JPushInterface.ACTION_NOTIFICATION_OPENED-->" + e);
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			if (bundle != null) {
				Log.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			}

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, intent.getAction() + " connected state change to " + connected);
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// The notification ID and the connection state are read with typed getters because they
		// are stored as int and boolean; every other key is read as a String.
		StringBuilder sb = new StringBuilder();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
					sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
				} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
					sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
				} else {
					sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Builds a JSON holding msg_id and msg_type from O_ID and O_TYPE in the extras, plus a title
	 * and content split from the message text. Type "5" is held back only while the app is in the
	 * foreground, judgeLock is true and NewMatchFragment is the current fragment; any other type
	 * always notifies. Any exception, including one caused by a null bundle or message, is logged
	 * and dropped.
	 */
	private void sendNotifcation(Context context, Bundle bundle) {

		try {
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

			JSON extrasJson = new JSON(extras);
			if (extrasJson != null &&!extrasJson.isEmpty()) {

				JSON json = new JSON();
				// 获取消息id
				json.put("msg_id", extrasJson.get("O_ID"));
				// Appending "" makes the stored type a String, so an integer 5 and the text "5"
				// both match the check below.
				json.put("msg_type", extrasJson.get("O_TYPE") + "");
				
				// The split takes a regex, hence the escaped pipe: "Goal|2-1" gives title "Goal"
				// and content "2-1". Text without a pipe gives one part and no notification, and
				// any parts after the second are dropped.
				String[] parts = bundle.getString(JPushInterface.EXTRA_MESSAGE).split("\\|");
				if (parts.length >= 2) {

					json.put("msg_title", parts[0]);
					json.put("msg_content", parts[1]);

					if (json.get("msg_type").equals("5")) {

						if ((!AndroidUtil.isAppInBackground(context)) && AndroidUtil.judgeLock(context)) {

							// 在比赛页面前台时不发通知
							if (!AppConstant.currentFragmentTag.equals(NewMatchFragment.class.getName())) {
								MyNotification.getInstance(context).sendMsgNotification(context, json);
							}

						} else {
							// 通知栏
							MyNotification.getInstance(context).sendMsgNotification(context, json);
						}
					} else {
						MyNotification.getInstance(context).sendMsgNotification(context, json); // msg_type为其他值的时候直接发通知
					}
				}

			}
		} catch (Exception e) {
			Log.e(TAG, "sendNotifcation error -- 解析出错", e);
		}

	}

	/**
	 * description: 处理推送的自定义消息
	 * 
	 * @param context
	 * @param bundle
	 */
	private void processCustomMessage(Context context, Bundle bundle) {
		// EXTRA_MESSAGE serves as the message type ("M", "MS" or "MO"), and for any other value it
		// is treated as "title|content" text.
		String msgType = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		try {
			if ("M".equals(msgType)) {
				// Settings are refreshed only for "M" messages, before stateJudge reads them.
				getState();
			}
			List<JSON> pushParams = PushMsgConvertor.getPushParams(msgType, extras);
			// Iteration stops at the first null or empty entry, so entries after it are not
			// handled.
			for (JSON json : pushParams) {

				if (json != null && !json.isEmpty()) {
					if ("M".equals(msgType)) { // 更改比赛状态
						updateBroadCast(context, json, "com.velsaren.match_state_change");
						stateJudge(context, json);
					} else if ("MS".equals(msgType)) { // 更新比分聊一聊
						String type = (String) json.get("msg_type");
						// MS entries with msg_type "SYS" go to the system-message action, and all
						// others go to the comment-refresh action.
						updateBroadCast(context, json, "SYS".equals(type) ? "com.velsaren.qandroid.match_system_msg"
								: "com.velsaren.qandroid.Refresh_comment_data");
					} else if ("MO".equals(msgType)) {
						updateBroadCast(context, json, "com.velsaren.qandroid.Refresh_odds_data");
					} else { // 发送通知栏消息
						String[] strs0 = msgType.split("\\|");
						json.put("msg_title", strs0[0]);
						json.put("msg_content", strs0[1]);
						MyNotification.getInstance(context).sendMsgNotification(context, json); // msg_type为其他值的时候直接发通知
					}
				} else {
					break;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "msgType:" + msgType + " extras:" + extras, e);
		}
	}

	/**
	 * description: 判断状态
	 * 
	 * @param context
	 * @param json
	 */
	private void stateJudge(Context context, JSON json) {
		// When the app is in the foreground, judgeLock is true and NewMatchFragment is current,
		// nothing is posted; otherwise the event passes through the filters in
		// disposeNotification.
		if ((!AndroidUtil.isAppInBackground(context)) && AndroidUtil.judgeLock(context)
				&& AppConstant.currentFragmentTag.equals(NewMatchFragment.class.getName())) {// 前台运行
			try {
				// 比赛页面在前台时不弹出进球或红卡提示
				if ("0".equals(json.get("O_TYPE")) && "true".equals(goalPopup)) {
				} else if ("2".equals(json.get("O_TYPE")) && "true".equals(redCardPopup)) {
				}
			} catch (Exception e) {
				Log.e("Huang", "PushMsgReceiver下状态判断异常" + e);
			}
		} else {
			disposeNotification(context, json);
		}
	}

	/**
	 * description: 页面更新比分
	 * 
	 * @param context
	 * @param json
	 */
	private void updateBroadCast(Context context, JSON json, String action) {
		// Sends an implicit broadcast whose "param" extra carries the entry serialized as a JSON
		// string, which listening screens can parse back.
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("param", json.toString());
		context.sendBroadcast(intent);
	}

	/**
	 * description: 通知栏更新比分
	 * 
	 * @param context
	 * @param json
	 */
	private void disposeNotification(Context context, JSON json) {
		// Filters an event before notificationContent is called. A null entry or event_type "3"
		// posts nothing, and attentionMessageSwitch "false" blocks everything. With timeSwitch
		// "true", hours 0 to 7 are blocked. With attentionMessageSwitch "true", only favorited
		// matches pass, and a null switch lets every other event through.
		boolean isFav = false;
		if (json != null && !("3".equals(json.get("event_type")))) {
			if ("false".equals(attentionMessageSwitch)) {
				return;
			}
			Calendar calendar = Calendar.getInstance();
			int hour = 0;
			if (calendar != null) {
				hour = calendar.get(Calendar.HOUR_OF_DAY);// 24小时制
			}
			// HOUR_OF_DAY runs from 0 to 23, so at 06:30 hour is 6 and the event is dropped, while
			// at 08:00 it passes.
			if ("true".equals(timeSwitch) && (hour > 23 || hour < 8)) {
				return;
			}
			if (Config.getConfigCache(false, "UserFavorite") != null) {
				// The favorite test is a substring search: match_id 123 matches only if the cached
				// string contains "[123]", and the brackets keep a favorite "[12]" from matching
				// it.
				isFav = Config.getConfigCache(false, "UserFavorite").contains(("[" + json.get("match_id") + "]").toString());
			}
			if ("true".equals(attentionMessageSwitch)) {
				if (!isFav) {// 只收藏的推送通知
					return;
				}
			}
			MyNotification.getInstance(context).notificationContent(context, json);

		}
	}

	private void getState() {
		// The fields keep their previous values when the cache is empty.
		String match_setting = Config.getConfigCache(false, "match_settings");
		if (!StringUtil.isEmpty(match_setting)) {
			settingJson = new JSON(match_setting);
			goalPopup = settingJson.get("goalPopup"); // 进球弹窗
			redCardPopup = settingJson.get("redCardPopup"); // 红卡弹窗
			attentionCompetitionSwitch = settingJson.get("attentionCompetitionSwitch"); // 只关注我的赛事通知
			attentionMessageSwitch = settingJson.get("attentionMessageSwitch"); // 只关注我的消息通知
			timeSwitch = settingJson.get("timeSwitch");
		}
	}

	/**
	 * Scans the running processes for the one named after the package and returns whether its
	 * importance is IMPORTANCE_FOREGROUND; it returns false when no such process is listed.
	 */
	public boolean isAppInForeground(Context context) {
		boolean shouldQuit = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> infos = am.getRunningAppProcesses();
		for (RunningAppProcessInfo info : infos) {
			if (info.processName.equals(context.getPackageName())) {
				shouldQuit = info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				break;
			}
		}
		return shouldQuit;
	}

}
