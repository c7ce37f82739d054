/*
 * Handles the last step of the guide. A tap disables and hides guideImageThree with a fade-out
 * animation, then stores recommend_guid as "1" in the config cache.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;

final class GuideThreeClickListener implements View.OnClickListener {
    private ExpertRecommendFragment fragment ;
    GuideThreeClickListener(ExpertRecommendFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        fragment.guideImageThree.setEnabled(false);
        fragment.guideImageThree.setVisibility(View.GONE);
        fragment.guideImageThree.setAnimation(AnimationUtils.loadAnimation(this.fragment.activity, R.anim.alpha_out));
        // The value is put into the cache before updateConfigCache is called, so the update call
        // includes it.
        Config.putConfigCache(false, "recommend_guid", "1");
        Config.updateConfigCache(false);
    }
}
