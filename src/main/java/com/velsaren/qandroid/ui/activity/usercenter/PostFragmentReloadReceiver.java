/*
 * Broadcast callback with the same effect as PostFragmentRefreshReceiver. Any received broadcast
 * reloads the posts fragment and then the replies fragment, and the intent contents are ignored.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class PostFragmentReloadReceiver
  implements MyBroadcastReceiver.BroadcastReceiverCallback
{
  private PostFragmentActivity activity;
  
  PostFragmentReloadReceiver(PostFragmentActivity activity)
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
