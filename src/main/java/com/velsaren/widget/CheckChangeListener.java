/*
 * Recomputes the popup's filterType from both checkboxes whenever either one changes: 1 when only
 * the first is checked, 0 when only the second is, and -1 when both or neither are.
 */
package com.velsaren.widget;

import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    
    private LeaguePopupWindow host;
    
    CheckChangeListener(LeaguePopupWindow host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The event's own arguments are ignored; reading both boxes gives the right result
        // whichever box fired.
        if (host.firstCheckBox.isChecked() && !host.secondCheckBox.isChecked()) {
            host.filterType = 1;
        } else if (host.secondCheckBox.isChecked() && !host.firstCheckBox.isChecked()) {
            host.filterType = 0;
        } else {
            host.filterType = -1;
        }
    }
}
