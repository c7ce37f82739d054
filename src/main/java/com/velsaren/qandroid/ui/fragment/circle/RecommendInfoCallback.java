/*
 * Fills the edit screen's state from the recommendation info reply: content list, match details,
 * price options, price cap and reason length limits. A null reply, a missing get_recom_match or a
 * request error changes nothing.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BloggerRecommendInfoResponse;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Iterator;

final class RecommendInfoCallback extends OkHttpClientManager.ResultCallback
{
  private EditRecommendActivity activity;

  RecommendInfoCallback(EditRecommendActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResponse(Object result)
  {
    BloggerRecommendInfoResponse response = (BloggerRecommendInfoResponse)result;
    if ((response != null) && (response.get_recom_match != null))
    {
      this.activity.contents = response.get_recom_match.content;
      // A null content list becomes an empty one, so later code can read its size.
      if (this.activity.contents == null)
        this.activity.contents = new ArrayList<>();
      // The item array is sized to the contents only when none exists yet; an earlier array is
      // kept.
      if ((this.activity.items == null) || (this.activity.items.length == 0))
        this.activity.items = new MatchItemView[this.activity.contents.size()];
      if (response.get_recom_match.match != null)
        this.activity.statusCd = response.get_recom_match.match.status;
      EditRecommendActivity.bindMatch(this.activity, response.get_recom_match.match);
      // Price options stay as they were when the reply has none.
      if (response.get_recom_match.price_conf != null)
        this.activity.priceOptions = response.get_recom_match.price_conf;
      // Option labels are filled only when option views and prices match one to one. Otherwise the
      // whole option row is hidden.
      if ((this.activity.expertLevelViews != null) && (this.activity.expertLevelViews.size() == this.activity.priceOptions.length))
      {
        int index = 0;
        Iterator iterator = this.activity.expertLevelViews.iterator();
        while (iterator.hasNext())
        {
          CheckedTextView option = (CheckedTextView)iterator.next();
          option.setText(String.valueOf(this.activity.priceOptions[index]) + "钻石");
          index++;
        }
      }
      else if ((this.activity.expertLevelViews != null) && (this.activity.expertLevelViews.size() > 0))
      {
        ((LinearLayout)this.activity.expertLevelViews.get(0).getParent()).setVisibility(View.GONE);
      }
      this.activity.maxPrice = response.get_recom_match.max_price;
      try
      {
        // If either count fails to parse, both limits fall back to 1000 and 20.
        this.activity.maxReasonLength = Integer.parseInt(response.get_recom_match.max_count);
        this.activity.minReasonLength = Integer.parseInt(response.get_recom_match.min_count);
      }
      catch (Exception e)
      {
        this.activity.maxReasonLength = 1000;
        this.activity.minReasonLength = 20;
      }
    }
  }

  @Override
  public final void onError(Request request, Exception e)
  {
  }
}
