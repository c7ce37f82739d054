/*
 * Handles the feedback submit response for FeedBackActivity: only a non-null response with
 * result_code 0 shows a thank-you toast, hides the keyboard and finishes the activity.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.squareup.okhttp.Request;

/**
 * 提交反馈回调
 */
final class FeedbackSubmitCallback extends OkHttpClientManager.ResultCallback {

    private FeedBackActivity activity;

    FeedbackSubmitCallback(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object t) {
        BaseResponse response = (BaseResponse) t;

        // A null response or any nonzero code leaves the feedback screen open with no message.
        if (response != null && response.result_code == 0) {
            Toast.makeText(this.activity, "提交成功，谢谢您的反馈！", Toast.LENGTH_SHORT).show();
            this.activity.hideKeyboard();
            this.activity.finish();
        }

    }

    @Override
    public final void onError(Request request, Exception e) {


    }

}
