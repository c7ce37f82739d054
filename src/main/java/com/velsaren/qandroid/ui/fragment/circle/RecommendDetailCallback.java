/*
 * Handles the recommendation-detail reply for BloggerRecommendInfoActivity2. On result code 0 it
 * fills the head view and expert number, binds the detail and decides whether the content is
 * shown; on any other code it shows an error message. A null reply and transport errors do
 * nothing.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BloggerRecommendInfoResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.squareup.okhttp.Request;

final class RecommendDetailCallback extends OkHttpClientManager.ResultCallback
{
  private BloggerRecommendInfoActivity2 activity;

  RecommendDetailCallback(BloggerRecommendInfoActivity2 activity)
  {
    this.activity = activity;
  }

  public final void onResponse(Object result)
  {
    BloggerRecommendInfoResponse response = (BloggerRecommendInfoResponse)result;
    if (response != null)
    {
      if (response.result_code == 0)
      {
        if (response.get_recom_detail != null)
        {
          if ((response.get_recom_detail.user != null) && (this.activity.headView != null))
          {
            this.activity.headView.setUser(response.get_recom_detail.user);
            this.activity.expertNo = response.get_recom_detail.user.user_no;
          }
          BloggerRecommendInfoActivity2.bindRecommendDetail(this.activity, response.get_recom_detail);
          // The content is opened and shareRetry set when the price is "0" or the match status is
          // 5; every other case hides the content and clears shareRetry.
          if (("0".equals(response.get_recom_detail.price)) || ((response.get_recom_detail.match != null) && (5 == response.get_recom_detail.match.status)))
          {
            BloggerRecommendInfoActivity2.setContentVisible(this.activity, true);
            this.activity.shareRetry = true;
          }
          else
          {
            BloggerRecommendInfoActivity2.setContentVisible(this.activity, false);
            this.activity.shareRetry = false;
          }
        }
      }
      else
      {
        // Example: code 1507 looks up the resource error_1507, falls back to result_msg if that
        // lookup is empty, shows the message and then closes the activity.
        String message = AppResource.getString(this.activity.mContent, "error_" + response.result_code);
        BloggerRecommendInfoActivity2 currentActivity = this.activity;
        if (StringUtil.isEmpty(message))
          message = response.result_msg;
        currentActivity.showMessage(message);
        if (1507 == response.result_code)
          this.activity.finish();
      }
    }
  }

  public final void onError(Request request, Exception exception)
  {
  }
}
