/*
 * Skip handler that opens the main activity from the second guide screen, whichever view was
 * clicked.
 */
package com.velsaren.qandroid.ui.activity;

import android.view.View;

final class Guide2SkipClickListener implements View.OnClickListener {

    private GuideActivity2 activity;

    Guide2SkipClickListener(GuideActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openMainActivity();
    }

}
