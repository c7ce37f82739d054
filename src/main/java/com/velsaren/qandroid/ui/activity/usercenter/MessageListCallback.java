/*
 * Loads message types into MessageActivity as the first step of a refresh. Unless the screen is
 * closing, each reply or error clears messages, adds any types returned, and then calls
 * loadLetters with the current pageIndex. Letters are therefore requested after the types whether
 * or not the type request succeeded. The first non-empty successful reply also advances
 * initialPage and updates the empty state and tip layout.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MessageResponse;
import com.velsaren.qandroid.util.Log;
import com.squareup.okhttp.Request;

final class MessageListCallback extends OkHttpClientManager.ResultCallback
{

    private MessageActivity activity;

    MessageListCallback(MessageActivity paramMessageActivity)
    {
        this.activity = paramMessageActivity;
    }

    public final void onResponse(Object object)
    {
        MessageResponse messageTypeResponse = (MessageResponse) object;
        if ((this.activity.mContent == null) || (this.activity.mContent.isFinishing())) {
            return;
        }
        this.activity.stopLoadMore();
        MessageActivity.stopRefreshing(this.activity);
        // Cleared before the result check, so the old list is dropped even when this reply carries
        // no types.
        this.activity.messages.clear();
        if ((messageTypeResponse != null) && (messageTypeResponse.result_code == 0) && (messageTypeResponse.qry_msg_types != null) && (messageTypeResponse.qry_msg_types.data != null) && (messageTypeResponse.qry_msg_types.data.size() != 0))
        {
            this.activity.messages.addAll(messageTypeResponse.qry_msg_types.data);
            // initialPage works as a one-shot flag: at 1 it is raised to 2, so only the first
            // non-empty reply refreshes the empty state and hides the tip here.
            if (1 == this.activity.initialPage)
            {
                this.activity.initialPage = (1 + this.activity.initialPage) ;
                this.activity.refreshEmptyState();
                this.activity.hideTipLayout();
            }

            Log.i("lumen","datas.size : "+activity.messages.size() + " adapter.getCount"+activity.adapter.getCount());
            activity.loadLetters(activity.pageIndex);
        }
        else
        {
            this.activity.loadLetters(activity.pageIndex);
        }
    }


    public final void onError(Request request, Exception exception)
    {
        if ((this.activity.mContent == null) || (this.activity.mContent.isFinishing())) {
            return;
        }
        this.activity.stopLoadMore();
        MessageActivity.stopRefreshing(this.activity);
        this.activity.messages.clear();
        activity.loadLetters(activity.pageIndex);
    }
}
