package com.velsaren.qandroid.ui.activity.picture;

import android.view.View;

/**
 * Close button of the picture viewer: finishes the viewer.
 */
final class CloseClickListener implements View.OnClickListener {
    /**
     * The listener holds the viewer, so it should not outlive the viewer's views.
     */
    private PictureShowActivity activity;

    CloseClickListener(PictureShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
