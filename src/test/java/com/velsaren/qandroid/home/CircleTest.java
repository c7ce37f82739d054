/*
 * Robolectric tests for the circle categories screen, the circle page fragment and following
 * circles. Each test starts from a reset StandIn and no access token, and StandIn.settle() is
 * called after each action that sends a request, before the views are checked. signIn registers a
 * user with StandIn, posts a login through AsyncHttpClient and stores the returned access_token in
 * Config, so later requests in the same test carry that user. openCategories and openCirclePage
 * build new screens, which lets a test check that a change such as a follow still shows after
 * reopening.
 */
package com.velsaren.qandroid.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.AsyncHttpClient;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.Response;
import com.velsaren.qandroid.io.http.response.CircleAssortmentResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.fragment.circle.AssortmentActivity1;
import com.velsaren.qandroid.ui.fragment.circle.CirclePageFragment;
import com.velsaren.widget.FixGridLayout;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.time.Duration;

/** The circle page, the circle categories and following a circle (login first). */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    @Before
    public void setUp() {
        StandIn.reset();
        // Clears any token left by an earlier test, so every test begins signed out.
        Config.setAccessToken(null);
    }

    static void signIn() {
        StandIn.addUser("13800000009", "secret88", "Fan");
        Object[] answer = new Object[1];
        // The callback writes the login response into a one-element array because a lambda can
        // only change an effectively final holder; the array is read only after settle().
        new AsyncHttpClient((action, response) -> answer[0] = response)
                .excutePost(HttpAction.LOGIN, "{\"user_acct\":\"13800000009\",\"password\":\"secret88\"}");
        StandIn.settle();
        Config.setAccessToken(new JSON(((Response) answer[0]).getBody()).get("access_token"));
    }

    AssortmentActivity1 openCategories() {
        AssortmentActivity1 categories = Robolectric.buildActivity(AssortmentActivity1.class).setup().get();
        StandIn.settle();
        return categories;
    }

    View followButtonOf(AssortmentActivity1 categories, int row) {
        // Adapter positions include header views, so row 0 is the first circle after the headers;
        // each row view is built fresh with no convertView.
        ListView circles = ((PullToRefreshListView) categories.findViewById(R.id.right_listView)).getRefreshableView();
        return circles.getAdapter().getView(row + circles.getHeaderViewsCount(), null, circles).findViewById(R.id.follow_flag);
    }

    @Test
    public void categoriesListTheCirclesOfTheChosenType() throws Exception {
        AssortmentActivity1 categories = openCategories();
        ListView types = categories.findViewById(R.id.left_listView);
        // Three types on the left and two circles for the first type on the right, with header and
        // footer rows left out of the count.
        assertEquals(3, types.getAdapter().getCount());
        ListView circles = ((PullToRefreshListView) categories.findViewById(R.id.right_listView)).getRefreshableView();
        assertEquals(2, circles.getAdapter().getCount() - circles.getHeaderViewsCount() - circles.getFooterViewsCount());
        // Choosing the type at position 1 reloads the right list with that type's single circle.
        types.performItemClick(null, 1, 1);
        StandIn.settle();
        assertEquals(1, circles.getAdapter().getCount() - circles.getHeaderViewsCount() - circles.getFooterViewsCount());
        // The first type's list, answered only after the second type's.
        Constructor<?> late = Class.forName("com.velsaren.qandroid.ui.fragment.circle.AssortmentCircleCallback")
                .getDeclaredConstructor(AssortmentActivity1.class, int.class);
        late.setAccessible(true);
        ((OkHttpClientManager.ResultCallback) late.newInstance(categories, 1)).onResponse(new Gson().fromJson("{result_code:0,qry_circles:{data:["
                + "{circle_id:'c1',circle_name:'英超圈',type_name:'联赛圈',logo_pic:'',follow_num:1200,note_num:340,circle_desc:'英超球迷聚集地'},"
                + "{circle_id:'c2',circle_name:'西甲圈',type_name:'联赛圈',logo_pic:'',follow_num:860,note_num:210,circle_desc:'西甲话题'}]}}",
                CircleAssortmentResponse.class));
        assertEquals(1, circles.getAdapter().getCount() - circles.getHeaderViewsCount() - circles.getFooterViewsCount());
    }

    @Test
    public void followingACircleNeedsALoginAndIsKept() {
        AssortmentActivity1 categories = openCategories();
        // While signed out, tapping follow opens the login screen and sends no follow.
        followButtonOf(categories, 0).performClick();
        assertEquals(LoginIndexActivity.class.getName(),
                shadowOf(categories).getNextStartedActivity().getComponent().getClassName());

        signIn();
        // After sign-in the same tap follows the circle, and a newly opened categories screen
        // still shows 已关注, so the follow outlives the screen it was made on.
        followButtonOf(categories, 0).performClick();
        StandIn.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", ((TextView) followButtonOf(openCategories(), 0)).getText().toString());

        // A second tap on the first screen unfollows, and a new screen shows 关注 again.
        followButtonOf(categories, 0).performClick();
        StandIn.settle();
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", ((TextView) followButtonOf(openCategories(), 0)).getText().toString());
    }

    static CirclePageFragment openCirclePage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CirclePageFragment page = new CirclePageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Gives the main looper 100 ms so work posted while the page is created runs before the
        // requests are settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StandIn.settle();
        return page;
    }

    @Test
    public void aSignedInUserWhoFollowsNoCircleIsOfferedTheRecommendedOnesOnce() {
        signIn();
        // A signed-in user who follows nothing sees the panel with three recommended circles.
        // Following them hides the panel and marks the first circle in the categories as followed,
        // and a newly opened page no longer shows the panel.
        View panel = openCirclePage().getView().findViewById(R.id.attention_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(3, ((FixGridLayout) panel.findViewById(R.id.recommend_circles_container)).getChildCount());
        panel.findViewById(R.id.follow_recommend_circles_button).performClick();
        StandIn.settle();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("已关注", ((TextView) followButtonOf(openCategories(), 0)).getText().toString());
        assertEquals(View.GONE, openCirclePage().getView().findViewById(R.id.attention_layout).getVisibility());
    }

    @Test
    public void circlePageShowsPopularCirclesAndNotesAndOpensTheCategories() {
        CirclePageFragment page = openCirclePage();
        FragmentActivity host = page.getActivity();
        ListView notes = page.getView().findViewById(R.id.note_listview);
        // Two popular notes, with header and footer rows left out, and 英超圈 as the popular circle's
        // name.
        assertEquals(2, notes.getAdapter().getCount() - notes.getHeaderViewsCount() - notes.getFooterViewsCount());
        assertEquals("英超圈", ((TextView) page.getView().findViewById(R.id.circle_name)).getText().toString());
        // circle_more starts the categories activity.
        page.getView().findViewById(R.id.circle_more).performClick();
        assertEquals(AssortmentActivity1.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCarouselSwipeThatEndsInACancelLeavesPullToRefreshOn() {
        View page = openCirclePage().getView();
        View carousel = page.findViewById(R.id.carousel_layout);
        // A horizontal drag from x = 10 to 150 that ends in ACTION_CANCEL instead of ACTION_UP;
        // the pull-to-refresh scroll view must be enabled again afterwards.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 150},
                {MotionEvent.ACTION_CANCEL, 150}};
        for (int[] move : moves) {
            // Every event uses time 0 and y = 10, so only the action and x vary.
            carousel.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], move[1], 10, 0));
        }
        assertTrue(page.findViewById(R.id.pull_refresh_scroll).isEnabled());
    }
}
