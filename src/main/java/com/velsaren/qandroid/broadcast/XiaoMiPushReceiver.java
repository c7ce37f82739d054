/*
 * Handles Xiaomi push callbacks. Pass-through messages become local notifications by the same
 * rules as the JPush receiver, while arrived and clicked notification messages are only recorded
 * and logged. Command results update the stored registration ID, alias, topic or accepted time
 * window. A successful register in onCommandResult binds the registration ID to the server with
 * channel code "11", whereas onReceiveRegisterResult only stores and logs it, and the m-prefixed
 * fields keep the last values this instance has seen.
 */
package com.velsaren.qandroid.broadcast;

import android.content.Context;
import android.text.TextUtils;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.fragment.newmatch.NewMatchFragment;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.MyNotification;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

public class XiaoMiPushReceiver extends PushMessageReceiver {

	private String mRegId;
	private String mMessage;
	private String mAlias;
	private String mTopic;
	private String mStartTime;
	private String mEndTime;
	private long mResultCode = -1;
	private String mReason;
	private String mCommand;
	private String TAG = "xiaomi";

	/**
	 * 透传消息
	 */

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

		mMessage = message.getContent();
		// The topic takes precedence over the alias, so a message carrying both records only the
		// topic.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
		Log.i(TAG, "推送的透传消息 --  " + mMessage);
		sendNotifcation(context, message);

	}

	/**
	 * Unlike the JPush variant, the extras arrive as a map that must contain both O_ID and O_TYPE,
	 * or nothing is posted. Type "5" is held back only while the app is in the foreground,
	 * judgeLock is true and NewMatchFragment is current.
	 */
	private void sendNotifcation(Context context, MiPushMessage message) {

		try {
			Map<String, String> extras = message.getExtra();

			if (extras != null && extras.containsKey("O_ID") && extras.containsKey("O_TYPE")) {

				JSON json = new JSON();
				// 获取消息id
				json.put("msg_id", extras.get("O_ID"));
				json.put("msg_type", extras.get("O_TYPE") + "");

				// The content must be "title|content", so "Kickoff|Team A vs Team B" gives two
				// parts, while text without a pipe posts nothing; null content throws and is
				// logged below.
				String[] parts = message.getContent().split("\\|");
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
	 * 通知栏消息被点击
	 */
	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {

		// A click only records and logs the content, and no screen is opened here.
		mMessage = message.getContent();
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
		Log.i(TAG, "推送的通知消息 --  " + mMessage);

	}

	/**
	 * 通知栏消息到来
	 */
	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {

		mMessage = message.getContent();
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
		Log.i(TAG, "接收服务器推送的通知消息 -- " + mMessage);

	}

	/**
	 * 命令结果到来
	 */
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {

		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Missing arguments give null: an empty list yields null for both, and a one-element list
		// yields null for the second.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		// Each command's result is applied only when the result code is 0, and a successful
		// register also binds the ID to the server.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				Log.i(TAG, "22小米推送的ID  -- " + mRegId);
				EquipmentRequest.BindDevice(context, "11", mRegId);
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				// accept-time carries two arguments, the start and the end of the window.
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}
		}
	}

	/**
	 * 注册结果到来
	 */
	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				// The ID is only stored and logged here, since the server binding happens in
				// onCommandResult.
				mRegId = cmdArg1;
				Log.i(TAG, "小米推送的ID  -- " + mRegId);

			}
		}
	}
}
