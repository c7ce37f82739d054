/*
 * Forwards clicks on the view it is attached to into the owning NetworkAnomalyView's retry
 * listener, read at the moment of each click.
 */
package com.velsaren.widget;

import android.view.View;

final class ClickForwarder implements View.OnClickListener {
    private NetworkAnomalyView owner;

    ClickForwarder(NetworkAnomalyView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.listener.onClick();
    }
}
