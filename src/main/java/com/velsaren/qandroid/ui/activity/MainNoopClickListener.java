/*
 * A click listener whose handler does nothing. It also ignores its activity argument.
 */
package com.velsaren.qandroid.ui.activity;

import android.view.View;

final class MainNoopClickListener implements View.OnClickListener {
    MainNoopClickListener(MainActivity activity) {
    }

    @Override
    public final void onClick(View v) {

    }
}
