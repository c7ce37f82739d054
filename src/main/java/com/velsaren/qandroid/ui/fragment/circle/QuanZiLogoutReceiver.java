/*
 * Broadcast callback that makes the circle fragment reload its data on every call, ignoring the
 * context and intent.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class QuanZiLogoutReceiver
  implements MyBroadcastReceiver.BroadcastReceiverCallback
{
  private QuanZiFragment fragment;

  QuanZiLogoutReceiver(QuanZiFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void receive(Context context, Intent intent)
  {
    this.fragment.reloadData();
  }
}
