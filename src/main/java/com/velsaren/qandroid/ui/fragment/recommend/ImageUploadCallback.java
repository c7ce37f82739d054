package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ImageUploadResponse;
import com.squareup.okhttp.Request;

/**
 * Uploads images in the chain 0, 1, 2, each success starting the next upload; only index 2 moves
 * on to the submit.
 */
final class ImageUploadCallback extends OkHttpClientManager.ResultCallback {
	private ExpertCertificationActivity activity;
	private int requestIndex;

    ImageUploadCallback(ExpertCertificationActivity activity, int requestIndex) {
		this.activity = activity;
		this.requestIndex = requestIndex;
	}

	@Override
	public final void onResponse(Object paramObject) {
		ImageUploadResponse localImageUploadResponse = (ImageUploadResponse) paramObject;
		// A null response, a nonzero result_code or a missing imageUpload stops the chain
		// and re-enables submit, as an error does.
		if ((localImageUploadResponse != null)
				&& (localImageUploadResponse.result_code == 0)
				&& (localImageUploadResponse.imageUpload != null)) {
			if (this.requestIndex == 0) {
				this.activity.personPicUrl = localImageUploadResponse.imageUpload.image_ids;
				this.activity.uploadImage(this.activity.idCardFiles[1], 1);

			} else if (1 == this.requestIndex) {
				this.activity.idFrontPicUrl = localImageUploadResponse.imageUpload.image_ids;
				this.activity.uploadImage(this.activity.idCardFiles[2], 2);

			} else if (2 == this.requestIndex) {
				this.activity.idBackPicUrl = localImageUploadResponse.imageUpload.image_ids;

				this.activity.placeholderThree.setVisibility(View.GONE);
				this.activity.applyExpert();
			}
		} else {
			this.activity.submitButton.setEnabled(true);
			this.activity.showMessage("上传图片失败");
		}
	}

	@Override
	public final void onError(Request paramRequest, Exception paramException) {
		// Re-enabling submit lets the user retry the whole upload.
		this.activity.submitButton.setEnabled(true);
		this.activity.showMessage("上传图片失败");
	}
}
