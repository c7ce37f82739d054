/*
 * Closes RecommendInfoActivity when its back button is tapped.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;

/**
 * Back button of RecommendInfoActivity.
 */
final class FinishInfoClickListener implements View.OnClickListener {
    private RecommendInfoActivity activity;

    FinishInfoClickListener(RecommendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
