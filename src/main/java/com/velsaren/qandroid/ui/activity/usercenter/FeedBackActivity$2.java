package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ImageUploadResponse;
import com.squareup.okhttp.Request;

/**
 * Upload callback for feedback images; on success it hands the returned image ids to the feedback
 * submit.
 */
class FeedBackActivity$2 extends OkHttpClientManager.ResultCallback {

	final FeedBackActivity feedBackActivity;

	FeedBackActivity$2(FeedBackActivity feedbackactivity) {
		super();
		feedBackActivity = feedbackactivity;
	}

	@Override
	public void onResponse(Object obj) {
		// Cast holds because the request was made for ImageUploadResponse.
		ImageUploadResponse imageuploadresponse = (ImageUploadResponse) obj;
		handleUploadResponse(imageuploadresponse);
	}

	@Override
	public void onError(Request request, Exception exception) {
		// Restores the submit button text and background so the user can try again after a failed
		// upload.
		feedBackActivity.showMessage("\u4E0A\u4F20\u56FE\u7247\u5931\u8D25,\u8BF7\u91CD\u8BD5");
		feedBackActivity.submitButton.setText("\u63D0\u4EA4");
		feedBackActivity.submitButton.setBackgroundResource(R.drawable.bg_feedback_button);
	}

	/**
	 * Submits only when result_code is 0 and imageUpload is present; any other response is dropped
	 * with no message and the button left as it is.
	 */
	public void handleUploadResponse(ImageUploadResponse imageuploadresponse) {
		if (imageuploadresponse != null && imageuploadresponse.result_code == 0) {
			if (imageuploadresponse.imageUpload != null) {
				String s = imageuploadresponse.imageUpload.image_ids;
				FeedBackActivity feedbackactivity = feedBackActivity;
				feedbackactivity.submitFeedback(s);
				return;
			}
		}
	}
}
