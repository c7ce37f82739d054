/*
 * Focus listener that calls ExpertCertificationActivity.updateSubmitEnabled on every focus gain or
 * loss of the view it is attached to.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {

    private ExpertCertificationActivity activity;

    SearchFocusListener(ExpertCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.activity.updateSubmitEnabled();
    }
}
