/*
 * Forwards a tap on one message row to the listener currently set on the owning MessageAdapter,
 * passing the row position fixed when this object was built.
 */
package com.velsaren.qandroid.ui.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    private int position;
    
    private MessageAdapter adapter;
    
    ItemClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
