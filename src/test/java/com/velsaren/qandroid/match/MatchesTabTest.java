/*
 * Exercises the matches tab inside MainActivity. The show helper opens the main frame on index 1
 * and finds NewMatchFragment by its class name. The page helper unwraps a pull-to-refresh list by
 * id, and openPage clicks the strip entry by title. Tests cover the live list and opening a
 * detail, the results and fixtures pages with their day buttons, and a day change made before the
 * previous one settles. Others cover following and unfollowing with the star, the favourites count
 * after following from the detail and after a sign-out, and a score set on the server paths
 * showing up after a poll. host and tab are set by show, so show must run before any helper.
 */
package com.velsaren.qandroid.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.NewMatchFragment;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The matches tab of the main frame. */
@RunWith(RobolectricTestRunner.class)
public class MatchesTabTest {
    FragmentActivity host;
    NewMatchFragment tab;

    @Before
    public void openTab() {
        MatchTests.start();
    }

    /** The main frame opened on its tab 1, the matches tab. */
    void show() {
        host = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("indexTag", 1)).setup().get();
        StandIn.settle();
        // The fragment is tagged with its class name; if it were missing, tab would be null and
        // every helper below would throw a NullPointerException.
        tab = (NewMatchFragment) host.getSupportFragmentManager().findFragmentByTag(NewMatchFragment.class.getName());
    }

    /** The list of the page shown. */
    ListView page(int id) {
        // Each page has its own list id, so the caller names the page by the id it expects to be
        // shown.
        return ((PullToRefreshListView) tab.getView().findViewById(id)).getRefreshableView();
    }

    /** Opens the page whose tab reads the title, a count in brackets aside. */
    void openPage(String title) {
        for (View view : tabViews()) {
            // The regex strips a trailing count such as "(1)", so "关注(1)" matches the title "关注";
            // after that the comparison is exact, and every matching view is clicked.
            if (((TextView) view).getText().toString().replaceAll("\\(\\d+\\)$", "").equals(title)) {
                view.performClick();
            }
        }
        StandIn.settle();
    }

    java.util.List<View> tabViews() {
        java.util.List<View> views = new java.util.ArrayList<>();
        // The strip's first child holds one view per tab, and openPage casts each to TextView.
        android.view.ViewGroup strip = (android.view.ViewGroup) ((android.view.ViewGroup) tab.getView().findViewById(R.id.match_tab_strip)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            views.add(strip.getChildAt(i));
        }
        return views;
    }

    @Test
    public void livePageListsTodaysMatchesAndARowOpensTheDetail() {
        show();
        String live = MatchTests.rows(page(R.id.lv_newmatch));
        assertTrue(live, live.contains("曼城") && live.contains("皇马") && live.contains("上海海港") && live.contains("利物浦"));
        // Matches that the results page shows must not appear in the live list.
        assertFalse(live, live.contains("热刺") || live.contains("勒沃库森"));

        ListView list = page(R.id.lv_newmatch);
        // The click only records the started intent; the detail itself is not built here.
        list.performItemClick(MatchTests.row(list, 0), 0, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MatchDetailFragmentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1001", opened.getStringExtra("match_id"));
    }

    @Test
    public void resultsAndFixturesPagesShowTheirDays() {
        show();
        openPage("赛果");
        String results = MatchTests.rows(page(R.id.match_list));
        assertTrue(results, results.contains("热刺") && results.contains("3-1") && results.contains("勒沃库森"));
        // After the next-day button and a settle, the list holds another day's matches, so "热刺" is
        // gone and "北京国安" appears.
        tab.getView().findViewById(R.id.calendar_layout_bar_left_next).performClick();
        StandIn.settle();
        results = MatchTests.rows(page(R.id.match_list));
        assertTrue(results, results.contains("北京国安") && !results.contains("热刺"));

        openPage("赛程");
        String fixtures = MatchTests.rows(page(R.id.pull_refresh_list));
        assertTrue(fixtures, fixtures.contains("拜仁") && fixtures.contains("上海海港") && !fixtures.contains("皇马"));
    }

    @Test
    public void aDayPickedWhileTheLastOneLoadsShowsItsOwnResults() {
        show();
        openPage("赛果");
        // Next and prev are clicked with no settle between them. The list must end on the day
        // picked last, showing "热刺" and not "北京国安".
        tab.getView().findViewById(R.id.calendar_layout_bar_left_next).performClick();
        tab.getView().findViewById(R.id.calendar_layout_bar_left_prev).performClick();
        StandIn.settle();
        String results = MatchTests.rows(page(R.id.match_list));
        assertTrue(results, results.contains("热刺") && !results.contains("北京国安"));
    }

    @Test
    public void theStarNeedsASignInThenFollowsAndUnfollows() {
        show();
        // The adapter makes a fresh row view that is not attached to the list. The same star view
        // is clicked again after signing in, so its handler must read the sign-in state at click
        // time.
        View star = MatchTests.row(page(R.id.lv_newmatch), 0).findViewById(R.id.myMatchListAdpater_favorite_parent_layout);
        star.performClick();
        StandIn.settle();
        // While signed out, the star starts the login screen.
        assertEquals(LoginIndexActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        MatchTests.signIn("13800000101");
        star.performClick();
        StandIn.settle();
        // The follow shows as the count "关注(1)" on the strip before the favourites page is opened.
        assertTrue(MatchTests.text(tab.getView().findViewById(R.id.match_tab_strip)).contains("关注(1)"));
        openPage("关注");
        String favourites = MatchTests.rows(page(R.id.match_favorite_list));
        assertTrue(favourites, favourites.contains("曼城"));

        // The favourite row's tag layout unfollows the match; the page is then left and reopened
        // before its rows are read again.
        MatchTests.row(page(R.id.match_favorite_list), 0).findViewById(R.id.favorite_view_tag_layout).performClick();
        StandIn.settle();
        openPage("即时");
        openPage("关注");
        favourites = MatchTests.rows(page(R.id.match_favorite_list));
        assertFalse(favourites, favourites.contains("曼城"));
    }

    @Test
    public void aMatchFollowedInItsDetailCountsOnTheFavouritesTab() {
        MatchTests.signIn("13800000103");
        show();
        // A null view with position 1 opens the second row's match.
        page(R.id.lv_newmatch).performItemClick(null, 1, 0);
        android.app.Activity detail = Robolectric.buildActivity(MatchDetailFragmentActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        StandIn.settle();
        detail.findViewById(R.id.img_favorte).performClick();
        StandIn.settle();
        // The count must show on the main frame's strip, although the follow was made in the
        // separate detail screen.
        assertTrue(MatchTests.text(tab.getView().findViewById(R.id.match_tab_strip)).contains("关注(1)"));
    }

    @Test
    public void aSignOutFromTheMeTabDropsTheFavouriteCount() {
        MatchTests.signIn("13800000102");
        show();
        MatchTests.row(page(R.id.lv_newmatch), 0).findViewById(R.id.myMatchListAdpater_favorite_parent_layout).performClick();
        StandIn.settle();
        android.widget.RadioGroup tabs = host.findViewById(R.id.radiogroup_menu);
        // Child 4 of the menu group is opened, then logoutHandle is called directly on a new
        // UserBizHandler instead of through a button.
        tabs.getChildAt(4).performClick();
        StandIn.settle();
        new com.velsaren.qandroid.biz.UserBizHandler(host).logoutHandle();
        tabs.getChildAt(1).performClick();
        StandIn.settle();
        // tab is looked up again after switching back, so the strip that is read belongs to the
        // fragment the host now holds.
        tab = (NewMatchFragment) host.getSupportFragmentManager().findFragmentByTag(NewMatchFragment.class.getName());
        assertFalse(MatchTests.text(tab.getView().findViewById(R.id.match_tab_strip)).contains("关注(1)"));
    }

    @Test
    public void aGoalPolledFromTheServerShowsInTheLiveList() throws Exception {
        show();
        // onResume is called by hand on the already shown fragment, and the test then relies on a
        // poll falling within the 11 seconds idled below.
        tab.onResume();
        StandIn.settle();
        // server.MatchPaths is loaded by name through the system class loader, and its static
        // score method is called by reflection to set match "1001" to 3 and 1, which the list then
        // shows as "3-1".
        ClassLoader.getSystemClassLoader().loadClass("server.MatchPaths")
                .getMethod("score", String.class, String.class, String.class).invoke(null, "1001", "3", "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        StandIn.settle();
        String live = MatchTests.rows(page(R.id.lv_newmatch));
        assertTrue(live, live.contains("3-1"));
    }
}
