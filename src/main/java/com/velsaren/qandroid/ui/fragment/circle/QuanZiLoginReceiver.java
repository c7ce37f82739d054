/*
 * Broadcast callback that reloads the circle fragment's data each time it fires, whatever the
 * intent carries.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class QuanZiLoginReceiver
  implements MyBroadcastReceiver.BroadcastReceiverCallback
{
  private QuanZiFragment fragment;

  QuanZiLoginReceiver(QuanZiFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void receive(Context context, Intent intent)
  {
    this.fragment.reloadData();
  }
}
