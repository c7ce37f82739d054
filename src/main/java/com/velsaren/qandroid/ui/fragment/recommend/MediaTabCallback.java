package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 将榜单视图移入头部容器
 */
final class MediaTabCallback implements RecommendSection.OnLoadedListener {
    private ExpertRecommendFragment fragment;

    MediaTabCallback(ExpertRecommendFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A view can have only one parent, and addView throws if it already has one. The grassTab root
     * is detached first, so repeated loads move it to the end of headerContainer.
     */
    @Override
    public final void onLoaded() {
        if (fragment.grassTab.getRootView().getParent() != null) {
            ViewParent parent = fragment.grassTab.getRootView().getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parent1 = (ViewGroup) parent;
                parent1.removeView(fragment.grassTab.getRootView());
            }
        }

        fragment.headerContainer.addView(fragment.grassTab.getRootView());
    }
}
