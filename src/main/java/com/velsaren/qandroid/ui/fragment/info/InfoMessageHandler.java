package com.velsaren.qandroid.ui.fragment.info;

import android.os.Handler;
import android.os.Message;

final class InfoMessageHandler extends Handler {

    private InfoIndexFragment2 fragment;

    InfoMessageHandler(InfoIndexFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 0 finishes the pull-up spinner, and message 1 reports that there is no more
        // data.
        if (msg.what == 0) {
            if (fragment.listView != null) {
                fragment.listView.onRefreshComplete();
            }
        } else if (msg.what == 1) {
            fragment.showToast("暂无更多数据");
        }
    }
}
