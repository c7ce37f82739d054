/*
 * Handles a tapped push notification. onReceive reads the message extras, getIntent maps msg_type
 * to the screen to open, and that activity is started in a new task. When the id or URL a type
 * needs is empty, getIntent returns null and nothing is opened. A non-empty ID extra is reported
 * through EquipmentRequest.pushNotify, but only after an activity was started.
 */
package com.velsaren.qandroid.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CircleDetailsWebViewActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CommonWebViewActivity;
import com.velsaren.qandroid.ui.fragment.circle.BloggerRecommendInfoActivity;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.ui.fragment.recommend.YetServiceActivity;
import com.velsaren.qandroid.util.StringUtil;

/**
 * 消息点击接收 notification intent
 */
public class PushClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String webUrl = intent.getStringExtra("msg_url");
		String foreignKey = intent.getStringExtra("msg_id");
		String msgType = intent.getStringExtra("msg_type");
		String recId = intent.getStringExtra("ID");
		Intent startIntent = getIntent(context, msgType, webUrl, foreignKey);
		if (startIntent != null) {
			// A receiver Context is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK to
			// start an activity from it.
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(startIntent);
			if (!StringUtil.isEmpty(recId)) {
				EquipmentRequest.pushNotify(context, recId,
						2);
			}
		}
	}

	public Intent getIntent(Context context, String msgType, String webUrl,
			String foreignKey) {
		// Types 1 and 2 reuse this default CommonWebViewActivity intent; every other branch
		// replaces it.
		Intent intent = new Intent(context, CommonWebViewActivity.class);
		if("0".equals(msgType)) { //0->通用
			if (StringUtil.isEmpty(webUrl)) {
				intent = new Intent(context,MainActivity.class );
			} else {
				intent = new Intent(context, WebActivity.class);
				intent.putExtra("url", webUrl);
			}
		} else if ("1".equals(msgType)) {
			// The extras are added before the check, but an empty msg_id drops the intent, so
			// nothing is opened.
			intent.putExtra("data_id", foreignKey);
			intent.putExtra("detailurl", webUrl);
			if (StringUtil.isEmpty(foreignKey)) {
				intent = null;
			}
		} else if ("2".equals(msgType)) {// 2笔记
			intent.putExtra("isNote", true);
			intent.putExtra("note_id", foreignKey);
			intent.putExtra("detailurl", webUrl);
			if (StringUtil.isEmpty(foreignKey)) {
				intent = null;
			}
		} else if ("3".equals(msgType)) {
			// Type 3 opens the login screen when no access token is held, and the service screen
			// otherwise.
			if (StringUtil.isEmpty(Config.getAccessToken())) {
				intent = new Intent(context, LoginIndexActivity.class);
			} else {
				intent = new Intent(context, YetServiceActivity.class);
			}
		} else if ("5".equals(msgType)) {// 5赛事详情
			intent = new Intent(context, MatchDetailFragmentActivity.class);
			intent.putExtra("match_id", foreignKey);
			// Example: msg_type "5" with msg_id "88" gives MatchDetailFragmentActivity with
			// match_id 88, while an empty msg_id gives null.
			if (StringUtil.isEmpty(foreignKey)) {
				intent = null;
			}
		} else if("6".equals(msgType)){ //6晒单
			intent = new Intent(context, CircleDetailsWebViewActivity.class);
			intent.putExtra("game","bettingRecord");
		} else if("7".equals(msgType)) {
			// Unlike type 0, which falls back to MainActivity, type 7 opens nothing when the URL
			// is empty.
			intent = new Intent(context,WebActivity.class);
			intent.putExtra("url",webUrl);
			if(StringUtil.isEmpty(webUrl)){
				intent = null;
			}
		}	else if("8".equals(msgType)) { // 8博主推荐
			intent = new Intent(context,BloggerRecommendInfoActivity.class);
			intent.putExtra("recom_id",foreignKey);
			if(StringUtil.isEmpty(foreignKey)){
				intent=null;
			}
		} else {
			// Any other value opens MainActivity. This includes a null msg_type and unlisted types
			// such as "4".
			intent = new Intent(context,MainActivity.class );
		}
		return intent;
	}

}
