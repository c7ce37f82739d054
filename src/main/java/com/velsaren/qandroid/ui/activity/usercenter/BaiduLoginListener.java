/*
 * Baidu login dialog listener for AccountBindActivity. On completion it reads the access token
 * from the activity's Baidu client, wraps it in a JSON object under access_token and passes the
 * JSON text to bindBaidu. The cancel, error and exception callbacks do nothing, so an unfinished
 * login leaves the binding unchanged.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.os.Bundle;

import com.baidu.api.BaiduDialogError;
import com.baidu.api.BaiduException;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

final class BaiduLoginListener
  implements com.baidu.api.BaiduDialog.BaiduDialogListener
{
  private AccountBindActivity activity;
  
  BaiduLoginListener(AccountBindActivity accountBindActivity)
  {
    this.activity = accountBindActivity;
  }
  
  @Override
  public final void onCancel() {}
  
  @Override
  public final void onError(BaiduDialogError baiduDialogError) {}
  
  @Override
  public final void onBaiduException(BaiduException baiduException) {}
  
  @Override
  public final void onComplete(Bundle bundle)
  {
    // Without a Baidu client there is no token to read, so nothing is bound.
    if (this.activity.baidu != null)
    {
      String accessToken = this.activity.baidu.getAccessTokenManager().getAccessToken();
      JSONObject object = new JSONObject();
      try
      {
        object.put("access_token", accessToken);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      
      String btoStr= null;
      // object is always a JSONObject here, so the text always comes from
      // NBSJSONObjectInstrumentation.toString.
      if(!(object instanceof JSONObject))
        btoStr = object.toString();
      else
        btoStr = NBSJSONObjectInstrumentation.toString(object);
      this.activity.bindBaidu(btoStr);
    }
  }
}
