/*
 * Sina Weibo auth callback for AccountBindActivity. On success it packs the token, the uid as
 * open_id, the expiry time and the refresh token into JSON, then passes the text to bindSina. A
 * failed auth does nothing.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.oauth.SinaOauthHelper;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

final class SinaLoginListener
  implements SinaOauthHelper.AuthCallback
{
  private AccountBindActivity activity;
  
  SinaLoginListener(AccountBindActivity accountBindActivity)
  {
    this.activity = accountBindActivity;
  }
  
  @Override
  public final void onAuthFailed() {}
  
  @Override
  public final void onAuthSuccess(Oauth2AccessToken token)
  {
    JSONObject object = new JSONObject();
    try
    {
      object.put("access_token", token.getToken());
      object.put("open_id", token.getUid());
      object.put("expires_time", token.getExpiresTime());
      object.put("refresh_token", token.getRefreshToken());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    String btoStr = null;
    // object is always a JSONObject here, so NBSJSONObjectInstrumentation.toString always produces
    // the text.
    if(!(object instanceof JSONObject))
      btoStr = object.toString();
    else
      btoStr = NBSJSONObjectInstrumentation.toString(object);
    this.activity.bindSina(btoStr);
  }
}
