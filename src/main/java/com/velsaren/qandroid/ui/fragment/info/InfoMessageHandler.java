/*
 * Applies list updates for InfoIndexFragment2 on the handler's thread: message 0 ends the
 * pull-to-refresh indicator, message 1 shows a short toast saying there is no more data, and other
 * codes are ignored.
 */
package com.velsaren.qandroid.ui.fragment.info;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class InfoMessageHandler extends Handler {

    private InfoIndexFragment2 fragment;

    InfoMessageHandler(InfoIndexFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            if (fragment.refreshListView != null) {
                fragment.refreshListView.onRefreshComplete();
            }
        } else if (msg.what == 1) {
            Toast.makeText(fragment.activity, "暂无更多数据", Toast.LENGTH_SHORT).show();
        }
    }
}
