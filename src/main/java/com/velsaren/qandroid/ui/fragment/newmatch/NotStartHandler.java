/*
 * Handler for NewMatchNotStartFragment that redraws notStartAdapter on a message whose what is
 * 100, skipping the redraw while the adapter is null; other messages do nothing further.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.os.Handler;
import android.os.Message;

final class NotStartHandler extends Handler {
    private NewMatchNotStartFragment fragment;

    NotStartHandler(NewMatchNotStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 100 && this.fragment.notStartAdapter != null) {
            this.fragment.notStartAdapter.notifyDataSetChanged();
        }
    }
}
