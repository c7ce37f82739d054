/*
 * Opens MatchDetailFragmentActivity for a match tapped in the pinned-header list and passes its
 * match_id and status_cd. The section indexes groupDates, whose date is the key into
 * groupedMatches for that day's list, and the position indexes that list.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Intent;

import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.widget.PinnedHeaderListView;

final class NotStartItemClickListener extends PinnedHeaderListView.HeaderItemClickListener {
    private NewMatchNotStartFragment fragment;

    NotStartItemClickListener(NewMatchNotStartFragment fragment, int headerViewsCount) {
        super(headerViewsCount);
        this.fragment = fragment;
    }

    @Override // com.velsaren.widget.PinnedHeaderListView.HeaderItemClickListener
    public final void onSectionItemClick(int section, int position, long id) {
        // Both indexes are bounds-checked before use, so negative or out-of-range values open
        // nothing.
        if (position >= 0 && section >= 0 && section < this.fragment.groupDates.size() && position < this.fragment.groupedMatches.get(this.fragment.groupDates.get(section)).size()) {
            Intent intent = new Intent(this.fragment.activity, MatchDetailFragmentActivity.class);
            intent.putExtra("match_id", this.fragment.groupedMatches.get(this.fragment.groupDates.get(section)).get(position).match_id);
            intent.putExtra("status_cd", this.fragment.groupedMatches.get(this.fragment.groupDates.get(section)).get(position).status_cd);
            this.fragment.activity.startActivity(intent);
        }
    }
}
