/*
 * Shows the disconnection layout inflated into this linear layout. Taps on its reload text are
 * forwarded to the listener given to the constructor.
 */
package com.velsaren.qandroid.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velsaren.qandroid.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 断网情况展示
 */
public class NetworkAnomalyView extends LinearLayout {


    OnReloadListener reloadListener;

    public NetworkAnomalyView(Context context, AttributeSet attrs, OnReloadListener reloadListener) {
        super(context, attrs);
        inflate(context, R.layout.disconnection_layout, this);
        this.reloadListener = reloadListener;
        findViewById(R.id.reload_disconnection_tv).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click is wrapped in trace engine enter and exit calls. The listener is read
                // from the field when tapped, not captured when the handler is built.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NetworkAnomalyView.this.reloadListener.onReload();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public interface OnReloadListener {
        public void onReload();
    }

}
