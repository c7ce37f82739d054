/*
 * Handles the reply to the expert-application status query for ExpertRecommendFragment. If an
 * application is under review it shows a toast, if status is -1 it opens
 * ExpertCertificationActivity2, and any other status does nothing. A missing or failed reply shows
 * the network-error toast.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;
import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.GetExpertApplyResponse;
import com.squareup.okhttp.Request;

/**
     * 专家身份信息回调
     */
final class ExpertApplyCallback extends OkHttpClientManager.ResultCallback {
    private ExpertRecommendFragment fragment;

    ExpertApplyCallback(ExpertRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        GetExpertApplyResponse response = (GetExpertApplyResponse) result;
        // The search button is re-enabled before the response is checked, and again in onError, so
        // it is re-enabled whatever the outcome.
        fragment.searchButton.setEnabled(true);
        // A null response, a nonzero result_code or a missing get_expert_apply block all lead to
        // the same network-error toast.
        if (null != response && 0 == response.result_code && null != response.get_expert_apply) {
            if ( 0 == response.get_expert_apply.status ) {
                Toast.makeText(fragment.activity,"您的专家申请正在审核中,不能重复发起",Toast.LENGTH_SHORT).show();
            } else if ( -1 == response.get_expert_apply.status ) {
                Intent intent = new Intent(fragment.activity,ExpertCertificationActivity2.class);
                fragment.activity.startActivity(intent);
            }
        } else {
            Toast.makeText(fragment.activity,"无法发起专家认证申请，请检查您的网络",Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public final void onError(Request request, Exception e)
    {
        fragment.searchButton.setEnabled(true);
        Toast.makeText(fragment.activity,"无法发起专家认证申请，请检查您的网络",Toast.LENGTH_SHORT).show();
    }
}
