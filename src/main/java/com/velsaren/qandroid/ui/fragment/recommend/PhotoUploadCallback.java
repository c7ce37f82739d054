/*
 * Runs a three-step photo upload chain for ExpertCertificationActivity2. Each successful upload
 * stores the returned image_ids in pPic, fPic or bPic by its index, then starts the next upload,
 * going 0 to 1 to 2. After the third upload it hides the hint and submits the application. Any
 * failure or network error stops the chain, re-enables submit and shows an upload-failed message.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ImageUploadResponse;
import com.squareup.okhttp.Request;

final class PhotoUploadCallback extends OkHttpClientManager.ResultCallback {
    private ExpertCertificationActivity2 activity;
    /**
     * Index of the photo in activity.photos that this upload carried; on success, values other
     * than 0, 1 or 2 do nothing.
     */
    private int index;

    PhotoUploadCallback(ExpertCertificationActivity2 activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onResponse(Object result) {
        ImageUploadResponse response = (ImageUploadResponse) result;
        // A non-zero result code or a null imageUpload ends the chain, shows a message and
        // re-enables the submit button.
        if (response != null && response.result_code == 0 && response.imageUpload != null) {
            // Each step starts the next upload only after its own ID is saved, so
            // submitExpertApply runs with all three IDs set.
            if (index == 0) {
                activity.pPic = response.imageUpload.image_ids;
                activity.compressAndUpload(activity.photos[1], 1);
            } else if (1 == index) {
                activity.fPic = response.imageUpload.image_ids;
                activity.compressAndUpload(activity.photos[2], 2);
            } else if (2 == index) {
                activity.bPic = response.imageUpload.image_ids;
                activity.handHint.setVisibility(View.GONE);
                activity.submitExpertApply();
            }
        } else {
            activity.submitButton.setEnabled(true);
            activity.showMessage("上传图片失败");
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        activity.submitButton.setEnabled(true);
        activity.showMessage("上传图片失败");
    }
}
