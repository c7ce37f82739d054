package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 将榜单视图移入头部容器
 */
final class GrassTabCallback implements RecommendSection.OnLoadedListener {
    private ExpertRecommendFragment fragment;

    GrassTabCallback(ExpertRecommendFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A view can have only one parent, and addView throws if it already has one. The battleTab
     * root is added once; a refresh, whose answers come in any order, leaves the sections in place.
     */
    @Override
    public final void onLoaded() {
        if (fragment.battleTab.getRootView().getParent() == fragment.headerContainer) {
            return;
        }
        if (fragment.battleTab.getRootView().getParent() != null) {
            ViewParent parent = fragment.battleTab.getRootView().getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentGroup = (ViewGroup) parent;
                parentGroup.removeView(fragment.battleTab.getRootView());
            }
        }

        fragment.headerContainer.addView(fragment.battleTab.getRootView());
    }
}
