/*
 * Redraws the ending page's list on a message whose what is 100, and skips the redraw while the
 * fragment has no adapter.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.os.Handler;
import android.os.Message;

final class EndingFragmentHandler extends Handler {
    private NewMatchEndingFragment fragment;

    EndingFragmentHandler(NewMatchEndingFragment NewMatchEndingFragment) {
        this.fragment = NewMatchEndingFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if ( msg.what == 100 && fragment.endingAdapter != null ) {
            fragment.endingAdapter.notifyDataSetChanged();
        }
    }
}
