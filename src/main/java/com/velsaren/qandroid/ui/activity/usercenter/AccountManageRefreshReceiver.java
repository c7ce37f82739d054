/*
 * Broadcast callback that makes AccountManageActivity reload the account status on every broadcast
 * it receives. The context and intent are never read, so any broadcast routed here triggers a
 * reload.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class AccountManageRefreshReceiver
  implements MyBroadcastReceiver.BroadcastReceiverCallback
{
  private AccountManageActivity activity;
  
  AccountManageRefreshReceiver(AccountManageActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void receive(Context paramContext, Intent intent)
  {
    this.activity.loadAccountStatus();
  }
}
