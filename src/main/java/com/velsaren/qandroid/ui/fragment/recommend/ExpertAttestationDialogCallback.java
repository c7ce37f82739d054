/*
 * Handles confirmation of the expert-attestation dialog: it starts the expert-application status
 * request through ExpertRecommendFragment.requestExpertApply, then dismisses the fragment's
 * expertDialog.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.widget.BindToastDialog;

/**
 * @Desc 取消专家添加弹窗点击事件
 */
final class ExpertAttestationDialogCallback implements BindToastDialog.AbolishBindListener
{
    private ExpertRecommendFragment fragment;
    ExpertAttestationDialogCallback ( ExpertRecommendFragment fragment) {
        this.fragment = fragment;
    }
        
    @Override
    public final void abolishBind() {
        ExpertRecommendFragment.requestExpertApply(fragment);
        fragment.expertDialog.dismiss();
    }
}
