/*
 * Adds one page of the user's letters to MessageActivity's messages and records the page index the
 * server returns. The reply and error paths both hide the tip layout and refresh the empty state;
 * only the reply path also stops load-more.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.QryUserLetterResponse;
import com.squareup.okhttp.Request;

final class LetterListCallback extends OkHttpClientManager.ResultCallback
{

    private MessageActivity activity;

    LetterListCallback(MessageActivity paramMessageActivity)
    {
        this.activity = paramMessageActivity;
    }


    public final void onResponse(Object object)
    {
        QryUserLetterResponse userLetterCountResponse = (QryUserLetterResponse) object;
        // A late reply for a closed or finishing screen is dropped before any view is touched.
        if ((this.activity.mContent == null) || (this.activity.mContent.isFinishing())) {
            return;
        }
        this.activity.stopLoadMore();
        this.activity.hideTipLayout();
        if ((userLetterCountResponse != null) && (userLetterCountResponse.result_code == 0) && (userLetterCountResponse.qry_user_letter != null) && (userLetterCountResponse.qry_user_letter.data != null) && (userLetterCountResponse.qry_user_letter.data.size() != 0))
        {
            this.activity.pageIndex = userLetterCountResponse.qry_user_letter.page_index;
            // addAll appends, so entries already in messages stay ahead of these letters.
            this.activity.messages.addAll(userLetterCountResponse.qry_user_letter.data);
            this.activity.refreshEmptyState();
        }
        else
        {
            // An empty page still carries page_index, so pageIndex follows the server even when
            // nothing is added.
            if ((userLetterCountResponse != null) && (userLetterCountResponse.qry_user_letter != null)) {
                this.activity.pageIndex = userLetterCountResponse.qry_user_letter.page_index;
            }
            this.activity.refreshEmptyState();
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        // The error path leaves pageIndex and the load-more state unchanged.
        this.activity.hideTipLayout();
        this.activity.refreshEmptyState();
    }
}
