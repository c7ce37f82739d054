/*
 * Checks the pinyin conversion used to group league names by initial, and the SideBar's touch
 * handling. With three letters on a 300 px bar, a touch low on the bar reports Y and a move to the
 * middle reports X. The hint view shows the current letter during the touch and hides again on
 * release.
 */
package com.velsaren.qandroid.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velsaren.widget.sticky.PinyinConverter;
import com.velsaren.widget.sticky.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The league filter's letter index: names grouped by pinyin initial, the side bar jumps to a letter. */
@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

	@Test
	public void leagueNamesGroupByTheirPinyinInitial() {
		PinyinConverter converter = new PinyinConverter();
		assertEquals("yingchao", converter.toPinyin("英超"));
		assertEquals("D", converter.toPinyin("德甲").substring(0, 1).toUpperCase());
		// Latin text comes back unchanged.
		assertEquals("NBA", converter.toPinyin("NBA"));
	}

	@Test
	public void touchingALetterTellsItAndShowsTheHint() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		SideBar sideBar = new SideBar(activity);
		TextView hint = new TextView(activity);
		hint.setVisibility(View.INVISIBLE);
		// A 300 px tall bar with three letters: y 250 falls in the lower third, where Y is
		// expected, and y 150 falls in the middle third, where X is expected.
		root.addView(sideBar, new FrameLayout.LayoutParams(40, 300));
		root.addView(hint);
		activity.setContentView(root);
		final StringBuilder told = new StringBuilder();
		sideBar.setLetters(Arrays.asList("D", "X", "Y"));
		sideBar.setLetterHint(hint);
		sideBar.setOnLetterChangedListener(new SideBar.OnLetterChangedListener() {
			public void onLetterChanged(String letter) {
				told.append(letter);
			}
		});
		// Layout must run before the touches so the bar has its height.
		ShadowLooper.idleMainLooper();
		long t = SystemClock.uptimeMillis();
		sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 250, 0));
		assertEquals("Y", told.toString());
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals("Y", hint.getText().toString());
		sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 20, 150, 0));
		// The up event reports no new letter, so told holds "YX", and it hides the hint.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 20, 150, 0));
		assertEquals("YX", told.toString());
		assertEquals(View.INVISIBLE, hint.getVisibility());
	}
}
