/*
 * Handles the unread-message count request. On success it shows get_count.msg_num, or 0 when the
 * response or its get_count part is null. On failure it shows 0. Both paths send message 4 to the
 * fragment's handler, so the follow-up step runs whether or not the request succeeded.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MsgCountResposne;
import com.squareup.okhttp.Request;

final class MessageCountCallback extends OkHttpClientManager.ResultCallback {
    private HomePageFragment fragment;

    MessageCountCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    public final void onResponse(Object response) {
        MsgCountResposne msgCountResposne = (MsgCountResposne) response;
        this.fragment.handler.sendEmptyMessage(4);
        if (msgCountResposne != null && msgCountResposne.get_count != null) {
            HomePageFragment.showMessageCount(this.fragment, msgCountResposne.get_count.msg_num);
        } else {
            HomePageFragment.showMessageCount(this.fragment, 0);
        }

    }

    public final void onError(Request request, Exception e) {
        HomePageFragment.showMessageCount(this.fragment, 0);
        this.fragment.handler.sendEmptyMessage(4);
    }
}
