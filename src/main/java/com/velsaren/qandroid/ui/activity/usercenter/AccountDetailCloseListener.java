/*
 * Click listener that closes the AccountDetailActivity it was built with by calling finish on any
 * click.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.view.View;

final class AccountDetailCloseListener
  implements View.OnClickListener
{
  private AccountDetailActivity activity;
  
  AccountDetailCloseListener(AccountDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.activity.finish();
  }
}
