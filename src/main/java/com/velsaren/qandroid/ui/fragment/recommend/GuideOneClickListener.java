/*
 * Handles the first step of a three-image guide on ExpertRecommendFragment. A tap disables and
 * hides guideImageOne, reveals guideImageTwo, and attaches a fade-out to the first image and a
 * fade-in to the second.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.velsaren.qandroid.R;

final class GuideOneClickListener implements View.OnClickListener {
    private ExpertRecommendFragment fragment ;
    GuideOneClickListener(ExpertRecommendFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        fragment.guideImageOne.setEnabled(false);
        fragment.guideImageOne.setVisibility(View.GONE);
        fragment.guideImageTwo.setVisibility(View.VISIBLE);
        fragment.guideImageOne.setAnimation(AnimationUtils.loadAnimation(this.fragment.activity, R.anim.alpha_out));
        fragment.guideImageTwo.setAnimation(AnimationUtils.loadAnimation(this.fragment.activity, R.anim.alpha_in));
    }
}
