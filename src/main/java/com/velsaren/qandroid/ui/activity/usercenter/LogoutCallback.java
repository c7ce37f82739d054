/*
 * HTTP result callback for the logout request made by SettingDetailsActivity. On success it clears
 * the login through userBizHandler, shows a success toast and closes the screen. On error it only
 * enables the logout button again.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.squareup.okhttp.Request;

final class LogoutCallback
  extends OkHttpClientManager.ResultCallback
{
  private SettingDetailsActivity activity;
  
  LogoutCallback(SettingDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onError(Request paramRequest, Exception paramException)
  {
    this.activity.logoutButton.setEnabled(true);
  }
  
  @Override
  public final void onResponse(Object paramObject)
  {
    this.activity.userBizHandler.logoutHandle();
    Toast.makeText(this.activity.mContent, "退出登录成功！", 1000).show();
    this.activity.logoutButton.setEnabled(true);
    this.activity.finish();
  }
}
