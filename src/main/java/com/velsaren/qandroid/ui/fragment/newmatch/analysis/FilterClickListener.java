/*
 * Handles clicks on the three filter controls of a TeamMatchesView. The dropdown toggle opens or
 * closes the choice popup. The two venue toggles switch the list between cachedMatches and
 * remoteMatches, and they fetch remoteMatches over HTTP while it is empty. The listener works only
 * through the owner's package-private fields, and TeamMatchesCallback fills remoteMatches when the
 * request returns.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import android.view.View;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.AnalysisResponse;
import com.velsaren.qandroid.util.AndroidUtil;

import java.util.HashMap;

final class FilterClickListener implements View.OnClickListener {
    private TeamMatchesView owner;
    FilterClickListener(TeamMatchesView owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View view) {
        HashMap<String, Object> params;
        switch (view.getId()) {
        case R.id.term_txt:
            // The checked state doubles as the popup's open flag: the toggle is flipped first,
            // then the popup is shown if the toggle ends up checked and dismissed otherwise.
            // LeagueSelectListener.onDismiss unchecks the toggle, so after a popup closed from
            // outside, the next click still opens it.
            owner.leagueDropdownToggle.setChecked(!owner.leagueDropdownToggle.isChecked());
            if (owner.leaguePopup != null) {
                if (owner.leagueDropdownToggle.isChecked()) {
                    // The popup hangs below the toggle, offset 1 dp downward, converted to pixels
                    // for the device.
                    owner.leaguePopup.showAsDropDown(owner.leagueDropdownToggle, 0, AndroidUtil.dp2px(owner.context, 1.0f));
                } else {
                    owner.leaguePopup.dismiss();
                }
            }
            break;
        case R.id.home_away:
            // A click on an already checked toggle does nothing; only a click on the unchecked one
            // switches the list.
            if (!owner.historyToggle.isChecked()) {
                // Both toggles flip together, so toggles that start out opposite stay opposite
                // after each switch. Here historyToggle was unchecked, so after the flip it is
                // always checked and the cached list is shown.
                owner.guestToggle.setChecked(!owner.guestToggle.isChecked());
                owner.historyToggle.setChecked(!owner.historyToggle.isChecked());
                if (owner.historyToggle.isChecked()) {
                    owner.matchAdapter.refreshData(owner.cachedMatches);
                    owner.matchAdapter.notifyDataSetChanged();
                } else {
                    // remoteMatches counts as not loaded when it is null or empty.
                    // TeamMatchesCallback stores an empty list for a reply without the chosen
                    // list, so such a reply leads to a new request on the next switch.
                    if (owner.remoteMatches == null || owner.remoteMatches.size() <= 0) {
                        params = new HashMap<>();
                        params.put("match_id", owner.matchId);
                        // The query names the list to fetch, always alongside match_id:
                        // home_type=1 for a history view, otherwise is_home=1 or is_guest=1
                        // depending on the venue. For example, a venue view with isHomeVenue false
                        // sends match_id and is_guest=1.
                        if (owner.isHistory) {
                            params.put("home_type", "1");
                        } else {
                            params.put(owner.isHomeVenue ? "is_home" : "is_guest", "1");
                        }
                        // The request is asynchronous, so the adapter keeps showing the previous
                        // list until TeamMatchesCallback runs.
                        OkHttpClientManager.getAsyn(owner.matchApiPath, params, new TeamMatchesCallback(owner), AnalysisResponse.class);
                    } else {
                        owner.matchAdapter.refreshData(owner.remoteMatches);
                        owner.matchAdapter.notifyDataSetChanged();
                    }
                }
            }
            break;
        case R.id.away_home:
            // The same switch as home_away, gated on guestToggle instead. Here historyToggle ends
            // up checked only if it was unchecked before the click, so either the cached list or
            // the remote list may be chosen.
            if (!owner.guestToggle.isChecked()) {
                owner.guestToggle.setChecked(!owner.guestToggle.isChecked());
                owner.historyToggle.setChecked(!owner.historyToggle.isChecked());
                if (owner.historyToggle.isChecked()) {
                    owner.matchAdapter.refreshData(owner.cachedMatches);
                    owner.matchAdapter.notifyDataSetChanged();
                } else {
                    if (owner.remoteMatches == null || owner.remoteMatches.size() <= 0) {
                        params = new HashMap<>();
                        params.put("match_id", owner.matchId);
                        if (owner.isHistory) {
                            params.put("home_type", "1");
                        } else {
                            params.put(owner.isHomeVenue ? "is_home" : "is_guest", "1");
                        }
                        OkHttpClientManager.getAsyn(owner.matchApiPath, params, new TeamMatchesCallback(owner), AnalysisResponse.class);
                    } else {
                        owner.matchAdapter.refreshData(owner.remoteMatches);
                        owner.matchAdapter.notifyDataSetChanged();
                    }
                }
            }
            break;
        }
    }
}
