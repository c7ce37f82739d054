package com.velsaren.qandroid.ui.fragment.match;

import com.velsaren.widget.DateSelectDialog;

final class MatchNotStartSelectListener implements DateSelectDialog.OnDateSelectListener {
    private MatchNotStartFragment2 fragment;

    MatchNotStartSelectListener(MatchNotStartFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSelected(int index, String date) {
        // Selector indices start at 0 while dayOffset starts at 1, hence the +1.
        this.fragment.dayOffset = index + 1;
        // As with the day arrows: the tip is cleared, the day relabelled and its list loaded.
        this.fragment.getEmptyView("", 0);
        this.fragment.updateDateAndButtons();
        this.fragment.clearData();
    }

    @Override
    public final void onCancel() {
    }
}
