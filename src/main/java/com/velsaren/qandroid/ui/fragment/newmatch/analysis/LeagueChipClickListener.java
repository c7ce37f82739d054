/*
 * Applies the league chips of a TeamMatchesView as a filter. A click toggles one chip, then the
 * adapter's list is rebuilt from cachedMatches or remoteMatches, depending on historyToggle. Only
 * matches whose league is among the checked chips are kept.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import android.view.View;
import android.widget.CheckedTextView;

import com.velsaren.qandroid.io.http.response.TeamMatchInfo;
import com.velsaren.qandroid.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

final class LeagueChipClickListener implements View.OnClickListener {
    private TeamMatchesView owner;
    LeagueChipClickListener(TeamMatchesView owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View view) {
        // The tag is the chip's index in leagueChips, set when TeamMatchesView.showMatches builds
        // the chips, so the tags and the list must stay in the same order.
        int position = (Integer) view.getTag();
        owner.leagueChips.get(position).setChecked(!owner.leagueChips.get(position).isChecked());
        StringBuffer names = new StringBuffer();
        for (CheckedTextView chip : owner.leagueChips) {
            if (chip.isChecked()) {
                names.append(chip.getText().toString() + ",");
            }
        }
        // The checked chip texts are joined with trailing commas; for example, chips A and B
        // checked give "A,B,". With no chip checked the string is empty.
        String filterNames = names.toString();
        List<TeamMatchInfo.TeamMatchData> source = null;
        if (owner.historyToggle.isChecked()) {
            source = owner.cachedMatches;
        } else {
            source = owner.remoteMatches;
        }
        List<TeamMatchInfo.TeamMatchData> filtered = new ArrayList<>();
        // An empty selection, or a source not yet loaded, leaves filtered empty, so the adapter
        // shows no matches.
        if (!StringUtil.isEmpty(filterNames) && source != null) {
            for (TeamMatchInfo.TeamMatchData match : source) {
                // The test is a substring check on the joined string, so a league_name matches
                // wherever it appears in it, including inside a longer checked name.
                if (filterNames.contains(match.league_name)) {
                    filtered.add(match);
                }
            }
        }
        owner.matchAdapter.refreshData(filtered);
        owner.matchAdapter.notifyDataSetChanged();
    }
}
