/*
 * Applies a message-list query reply to the activity's list, page index and empty view. The
 * constructor snapshots isFirstPage, so a reply for a first-page request replaces the list and any
 * other reply appends to it. The response and error paths both stop the refresh and load-more
 * indicators and refresh the empty view. Only a reply with result code 0 and non-null qry_msgs
 * data saves the server's cur_time as the read time and pushes the list into the adapter.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MessageResponse;
import com.squareup.okhttp.Request;

/**
 * @Description 消息分类数据请求回调
 */
final class QueryMsgCallback extends OkHttpClientManager.ResultCallback<MessageResponse> {
    private MessageClassifyActivity activity;
    /** isFirstPage as it stood when this request was sent; a later load-more may change the field. */
    private boolean firstPage;

    QueryMsgCallback(MessageClassifyActivity activity) {
        this.activity = activity;
        this.firstPage = activity.isFirstPage;
    }

    @Override
    public final void onResponse(MessageResponse response) {
        MessageClassifyActivity.stopRefreshing(activity);
        activity.stopLoading();
        if (response != null && response.result_code == 0 && response.qry_msgs != null && response.qry_msgs.data != null) {
            activity.pageIndex = response.qry_msgs.page_index;
            MessageClassifyActivity.saveReadTime(activity, response.cur_time);
            if (firstPage) {
                activity.messages.clear();
                activity.messages.addAll(response.qry_msgs.data);
            } else {
                activity.messages.addAll(response.qry_msgs.data);
            }
            activity.adapter.setData(activity.messages);
            MessageClassifyActivity.updateEmptyView(activity);
        } else {
            // On failure the page index is still taken from the reply when qry_msgs is present, so
            // paging follows the server even though no rows arrive.
            if (response != null && response.qry_msgs != null)
                activity.pageIndex = response.qry_msgs.page_index;
            MessageClassifyActivity.updateEmptyView(activity);
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        MessageClassifyActivity.stopRefreshing(activity);
        activity.stopLoading();
        MessageClassifyActivity.updateEmptyView(activity);
    }
}
