/*
 * Opens match details for a tapped search result. index picks a date key from dateKeys, and
 * section picks the match within that date's list in matchesByDate. The match id and status go
 * along as extras.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Intent;

import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.widget.PinnedHeaderListView;

import java.util.List;

//搜索内容点击处理
final class SearchResultClickListener extends PinnedHeaderListView.HeaderItemClickListener {
    private HomeSearchActivity activity;

    SearchResultClickListener(HomeSearchActivity activity, int headerCount) {
        super(headerCount);
        this.activity = activity;
    }

    @Override
    public final void onSectionItemClick(int index, int section, long id) {
        // Taps outside the lists do nothing. For example, with two date keys, index 2 fails the
        // check. With index 0 holding three matches, section 3 also fails.
        if (section >= 0 && index >= 0 && index < this.activity.dateKeys.size()
                && section < ((List<?>) this.activity.matchesByDate.get(this.activity.dateKeys.get(index))).size()) {
            Intent intent = new Intent(this.activity.mContent, MatchDetailFragmentActivity.class);
            intent.putExtra("match_id", (this.activity.matchesByDate.get(this.activity.dateKeys
                    .get(index))).get(section).m_id);
            intent.putExtra("status_cd", (this.activity.matchesByDate.get(this.activity.dateKeys
                    .get(index))).get(section).status);
            this.activity.mContent.startActivity(intent);
        }

    }
}
