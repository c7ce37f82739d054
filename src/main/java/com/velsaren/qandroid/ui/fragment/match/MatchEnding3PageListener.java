/*
 * Applies a pick from a SelectPopup to MatchEndingFragment3: the zero-based pos becomes dayOffset
 * pos + 1, so the first entry gives 1. The date is then set to empty, the date header updated and
 * the adapter cleared.
 */
package com.velsaren.qandroid.ui.fragment.match;

import com.velsaren.widget.SelectPopup;

final class MatchEnding3PageListener implements SelectPopup.OnSelectListener {
    private MatchEndingFragment3 fragment;

    MatchEnding3PageListener(MatchEndingFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override // com.velsaren.widget.SelectPopup.OnSelectListener
    public final void onSelect(int pos) {
        this.fragment.dayOffset = pos + 1;
        this.fragment.setDate("");
        this.fragment.updateDateHeader();
        this.fragment.clearAdapter();
    }
}
