package com.velsaren.qandroid.ui.fragment.match;

import com.velsaren.widget.DateSelectDialog;

/**
 * A day picked in the results calendar: the list reloads for it, as with the day arrows.
 */
final class MatchEnding3DateListener implements DateSelectDialog.OnDateSelectListener {
    private MatchEndingFragment3 fragment;

    MatchEnding3DateListener(MatchEndingFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSelected(int index, String date) {
        // Entry i of the picker lies i days before the latest day, which is offset i + 1.
        fragment.dayOffset = index + 1;
        fragment.showLoading("");
        fragment.updateDateHeader();
        fragment.refreshData();
    }

    /**
     * Cancelling changes nothing, so the current day and its list stay as they were.
     */
    @Override
    public final void onCancel() {
    }
}
