/*
 * Click handler that closes the picture viewer by finishing the activity reached through the
 * adapter's outer field.
 */
package com.velsaren.qandroid.ui.activity.picture;

import android.view.View;

final class CloseViewerListener implements View.OnClickListener {
    private PictureShowActivity.TouchImageAdapter adapter;

    CloseViewerListener(PictureShowActivity.TouchImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.outer.finish();
    }
}
