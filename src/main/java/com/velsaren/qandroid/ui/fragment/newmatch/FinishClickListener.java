/*
 * Click listener that closes the given MatchWebActivity by calling finish on it, whichever view
 * was tapped.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private MatchWebActivity activity;

    FinishClickListener(MatchWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
