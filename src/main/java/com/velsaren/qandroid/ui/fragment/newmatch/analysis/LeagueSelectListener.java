/*
 * Reacts to the ChoicePopupWindow of a TeamMatchesView. A selection stores the chosen position as
 * displayLimitMode and shows the chosen label on the dropdown toggle, and a dismissal unchecks
 * that toggle.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import com.velsaren.widget.ChoicePopupWindow;

final class LeagueSelectListener implements ChoicePopupWindow.OnSelectListener {
    private TeamMatchesView owner;
    LeagueSelectListener(TeamMatchesView owner) {
        this.owner = owner;
    }
    @Override
    public final void onSelect(int position, String value) {
        owner.displayLimitMode = position;
        // No data is reloaded. Notifying the adapter makes it ask DisplayLimitProvider again,
        // which maps the new position to 5, 10 or 15 rows.
        owner.matchAdapter.notifyDataSetChanged();
        owner.leagueDropdownToggle.setText(value);
    }

    @Override
    public final void onDismiss() {
        // Keeps the toggle's checked state in step with the popup; FilterClickListener relies on
        // that state to decide whether its next click shows or dismisses the popup.
        owner.leagueDropdownToggle.setChecked(false);
    }
}
