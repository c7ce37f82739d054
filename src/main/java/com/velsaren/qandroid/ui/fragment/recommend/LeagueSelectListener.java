/*
 * Links a ChoicePopupWindow to ExpertRecommendFragment3. Dismissing it unchecks both price tabs. A
 * selection stores the index in isFree and the text in leagueId, resets paging to "1" and requests
 * the list again.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.widget.ChoicePopupWindow;

/**
 * 筛选联赛选择监听器
 */
final class LeagueSelectListener implements ChoicePopupWindow.OnSelectListener {
    private ExpertRecommendFragment3 fragment;

    LeagueSelectListener(ExpertRecommendFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.headerTabPrice.setChecked(false);
        fragment.stickyTabPrice.setChecked(false);
    }

    @Override
    public final void onSelect(int index, String text) {
        fragment.isFree = index;
        fragment.leagueId = text;
        fragment.pageIndex = "1";
        fragment.requestExpertList();
    }
}
