/*
 * HTTP callback that fills the settings screen's share dialog from a ShareInfoResponse. The URL,
 * text, title, picture and share id come from get_share_info, and both type arguments are fixed to
 * "app". Errors are ignored.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ShareInfoResponse;
import com.squareup.okhttp.Request;

final class ShareInfoCallback
  extends OkHttpClientManager.ResultCallback
{
  private SettingDetailsActivity activity;
  
  ShareInfoCallback(SettingDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onError(Request paramRequest, Exception paramException) {}
  
  @Override
  public final void onResponse(Object paramObject)
  {
    ShareInfoResponse entity = (ShareInfoResponse)paramObject;
    // Nothing is set unless the dialog exists and the response contains share info, so any other
    // response is dropped.
    if ((this.activity.shareDialog != null) && (entity != null) && (entity.get_share_info != null)) {
      this.activity.shareDialog.setShareData(entity.get_share_info.share_url, entity.get_share_info.text, entity.get_share_info.title, entity.get_share_info.share_pic, "app", "app", entity.get_share_info.share_id);
    }
  }
}
