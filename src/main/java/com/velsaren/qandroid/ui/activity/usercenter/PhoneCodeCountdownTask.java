/*
 * Timer task for the bind-phone code countdown. Each run posts a CountdownTickRunnable to the
 * activity's handler, because the timer thread must not touch views.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import java.util.TimerTask;

final class PhoneCodeCountdownTask
  extends TimerTask
{
  final BindPhoneActivity activity;
  final String countdownFormat;
  
  PhoneCodeCountdownTask(BindPhoneActivity bindPhoneActivity, String countdownFormat)
  {
    this.activity = bindPhoneActivity;
    this.countdownFormat = countdownFormat;
  }
  
  @Override
  public final void run()
  {
    this.activity.handler.post(new CountdownTickRunnable(this));
  }
}
