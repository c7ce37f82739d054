/*
 * Broadcast callback that reloads the circle fragment's data each time it is called; nothing in
 * the intent is read.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class QuanZiRefreshReceiver
  implements MyBroadcastReceiver.BroadcastReceiverCallback
{
  private QuanZiFragment fragment;

  QuanZiRefreshReceiver(QuanZiFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void receive(Context context, Intent intent)
  {
    this.fragment.reloadData();
  }
}
