/*
 * Layout listener that calls the activity's onKeyboardHidden when the view's bottom edge grows by
 * more than keyboardThreshold.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.view.View;

final class KeyboardLayoutListener implements View.OnLayoutChangeListener {
    private MatchDetailFragmentActivity activity;

    KeyboardLayoutListener(MatchDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Neither bottom may be zero, and with a non-negative threshold the first group always
        // holds once the last test passes; for example, oldBottom 1200 and bottom 1800 with
        // threshold 300 grow by 600 and fire.
        if ((oldBottom == 0 || bottom == 0 || oldBottom - bottom <= this.activity.keyboardThreshold) && oldBottom != 0 && bottom != 0 && bottom - oldBottom > this.activity.keyboardThreshold) {
            this.activity.onKeyboardHidden();
        }
    }
}
