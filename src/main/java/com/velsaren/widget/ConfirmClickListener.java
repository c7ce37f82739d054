/*
 * Handles the popup's confirm button by passing the current filter type and the adapter's selected
 * league ids to the select listener, then closing the popup.
 */
package com.velsaren.widget;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    
    private LeaguePopupWindow host;
    
    ConfirmClickListener(LeaguePopupWindow host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (null != host.listener) {
            host.listener.onSelect(host.filterType, host.leagueAdapter.getSelectedLeagueIds());
        }
        // Closes even without a listener. LeaguePopupWindow.dismiss also calls onDismiss, so a
        // listener gets onSelect first and onDismiss second.
        host.dismiss();
    }
}
