/*
 * Click listener that leaves the second guide screen by having it open the main activity, whatever
 * view was clicked.
 */
package com.velsaren.qandroid.ui.activity;

import android.view.View;

final class Guide2NextClickListener implements View.OnClickListener {

    private GuideActivity2 activity;

    Guide2NextClickListener(GuideActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openMainActivity();
    }

}
