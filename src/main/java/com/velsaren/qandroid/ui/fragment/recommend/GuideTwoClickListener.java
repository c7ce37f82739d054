/*
 * Handles the second step of the guide. A tap disables and hides guideImageTwo, reveals
 * guideImageThree, and animates the change with a fade-out on the second image and a fade-in on
 * the third.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.velsaren.qandroid.R;

final class GuideTwoClickListener implements View.OnClickListener {
    private ExpertRecommendFragment fragment ;
    GuideTwoClickListener(ExpertRecommendFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        fragment.guideImageTwo.setEnabled(false);
        fragment.guideImageTwo.setVisibility(View.GONE);
        fragment.guideImageThree.setVisibility(View.VISIBLE);
        fragment.guideImageTwo.setAnimation(AnimationUtils.loadAnimation(this.fragment.activity, R.anim.alpha_out));
        fragment.guideImageThree.setAnimation(AnimationUtils.loadAnimation(this.fragment.activity, R.anim.alpha_in));
    }
}
