/*
 * Handles the image upload response before feedback is sent. A valid response passes its image_ids
 * to FeedBackActivity.submitFeedback, so feedback goes out only after the upload succeeds. A bad
 * response or a network error shows a retry message and resets the submit button's text and
 * background.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ImageUploadResponse;
import com.squareup.okhttp.Request;

final class ImageUploadCallback extends OkHttpClientManager.ResultCallback {

    private FeedBackActivity activity;

    ImageUploadCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {

        ImageUploadResponse response = (ImageUploadResponse) obj;
        // A null response, a nonzero result_code or a missing imageUpload shows a message and
        // restores the submit button.
        if (response == null || response.result_code != 0 || response.imageUpload == null) {
            this.activity.showMessage("上传图片失败,请重试");
            this.activity.submitButton.setText("提交");
            this.activity.submitButton.setBackgroundResource(R.drawable.button_shape_circle);
            return;
        }
        // 上传图片成功
        String image_ids = response.imageUpload.image_ids;
        // image_ids is passed on unchanged; the feedback request that follows carries these ids.
        this.activity.submitFeedback(image_ids);
    }

    @Override
    public final void onError(Request request, Exception e) {

        // Same restore as for a failed response, so the user can tap submit again.
        this.activity.showMessage("上传图片失败,请重试");
        this.activity.submitButton.setText("提交");
        this.activity.submitButton.setBackgroundResource(R.drawable.button_shape_circle);
    }

}
