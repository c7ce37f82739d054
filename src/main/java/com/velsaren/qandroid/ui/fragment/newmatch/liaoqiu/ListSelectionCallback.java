/*
 * Handles a pick in the comment filter popup. The selected index chooses both the shown label and
 * the filter type; then the adapter is rebuilt, the list jumps to its last row and the empty view
 * is updated.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;


import com.velsaren.widget.ChoicePopupWindow;

/**
 * 选择回调
 *
 */
final class ListSelectionCallback implements ChoicePopupWindow.OnSelectListener {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment1 fragment;

    /**
     * Constructor
     */
    ListSelectionCallback(MatchLiaoQiuFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onSelect(int selected, String text) {
        // selected indexes filterLabels and filterTypes in parallel, so both arrays need an entry
        // at every index the popup can return.
        fragment.filterText.setText(fragment.filterLabels[selected]);
        fragment.filterType = fragment.filterTypes[selected];
        // 重新设置数据源
        fragment.refreshAdapter();
        // 选择某项评论后滑动到底部评论
        if (fragment.listView != null) {
            fragment.listView.getRefreshableView().setSelection(fragment.listView.getRefreshableView().getCount() - 1);
        }
        fragment.updateEmptyView();
    }
}
