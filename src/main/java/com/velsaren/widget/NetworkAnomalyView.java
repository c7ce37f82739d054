/*
 * A LinearLayout that inflates the network_anomaly layout into itself and sends clicks on its
 * retryBtn, through a ClickForwarder, to the RetryListener given at construction.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.R;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class NetworkAnomalyView extends LinearLayout {
    public interface RetryListener {
        public void onClick();
    }

    /**
     * Package-private so ClickForwarder can read it when the button is tapped.
     */
    RetryListener listener;

    public NetworkAnomalyView(Context context, AttributeSet attrs,
            RetryListener listener) {
        // The attrs argument is not forwarded; the layout is created with no XML attributes.
        super(context, null);
        inflate(context, R.layout.network_anomaly, this);
        this.listener = listener;
        findViewById(R.id.retryBtn).setOnClickListener(
                new ClickForwarder(this));
    }
}
