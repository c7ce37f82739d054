/*
 * Broadcast callback that rereads the stored user info on every receive and copies the phone
 * number and diamond balance into the purchase activity's text views; an empty value leaves the
 * old text in place.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.util.StringUtil;

final class UserInfoReceiver
  implements MyBroadcastReceiver.BroadcastReceiverCallback
{
  private PurchaseChoicenessActivity activity;

  UserInfoReceiver(PurchaseChoicenessActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void receive(Context context, Intent intent)
  {
    // The intent is ignored; the values come from config, not from the broadcast.
    JSON userInfo = Config.getUserInfo();
    if (!StringUtil.isEmpty(userInfo.get("mobile_phone")))
      this.activity.phoneText.setText(userInfo.get("mobile_phone"));
    if (!StringUtil.isEmpty(userInfo.get("diamend")))
      this.activity.diamondText.setText(userInfo.get("diamend"));
  }
}
