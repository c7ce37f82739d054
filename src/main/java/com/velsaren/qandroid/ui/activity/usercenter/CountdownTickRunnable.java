/*
 * One UI-thread tick of the bind-phone code countdown. It writes the current count into the send
 * button using the task's format string and greys the button's text. When the count has reached
 * zero it calls resetCountdown, and then it lowers the count by one.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.R;

final class CountdownTickRunnable
  implements Runnable
{
  private PhoneCodeCountdownTask task;
  
  CountdownTickRunnable(PhoneCodeCountdownTask phoneCodeCountdownTask)
  {
    this.task = phoneCodeCountdownTask;
  }
  
  @Override
  public final void run()
  {
    this.task.activity.sendCodeButton.setText(String.format(this.task.countdownFormat, this.task.activity.countdown));
    this.task.activity.sendCodeButton.setTextColor(this.task.activity.activity.getResources().getColor(R.color.gray_ccc));
    if (this.task.activity.countdown <= 0) {
      this.task.activity.resetCountdown();
    }
    this.task.activity.countdown -= 1;
  }
}
