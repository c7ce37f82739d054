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
     * is added once; a refresh, whose answers come in any order, leaves the sections in place.
     */
    @Override
    public final void onLoaded() {
        if (fragment.grassTab.getRootView().getParent() == fragment.headerContainer) {
            return;
        }
        if (fragment.grassTab.getRootView().getParent() != null) {
            ViewParent parent = fragment.grassTab.getRootView().getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentGroup = (ViewGroup) parent;
                parentGroup.removeView(fragment.grassTab.getRootView());
            }
        }

        fragment.headerContainer.addView(fragment.grassTab.getRootView());
    }
}
