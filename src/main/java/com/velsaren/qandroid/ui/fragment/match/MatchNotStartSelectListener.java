package com.velsaren.qandroid.ui.fragment.match;

import com.velsaren.widget.ItemSelector;

final class MatchNotStartSelectListener implements ItemSelector.OnSelectListener {
    private MatchNotStartFragment2 fragment;

    MatchNotStartSelectListener(MatchNotStartFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelect(int index) {
        // Selector indices start at 0 while tabIndex starts at 1, hence the +1.
        this.fragment.tabIndex = index + 1;
        // The previous selection is cleared before the tab change so no match from the old tab
        // stays selected.
        this.fragment.setSelectedMatchId("");
        this.fragment.onTabChanged();
        this.fragment.reloadData();
    }
}
