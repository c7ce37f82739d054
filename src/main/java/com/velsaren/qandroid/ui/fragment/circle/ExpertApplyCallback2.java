/*
 * Handles the reply to an expert-application status query for MyRecommendActivity. Both the
 * response and error paths re-enable expertApplyIcon so it can be tapped again. A successful reply
 * with status 0 shows a toast saying the application is already under review, and status -1 opens
 * ExpertCertificationActivity. Other statuses do nothing, and a failed or empty reply shows a
 * network-error toast.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Intent;
import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.GetExpertApplyResponse;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertCertificationActivity;
import com.squareup.okhttp.Request;

final class ExpertApplyCallback2 extends OkHttpClientManager.ResultCallback {
    private MyRecommendActivity activity;

    ExpertApplyCallback2(MyRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object o) {
        GetExpertApplyResponse response = (GetExpertApplyResponse) o;
        activity.expertApplyIcon.setEnabled(true);
        if (activity.mContent != null) {
            // Needs both result_code 0 and a present get_expert_apply before status is read.
            if (response != null && 0 == response.result_code && response.get_expert_apply != null) {
                if (0 == response.get_expert_apply.status) {
                    Toast.makeText(activity.mContent, "您的专家申请正在审核中,不能重复发起", Toast.LENGTH_SHORT).show();
                } else if (-1 == response.get_expert_apply.status) {
                    activity.mContent.startActivity(new Intent(activity.mContent, ExpertCertificationActivity.class));
                }
            } else {
                Toast.makeText(activity.mContent, "无法发起专家认证申请，请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        activity.expertApplyIcon.setEnabled(true);
        Toast.makeText(activity.mContent, "无法发起专家认证申请，请检查您的网络", Toast.LENGTH_SHORT).show();
    }
}
