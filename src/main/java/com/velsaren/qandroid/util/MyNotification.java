package com.velsaren.qandroid.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.squareup.okhttp.Request;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MsgCountResposne;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.util.res.AppResource;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts push messages in the notification bar. A tap goes to broadcast.PushClickReceiver with the
 * message's msg_type, msg_id, msg_url and ID, which opens the screen of that type.
 */
public class MyNotification {

	private static MyNotification instance;
	/**
	 * Each notification takes the next id from 100 up, so none replaces another.
	 */
	private static int notificationId = 100;

	private Context context;
	private NotificationManager manager;

	private MyNotification(Context context) {
		this.context = context.getApplicationContext();
		manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static synchronized MyNotification getInstance(Context context) {
		if (instance == null) {
			instance = new MyNotification(context);
		}
		return instance;
	}

	/** Whether the app is not the one the user sees. */
	public static boolean isApplicationBroughtToBackground(Context context) {
		return AndroidUtil.isAppInBackground(context);
	}

	/** A message of the server: msg_title, msg_content, and where a tap goes. */
	public void sendMsgNotification(Context context, JSON json) {
		notify(json.get("msg_title"), json.get("msg_content"), json.get("msg_type"), json.get("msg_id"),
				json.get("msg_url"), json.get("ID"));
	}

	/** A score or red card of a match; a tap opens the match. */
	public void notificationContent(Context context, JSON json) {
		String title = StringUtil.isEmpty(json.get("league_name")) ? "比赛动态" : json.get("league_name");
		String content = json.get("home_team_name") + " " + json.get("home_team_score") + "-"
				+ json.get("guest_team_score") + " " + json.get("guest_team_name");
		// msg_type "5" with match_id as msg_id is what opens the match.
		notify(title, content, "5", json.get("match_id"), null, null);
		// event_type "2" takes the red-card settings, any other value the goal settings.
		getStatus(!"2".equals(json.get("event_type")), context);
	}

	/** Asks the server how many messages the user has not read and tells of them. */
	public void sendQappMsg(Context context) {
		// Signed out: no request and no notification.
		if (StringUtil.isEmpty(Config.getAccessToken())) {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("access_token", Config.getAccessToken());
		OkHttpClientManager.postAsyn(context, "/app-web/api/msg/get_count", new OkHttpClientManager.ResultCallback<MsgCountResposne>() {
			@Override
			public void onResponse(MsgCountResposne response) {
				// Only a count above 0 is notified, with msg_type "0".
				if (response != null && response.get_count != null && response.get_count.msg_num > 0) {
					MyNotification.this.notify(AppResource.getString(MyNotification.this.context, "app_name"),
							"您有" + response.get_count.msg_num + "条未读消息", "0", null, null, null);
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				Log.e("MyNotification", "sendQappMsg", e);
			}
		}, MsgCountResposne.class, params);
	}

	/** Sound and vibration of a goal (else a red card) as the match settings say. */
	public void getStatus(boolean goal, Context context) {
		String settings = Config.getConfigCache(false, "match_settings");
		// No saved match settings: neither sound nor vibration.
		if (StringUtil.isEmpty(settings)) {
			return;
		}
		JSON json = new JSON(settings);
		// Only the exact string "true" turns each one on.
		if ("true".equals(json.get(goal ? "goalVocality" : "redCardVocality"))) {
			Ringtone ringtone = RingtoneManager.getRingtone(context,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (ringtone != null) {
				ringtone.play();
			}
		}
		if ("true".equals(json.get(goal ? "goalShake" : "redCardShake"))) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				// 500 ms; needs the VIBRATE permission.
				vibrator.vibrate(500);
			}
		}
	}

	private void notify(String title, String content, String msgType, String msgId, String msgUrl, String recId) {
		int id = notificationId++;
		Intent intent = new Intent();
		// An explicit component, so the broadcast reaches only that receiver.
		intent.setClassName(context.getPackageName(), "com.velsaren.qandroid.broadcast.PushClickReceiver");
		intent.putExtra("msg_type", msgType);
		intent.putExtra("msg_id", msgId);
		intent.putExtra("msg_url", msgUrl);
		intent.putExtra("ID", recId);
		// The id is also the request code, so each notification keeps its own extras; with
		// FLAG_UPDATE_CURRENT a shared code would overwrite earlier ones. Android 12 requires the
		// mutability flag.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
						: android.R.drawable.stat_notify_chat)
				.setContentTitle(title).setContentText(content).setContentIntent(pendingIntent)
				.setAutoCancel(true).build();
		manager.notify(id, notification);
	}
}
