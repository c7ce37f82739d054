/*
 * Opens NewestRecommendActivity with no user signed in, lets its list load, then works its two
 * popup filters. The list is read through rows, which builds each row from the adapter. The type
 * popup's second entry narrows the list and renames the header. The filter popup's league grid and
 * its cb_first option narrow the list to the free tips.
 */
package com.velsaren.qandroid.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.fragment.recommend.NewestRecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The newest recommendations, filtered by type. */
@RunWith(RobolectricTestRunner.class)
public class NewestRecommendTest extends ExpertsTest {

    @Test
    public void listsTheNewestTipsAndFiltersThemByType() {
        NewestRecommendActivity newest = Robolectric.buildActivity(NewestRecommendActivity.class).setup().get();
        StandIn.settle();
        ListView list = (ListView) newest.findViewById(R.id.listview);
        // If the tip is missing, the failure message lists the rows that were found.
        assertTrue(rows(list).toString(), rows(list).contains("足球名嘴"));
        assertTrue(rows(list).contains("大球王"));

        newest.findViewById(R.id.frame_type).performClick();
        // The type list lives in the latest popup window the application showed, not in the
        // activity's own views.
        ListView types = (ListView) Shadows.shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Position 1 with id 1 picks the second type, whose title 单关 the header then shows.
        types.performItemClick(null, 1, 1);
        StandIn.settle();
        assertTrue(rows(list).contains("足球名嘴"));
        assertFalse(rows(list).contains("大球王"));
        assertEquals("单关", ((android.widget.TextView) newest.findViewById(R.id.header_sort_type)).getText().toString());
    }

    @Test
    public void filtersTheTipsByLeagueAndPrice() {
        NewestRecommendActivity newest = Robolectric.buildActivity(NewestRecommendActivity.class).setup().get();
        StandIn.settle();
        ListView list = (ListView) newest.findViewById(R.id.listview);
        newest.findViewById(R.id.layout_filter).performClick();
        android.view.View filter = Shadows.shadowOf(app()).getLatestPopupWindow().getContentView();
        assertTrue(rows((android.widget.GridView) filter.findViewById(R.id.league_grid)).contains("英超"));
        // The 竞彩 leagues are chosen at first; 免费 keeps the free tips alone.
        filter.findViewById(R.id.cb_first).performClick();
        // bfilter applies the chosen filter and reloads the list, which the settle below lets
        // finish.
        filter.findViewById(R.id.bfilter).performClick();
        StandIn.settle();
        assertTrue(rows(list).contains("皇马"));
        assertFalse(rows(list).contains("曼城"));
    }
}
