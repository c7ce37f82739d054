/*
 * Checks channel editing end to end. The home tab is expected to start with three user channels
 * and two other channels in ChannelManager. The editor, opened from the home tab for a result,
 * moves channels between its two grids and has saved them once it is closed. The home pager
 * rebuilds its pages from the saved list after the editor's result reaches the main activity. Two
 * tests store a user channel the server does not list and expect opening home to drop it; one test
 * checks that taps on the first two user channels leave the list unchanged.
 */
package com.velsaren.qandroid.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.ChannelItem;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.MainApplication;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.fragment.home.community.ChannelActivity;
import com.velsaren.qandroid.ui.fragment.home.community.ChannelManager;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The channel editor keeps the user's channels in SQLite and the home pager follows them. */
@RunWith(RobolectricTestRunner.class)
public class ChannelEditorTest {
    @Before
    public void setUp() {
        StandIn.reset();
    }

    /**
     * Maps channels to their channelNote values in list order, so the asserts check order as well
     * as membership.
     */
    static List<String> names(List<ChannelItem> channels) {
        List<String> names = new ArrayList<String>();
        for (ChannelItem channel : channels) {
            names.add(channel.channelNote);
        }
        return names;
    }

    /**
     * Gets the ChannelManager for the application's database helper on each call instead of
     * keeping one in a field.
     */
    static ChannelManager channels() {
        return ChannelManager.getInstance(MainApplication.getInstance().getDbHelper());
    }

    @Test
    public void addingAndRemovingChannelsIsKeptAndTheHomePagerFollows() {
        // A one-slot array lets openHome hand back the MainActivity it builds along with the home
        // view; main[0] is used for the editor's result below.
        MainActivity[] main = new MainActivity[1];
        View home = HomeTabTest.openHome(main);
        assertEquals(List.of("热门", "圈子", "英超"), names(channels().getUserChannels()));
        assertEquals(List.of("西甲", "中超"), names(channels().getOtherChannels()));

        home.findViewById(R.id.check_bottom).performClick();
        StandIn.settle();
        home.findViewById(R.id.channel_button).performClick();
        // The request intent is kept so that the same intent can be handed back with receiveResult
        // once the editor is done.
        Intent request = shadowOf(main[0]).getNextStartedActivityForResult().intent;
        assertEquals(ChannelActivity.class.getName(), request.getComponent().getClassName());
        ChannelActivity editor = Robolectric.buildActivity(ChannelActivity.class, request).setup().get();
        GridView mine = editor.findViewById(R.id.userGridView);
        GridView others = editor.findViewById(R.id.otherGridView);
        // The first other channel (西甲) is added to the user's list, then user position 2 (英超) is
        // sent to the others, giving 热门, 圈子, 西甲 and 中超, 英超 as asserted below.
        others.performItemClick(null, 0, 0);
        mine.performItemClick(null, 2, 0);
        editor.findViewById(R.id.img_close).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(List.of("热门", "圈子", "西甲"), names(channels().getUserChannels()));
        assertEquals(List.of("中超", "英超"), names(channels().getOtherChannels()));

        // The result is delivered to the main activity by hand, then 300 ms of main-looper time
        // let the pager rebuild from the saved channels.
        shadowOf(main[0]).receiveResult(request, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("西甲", pager.getAdapter().getPageTitle(2));
        StandIn.settle();
        View hot = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        ListView notes = ((PullToRefreshListView) hot.findViewById(R.id.layout_circle_scroll)).getRefreshableView();
        // Counts the first page's note rows without its header and footer views; two are expected.
        assertEquals(2, notes.getAdapter().getCount() - notes.getHeaderViewsCount() - notes.getFooterViewsCount());
    }

    @Test
    public void aSavedChannelTheServerDropsIsRemoved() {
        // 德甲 (id 9) is saved as a user channel that the home data is not expected to list, so
        // opening home should remove it and keep 热门 and 英超 in order.
        channels().saveUserChannels(new ArrayList<ChannelItem>(List.of(new ChannelItem(1, "热门", 0, 1),
                new ChannelItem(9, "德甲", 1, 1), new ChannelItem(3, "英超", 2, 1))));
        HomeTabTest.openHome(null);
        assertEquals(List.of("热门", "英超"), names(channels().getUserChannels()));
    }

    @Test
    public void aSavedChannelTheServerDropsLeavesTheOtherChannels() {
        channels().saveUserChannels(new ArrayList<ChannelItem>(List.of(new ChannelItem(1, "热门", 0, 1),
                new ChannelItem(9, "德甲", 1, 1), new ChannelItem(3, "英超", 2, 1))));
        channels().saveOtherChannels(new ArrayList<ChannelItem>(List.of(new ChannelItem(4, "西甲", 0, 0))));
        HomeTabTest.openHome(null);
        // With only 西甲 saved among the others, the list is expected to end up as 圈子, 西甲, 中超 after
        // opening home.
        assertEquals(List.of("圈子", "西甲", "中超"), names(channels().getOtherChannels()));
    }

    @Test
    public void theFirstTwoChannelsStay() {
        HomeTabTest.openHome(null);
        ChannelActivity editor = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        GridView mine = editor.findViewById(R.id.userGridView);
        // Positions 0 and 1 hold 热门 and 圈子. Tapping them must change nothing, and the editor is
        // closed with finish() instead of the close button.
        mine.performItemClick(null, 0, 0);
        mine.performItemClick(null, 1, 0);
        editor.finish();
        assertEquals(List.of("热门", "圈子", "英超"), names(channels().getUserChannels()));
    }
}
