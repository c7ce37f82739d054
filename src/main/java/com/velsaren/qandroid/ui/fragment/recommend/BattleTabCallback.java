package com.velsaren.qandroid.ui.fragment.recommend;

/**
 * Loaded listener of the last section (实战高手): MediaTabCallback and GrassTabCallback each add the
 * next section when theirs has loaded, and no section follows this one.
 */
final class BattleTabCallback implements RecommendSection.OnLoadedListener {
    private ExpertRecommendFragment fragment;

    BattleTabCallback(ExpertRecommendFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * There is no next section to add, so the chain of loaded listeners ends here.
     */
    @Override
    public final void onLoaded() {
    }
}
