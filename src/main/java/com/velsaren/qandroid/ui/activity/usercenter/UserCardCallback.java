/*
 * Progress listener for UserCardActivity that ignores the activity it is given and every progress
 * update.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.ui.listener.ProgressListener;

final class UserCardCallback
  implements ProgressListener
{
  UserCardCallback(UserCardActivity activity) {}
  
  @Override
  public final void onProgressChanged(int index) {}
}
