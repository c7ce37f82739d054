/*
 * Robolectric tests of MainActivity's home tab, checked against what StandIn serves. They cover
 * the match, PK room, expert and note sections, a score that arrives by polling, and live match
 * views that stop their timers once removed. They also cover the service buttons and search bar,
 * the channel pager on the bottom tab, and the banner pager. openHome builds MainActivity and
 * alternates StandIn.settle() with 1.2 s of main looper time three times, then finds the home
 * fragment by HOME_TAG. text reads the text of a TextView under a root view.
 */
package com.velsaren.qandroid.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.BannersEntity;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.fragment.home.HomeSearchActivity;
import com.velsaren.qandroid.ui.fragment.home.MatchCardView;
import com.velsaren.qandroid.ui.fragment.home.MatchItemView;
import com.velsaren.qandroid.ui.fragment.circle.HotNoteFragment;
import com.velsaren.qandroid.ui.fragment.circle.QuanZiFragment;
import com.velsaren.qandroid.ui.fragment.home.NewHomePageFragment;
import com.velsaren.widget.viewpager.CycleViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab (MainActivity tab 0) shows what the server sends, and its channel pager. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Tag under which MainActivity adds the home fragment; one test casts the fragment found under
     * it to NewHomePageFragment.
     */
    static final String HOME_TAG = "com.velsaren.qandroid.ui.fragment.home.HomePageFragment";

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /** The home tab as MainActivity opens it, once its requests and delayed loads have run. */
    static View openHome(MainActivity[] host) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Several rounds are run because one answer may send another request or post a delayed
        // load; the last settle takes in requests sent during the final idle.
        for (int i = 0; i < 3; i++) {
            StandIn.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        }
        StandIn.settle();
        // host may be null when only the view is wanted; otherwise the activity comes back in its
        // first element.
        if (host != null) {
            host[0] = main;
        }
        return main.getSupportFragmentManager().findFragmentByTag(HOME_TAG).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsHotMatchesPkRoomsExpertPicksAndNotes() {
        View home = openHome(null);
        // The values StandIn serves for the home page: 28 matches, three hot match cards and two
        // notes, while the message dot stays hidden for a signed-out user.
        assertEquals("共28场", text(home, R.id.tv_game_count));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_home_match).getVisibility());
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp_match)).getAdapter().getCount());
        assertEquals("英超 曼城 VS 阿森纳 猜胜负", text(home, R.id.tv_jcpk_title));
        assertEquals("周末欢乐PK场", text(home, R.id.tv_room1_match));
        assertEquals("足球老张", text(home, R.id.tv_tj_name0));
        assertEquals("曼城 VS 阿森纳", text(home, R.id.tv_tj_team0));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_note_recommend).getVisibility());
        assertEquals(2, ((ListView) home.findViewById(R.id.lv_note)).getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_home_notice).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_message_icon).getVisibility());
    }

    @Test
    public void aGoalPolledFromTheServerShowsOnItsHotMatchCardAfterAVisitToTheMatchesTab() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View home = openHome(main);
        android.widget.RadioGroup tabs = main[0].findViewById(R.id.radiogroup_menu);
        // The score is checked after switching to tab 1 and back to tab 0, as the test name
        // requires.
        tabs.getChildAt(1).performClick();
        StandIn.settle();
        tabs.getChildAt(0).performClick();
        StandIn.settle();
        // Sets match 1003 to 2:1 through the score method, loaded by name from the system class
        // loader; 11 seconds of main looper time are then allowed for the poll.
        ClassLoader.getSystemClassLoader().loadClass("server.MatchPaths")
                .getMethod("score", String.class, String.class, String.class).invoke(null, "1003", "2", "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        StandIn.settle();
        ViewPager cards = home.findViewById(R.id.vp_match);
        String scores = "";
        // The pager's children are only the pages it has built, so the score may be on any of
        // them; the joined string doubles as the assertion message.
        for (int i = 0; i < cards.getChildCount(); i++) {
            scores += text(cards.getChildAt(i), R.id.textView_view_match_card_score) + "|";
        }
        assertTrue(scores, scores.contains("2    :    1"));
    }

    @Test
    public void aLiveMatchCardOrRowStopsTickingOnceItsViewIsDiscarded() {
        // The live dot blinks for hours; paused frames keep idling from running its animation.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // A bare activity hosts the FrameLayout so the card and row are attached to a window.
        android.widget.FrameLayout screen = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(screen);
        MatchsEntity card = new MatchsEntity(), row = new MatchsEntity();
        // Status 2 with a start time makes both views tick; after 10 seconds r_time is 10 on each,
        // one per second.
        card.status = row.status = 2;
        card.m_time = row.m_time = "2017-03-18 20:00:00";
        screen.addView(new MatchCardView(screen.getContext(), card, 0L).getView());
        screen.addView(new MatchItemView(screen.getContext(), row, 0L).getView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(10, card.r_time);
        assertEquals(10, row.r_time);
        // Removing the views detaches them, and thirty more seconds leave r_time at 10, so the
        // ticking ended with the views.
        screen.removeAllViews();
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        assertEquals(10, card.r_time);
        assertEquals(10, row.r_time);
    }

    @Test
    public void serviceButtonsAndTheSearchBarOpenTheirScreens() {
        MainActivity[] main = new MainActivity[1];
        View home = openHome(main);
        assertEquals(View.VISIBLE, home.findViewById(R.id.service_layout).getVisibility());
        assertEquals("娱乐场", text(home, R.id.text3));
        // layout3 is the third service, 娱乐场 in this build, and opens WebActivity on a url ending
        // in /h5game/entrance.
        home.findViewById(R.id.layout3).performClick();
        android.content.Intent casino = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), casino.getComponent().getClassName());
        assertTrue(casino.getStringExtra("url").endsWith("/h5game/entrance"));
        home.findViewById(R.id.rl_ghome_game_search).performClick();
        assertEquals(HomeSearchActivity.class.getName(), shadowOf(main[0]).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theInfoBuildShowsAllFourOfItsServices() {
        // A static flag selects the info build, where the third service reads 亚盘推荐 and both
        // layout3 and line2 are visible.
        com.velsaren.qandroid.AppConstant.isInfo = true;
        View home = openHome(null);
        assertEquals("亚盘推荐", text(home, R.id.text3));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout3).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.line2).getVisibility());
    }

    @Test
    public void theMessageDotShowsForASignedInUserWithMessages() {
        // Reuses the circle tests' sign-in, so a token is set before the home tab asks for
        // messages.
        CircleTest.signIn();
        View home = openHome(null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_message_icon).getVisibility());
    }

    @Test
    public void bottomTabShowsTheRecommendedChannelsWithTheCirclePageSecond() {
        MainActivity[] main = new MainActivity[1];
        View home = openHome(main);
        // Checking check_bottom loads the channels and shows bottom_layout; the pager holds three
        // pages, 热门 first and 英超 third.
        home.findViewById(R.id.check_bottom).performClick();
        StandIn.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_layout).getVisibility());
        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("热门", pager.getAdapter().getPageTitle(0));
        assertEquals("英超", pager.getAdapter().getPageTitle(2));
        NewHomePageFragment fragment = (NewHomePageFragment) main[0].getSupportFragmentManager().findFragmentByTag(HOME_TAG);
        // The child fragments include a QuanZiFragment and a HotNoteFragment, whose lists hold
        // three groups and two notes without headers and footers.
        assertTrue(fragment.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof QuanZiFragment));
        assertTrue(fragment.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HotNoteFragment));
        for (android.support.v4.app.Fragment page : fragment.getChildFragmentManager().getFragments()) {
            if (page instanceof QuanZiFragment) {
                ListView groups = page.getView().findViewById(R.id.list_view);
                assertEquals(3, groups.getAdapter().getCount() - groups.getHeaderViewsCount() - groups.getFooterViewsCount());
            } else if (page instanceof HotNoteFragment) {
                ListView notes = ((com.velsaren.widget.pulltorefresh.PullToRefreshListView) page.getView().findViewById(R.id.layout_circle_scroll)).getRefreshableView();
                assertEquals(2, notes.getAdapter().getCount() - notes.getHeaderViewsCount() - notes.getFooterViewsCount());
            }
        }
    }

    @Test
    public void aTappedBannerIsTheOneOnItsPageWithAndWithoutLoop() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The pager fragment is added and committed first, so its view and viewpager exist before
        // setData.
        CycleViewPager banners = new CycleViewPager();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banners).commitNow();
        BannersEntity a = new BannersEntity(), b = new BannersEntity();
        List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            views.add(new ImageView(host));
        }
        List<BannersEntity> tapped = new ArrayList<>();
        ViewPager pager = banners.getView().findViewById(R.id.viewpager);
        // Plain (the default): pages A, B.
        banners.setData(views.subList(0, 2), Arrays.asList(a, b), tapped::add);
        // Idles the main looper so work posted by setData runs before the taps.
        shadowOf(Looper.getMainLooper()).idle();
        views.get(0).performClick();
        pager.setCurrentItem(1, false);
        views.get(1).performClick();
        // Looped as the home tab does: pages B, A, B, A.
        banners.enableLoop(true);
        banners.setData(views, Arrays.asList(a, b), tapped::add);
        shadowOf(Looper.getMainLooper()).idle();
        views.get(1).performClick();
        assertEquals(Arrays.asList(a, b, a), tapped);
    }
}
