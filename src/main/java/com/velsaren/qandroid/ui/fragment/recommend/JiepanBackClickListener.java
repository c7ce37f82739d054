/*
 * Finishes the activity held in JiepanFragment's activity field when the bound view is clicked.
 * This ends the screen that hosts the fragment.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;
import android.view.View.OnClickListener;

final class JiepanBackClickListener implements OnClickListener {

    private JiepanFragment fragment;

    JiepanBackClickListener(JiepanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.activity.finish();
    }

}
