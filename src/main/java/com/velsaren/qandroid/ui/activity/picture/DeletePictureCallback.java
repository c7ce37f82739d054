/*
 * Handles the result of a picture delete request: on success it broadcasts the delete-success
 * action, so listeners can refresh, and closes the activity; on error it shows a failure toast and
 * leaves the viewer open.
 */
package com.velsaren.qandroid.ui.activity.picture;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.util.AndroidUtil;
import com.squareup.okhttp.Request;

final class DeletePictureCallback extends OkHttpClientManager.ResultCallback {
    private PictureShowActivity activity;

    DeletePictureCallback(PictureShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        AndroidUtil.sendReceiver(
                this.activity.context, "com.velsaren.delete_picture_success");
        this.activity.finish();
    }

    @Override
    public final void onError(Request request, Exception e) {
        Toast.makeText(this.activity.context, "删除失败", 1000).show();
    }
}
