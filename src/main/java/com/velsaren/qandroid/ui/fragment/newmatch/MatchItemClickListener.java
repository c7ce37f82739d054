/*
 * Opens the match detail screen for a tapped row of the ending page's sectioned list. Section
 * indexes map to dateKeys, and item indexes map to that date's list in matchesByDate. A tap whose
 * section or item index falls outside those lists is ignored.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Intent;

import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.widget.PinnedHeaderListView;

final class MatchItemClickListener extends PinnedHeaderListView.SectionItemClickListener {
    private NewMatchEndingFragment fragment;

    MatchItemClickListener(NewMatchEndingFragment NewMatchEndingFragment, int cushion) {
        super( cushion );
        this.fragment = NewMatchEndingFragment;
    }

    @Override
    public final void onItemClick(int sectionIndex, int itemIndex, long index) {
        if ( itemIndex < 0 || sectionIndex < 0||sectionIndex >= fragment.dateKeys.size()) {
            return;
        }
        if(itemIndex >= fragment.matchesByDate.get(fragment.dateKeys.get(sectionIndex)).size()){
            return;
        }
        Intent intent = new Intent(fragment.context, MatchDetailFragmentActivity.class);
        // match_id and status_cd are the two extras the detail activity is started with.
        intent.putExtra("match_id", fragment.matchesByDate.get(fragment.dateKeys.get(sectionIndex)).get(itemIndex).match_id);
        intent.putExtra("status_cd", fragment.matchesByDate.get(fragment.dateKeys.get(sectionIndex)).get(itemIndex).status_cd);
        fragment.context.startActivity( intent );
    }
}
