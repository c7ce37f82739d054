/*
 * Broadcast callback that reloads both the posts fragment and the replies fragment of
 * PostFragmentActivity whenever a broadcast arrives. The intent is never read, so every broadcast
 * triggers both reloads.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class PostFragmentRefreshReceiver
  implements MyBroadcastReceiver.BroadcastReceiverCallback
{
  private PostFragmentActivity activity;
  
  PostFragmentRefreshReceiver(PostFragmentActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void receive(Context paramContext, Intent intent)
  {
    this.activity.postsFragment.reload();
    this.activity.repliesFragment.reload();
  }
}
