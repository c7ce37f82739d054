/*
 * Puts a 40-row PullToRefreshListView in an activity and drives it with synthetic drags. The tests
 * record every state change and count refresh, last-item and load-more callbacks. A long pull from
 * the start should refresh until onRefreshComplete resets it. A short pull, or DISABLED mode,
 * should do nothing. Scrolling to the end should report the last item and ask for more exactly
 * once each.
 */
package com.velsaren.qandroid.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The pull-to-refresh list as the screens use it: pulls, refresh, complete, load more at the end. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

	private PullToRefreshListView list;
	/**
	 * State changes in the order they happened, so the tests can check that one state came before
	 * another.
	 */
	private final List<PullToRefreshBase.State> states = new ArrayList<PullToRefreshBase.State>();
	private int refreshes;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new PullToRefreshListView(activity);
		activity.setContentView(list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			rows.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshes++;
			}
		});
		// The state listener is set through a public field, not a setter.
		list.onStateChangedListener = new PullToRefreshBase.OnStateChangedListener() {
			@Override
			public void onStateChanged(PullToRefreshBase.State state) {
				states.add(state);
			}
		};
		// Lets layout run so the list has rows and a size before any drag.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Sends a down, ten evenly spaced moves and an up 200 ms after the down, then idles the
	 * looper. For example, 100 to 400 moves in steps of 30 px.
	 */
	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void pullPastTheHeaderRefreshesUntilComplete() {
		// A 300 px downward pull from the top must go past the release point.
		drag(list, 100, 400);
		assertEquals(1, refreshes);
		assertEquals(PullToRefreshBase.State.REFRESHING, list.getState());
		assertTrue(states.indexOf(PullToRefreshBase.State.PULL_TO_REFRESH) < states.indexOf(PullToRefreshBase.State.RELEASE_TO_REFRESH));
		list.onRefreshComplete();
		assertEquals(PullToRefreshBase.State.RESET, list.getState());
		// Completing the refresh scrolls the header back out of view, so scrollY returns to zero.
		assertEquals(0, list.getScrollY());
	}

	@Test
	public void shortPullOrDisabledModeDoesNotRefresh() {
		// A 60 px pull stays short of the release point, so the list falls back to RESET without
		// refreshing.
		drag(list, 100, 160);
		assertEquals(0, refreshes);
		assertEquals(PullToRefreshBase.State.RESET, list.getState());
		// In DISABLED mode even the long pull that refreshed before must be ignored.
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		drag(list, 100, 400);
		assertEquals(0, refreshes);
	}

	@Test
	public void scrollingToTheLastItemAsksForMore() {
		// told[0] counts last-item-visible calls and told[1] counts load-more calls.
		final int[] told = new int[2];
		list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				told[0]++;
			}
		});
		list.setOnLoadMoreListener(new PullToRefreshBase.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				told[1]++;
			}
		});
		// A 50 px upward drag from the middle does not reach the end of 40 rows.
		drag(list, 300, 250);
		assertEquals(0, told[0] + told[1]);
		// Each 380 px upward fling scrolls further toward the end. The two-second idle lets the
		// fling settle. The loop stops as soon as load more fires, with at most 20 tries.
		for (int i = 0; i < 20 && told[1] == 0; i++) {
			drag(list, 400, 20);
			ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		}
		// Although many drags happened, each callback must fire only once.
		assertEquals(1, told[0]);
		assertEquals(1, told[1]);
	}
}
