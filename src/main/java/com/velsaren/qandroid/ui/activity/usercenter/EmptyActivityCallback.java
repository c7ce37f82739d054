/*
 * Progress listener for MessageWebViewActivity that ignores both the activity passed in and every
 * progress update.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.ui.listener.ProgressListener;

final class EmptyActivityCallback
  implements ProgressListener
{
  EmptyActivityCallback(MessageWebViewActivity activity) {}
  
  @Override
  public final void onProgressChanged(int n) {}
}
