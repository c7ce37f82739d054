/*
 * Links a SelectPopupWindow to ExpertRecommendFragment3. Dismissing it unchecks both type tabs.
 * Choosing index i sets recomType to filterValues[i], resets paging, reloads the list and labels
 * both tabs with filterKeys[i].
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.widget.SelectPopupWindow;

/**
 * 排序选择监听器
 */
final class SortSelectListener implements SelectPopupWindow.SelectListener {
    private ExpertRecommendFragment3 fragment;

    SortSelectListener(ExpertRecommendFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.headerTabType.setChecked(false);
        fragment.stickyTabType.setChecked(false);
    }

    @Override
    public final void onItemSelected(int index) {
        // filterValues and filterKeys must line up and cover every index the popup can return.
        fragment.recomType = fragment.filterValues[index];
        fragment.pageIndex = "1";
        fragment.requestExpertList();
        //修改筛选文字
        fragment.headerTabType.setText(fragment.filterKeys[index]);
        fragment.stickyTabType.setText(fragment.filterKeys[index]);
    }
}
