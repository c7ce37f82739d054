/*
 * Login broadcast handler. Once an access token exists, it resets paging and restarts both comment
 * loading and the chat-order query for the fragment.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.conf.Config;

/**
 * 登录成功广播监听处理回调函数
 *
 */
final class LoginBroadcastCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment1 fragment;

    LoginBroadcastCallback(MatchLiaoQiuFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void receive(Context context, Intent intent) {
        if (null != Config.getAccessToken()) {
            // pageIndex and maxCommentId are reset before the request, so the start_id fetch
            // begins from 0, and autoRefresh re-enables the work done by Fragment1ReloadRunnable.
            fragment.pageIndex = 1;
            fragment.maxCommentId = 0L;
            fragment.autoRefresh = true;
            fragment.requestComments(1, fragment.maxCommentId, "start_id");
            fragment.loadChatOrders();
        }
    }
}
