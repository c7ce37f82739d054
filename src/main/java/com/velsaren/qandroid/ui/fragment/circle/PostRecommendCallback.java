/*
 * Handles the server reply to posting a recommendation from the edit screen. On success it
 * finishes the screen with a result and sends a broadcast; on a failure code it shows a message.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Intent;
import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.squareup.okhttp.Request;

final class PostRecommendCallback extends OkHttpClientManager.ResultCallback
{
  private EditRecommendActivity activity;

  PostRecommendCallback(EditRecommendActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResponse(Object result)
  {
    BaseResponse response = (BaseResponse)result;
    // A null reply gets the same failure toast as a network error.
    if (response == null)
    {
      Toast.makeText(this.activity.mContent, "发起推荐失败，请关闭页面重新编辑", Toast.LENGTH_SHORT).show();
    }
    else if (response.result_code == 0)
    {
      Toast.makeText(this.activity.mContent, "发起推荐成功！", Toast.LENGTH_SHORT).show();
      Intent intent = new Intent();
      intent.putExtra("postSuccess", true);
      this.activity.setResult(-1, intent);
      AndroidUtil.sendReceiver(this.activity.mContent, "com.velsaren.post_recommend_success");
      this.activity.finish();
    }
    else
    {
      // Looks up a local text named after the code, for example error_1200 for code 1200, and
      // falls back to the server's message when there is none.
      String message = AppResource.getString(this.activity.mContent, "error_" + response.result_code);
      if (StringUtil.isEmpty(message))
        message = response.result_msg;
      Toast.makeText(this.activity.mContent, message, Toast.LENGTH_SHORT).show();
      if (response.result_code == 1505)
        this.activity.handleLimitExceeded();
    }
  }

  @Override
  public final void onError(Request request, Exception e)
  {
    Toast.makeText(this.activity.mContent, "发起推荐失败，请关闭页面重新编辑", Toast.LENGTH_SHORT).show();
  }
}
