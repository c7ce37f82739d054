/*
 * Answers MyScrollView's edge checks by asking the tab fragment currently selected in the
 * activity's viewPager whether its own content sits at an edge. canScrollUp consults five tab
 * types, each through its own top test, and canScrollDown consults two of them. Any other tab, and
 * a null slot, makes both checks return true.
 */
package com.velsaren.qandroid.ui.fragment.match;

import com.velsaren.qandroid.ui.fragment.newmatch.BaseDetailFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchOddsFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.analysis.NewMatchAnalysisFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.jingcai.MatchJingCaiFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu.MatchLiaoQiuFragment1;
import com.velsaren.qandroid.ui.fragment.newmatch.recommend.MatchRecommendFragment;
import com.velsaren.widget.MyScrollView;

/**
 * Keeps the activity and reads tabFragments and viewPager on every check, so each answer follows
 * the tab that is selected at that moment.
 */
final class DetailScrollGuard implements MyScrollView.EdgeChecker {
    private MatchDetailFragmentActivity activity;

    DetailScrollGuard(MatchDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override // com.velsaren.widget.MyScrollView.EdgeChecker
    public final boolean canScrollUp() {
        // The selected index must be within tabFragments. A null slot fails every instanceof check
        // and allows scrolling.
        BaseDetailFragment fragment = this.activity.tabFragments[this.activity.viewPager.getCurrentItem()];
        // MatchLiaoQiuFragment1 answers through static calls, so the result is the same whichever
        // instance of it is selected.
        if (fragment instanceof MatchLiaoQiuFragment1) {
            return MatchLiaoQiuFragment1.isShareEnabled();
        }
        if (fragment instanceof NewMatchAnalysisFragment) {
            return ((NewMatchAnalysisFragment) fragment).isScrolledToTop();
        }
        if (fragment instanceof MatchOddsFragment) {
            return ((MatchOddsFragment) fragment).isAtTop();
        }
        if (fragment instanceof MatchJingCaiFragment) {
            return ((MatchJingCaiFragment) fragment).isAtTop();
        }
        if (fragment instanceof MatchRecommendFragment) {
            return ((MatchRecommendFragment) fragment).isListAtTop();
        }
        return true;
    }

    @Override // com.velsaren.widget.MyScrollView.EdgeChecker
    public final boolean canScrollDown() {
        BaseDetailFragment fragment = this.activity.tabFragments[this.activity.viewPager.getCurrentItem()];
        // For the downward check this tab answers with isInputLocked rather than with a list
        // position.
        if (fragment instanceof MatchLiaoQiuFragment1) {
            return MatchLiaoQiuFragment1.isInputLocked();
        }
        if (fragment instanceof MatchJingCaiFragment) {
            return ((MatchJingCaiFragment) fragment).canScrollDown();
        }
        return true;
    }
}
