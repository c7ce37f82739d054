/*
 * Handles the server's reply to an expert application submitted from ExpertCertificationActivity2.
 * The progress bar is hidden on every reply. On success it shows a toast, restores the submit
 * button and closes the activity. On a failure code it shows the server's message, or a generic
 * one, and restores the button so the user can retry. A network error only hides progress and
 * restores the button.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;
import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

final class ApplySubmitCallback extends OkHttpClientManager.ResultCallback {
    /**
     * Activity whose progress bar, submit button and message display this callback updates
     * directly.
     */
    private ExpertCertificationActivity2 activity;

    ApplySubmitCallback(ExpertCertificationActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object result) {
        BaseResponse response = (BaseResponse) result;
        activity.progressBar.setVisibility(View.GONE);
        // result_code 0 means success. A null response hides the progress bar and changes nothing
        // else.
        if (response != null && response.result_code == 0) {
            Toast.makeText(activity.getApplicationContext(), "申请提交成功，请耐心等候", Toast.LENGTH_LONG).show();
            activity.submitButton.setEnabled(true);
            activity.submitButton.setText("提交审核");
            activity.finish();
        } else if (response != null) {
            // An empty result_msg falls back to the generic failure text, so the user always sees
            // a message.
            activity.showMessage(StringUtil.isEmpty(response.result_msg) ? "申请失败，请稍候再试" : response.result_msg);
            activity.submitButton.setEnabled(true);
            activity.submitButton.setText("提交审核");
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        activity.progressBar.setVisibility(View.GONE);
        activity.submitButton.setEnabled(true);
        activity.submitButton.setText("提交审核");
    }
}
