/*
 * Opens AddressPickerDialog and drags its three linked wheels one row at a time, reading each
 * wheel's middle row. Moving the province resets the city and district to the first entries of the
 * new province. Moving the city resets the district. Confirming hands the listener a map with the
 * names chosen. Each drag idles the looper so the linked wheels have refilled before they are
 * read.
 */
package com.velsaren.qandroid.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.widget.AddressPickerDialog;
import com.velsaren.widget.wheel.widget.views.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/** The address picker's linked wheels (the list picker's drag: BindToastCouponTest). */
@RunWith(RobolectricTestRunner.class)
public class WheelTest {

	/**
	 * A new activity is built for each test in setUp.
	 */
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Drags the wheel up by the given number of rows (40dp each). */
	private static void dragRows(WheelView wheel, int rows) {
		// One row is 40dp in pixels, so rows times that is the drag distance; at density 1, one
		// row moves from y 300 to y 260.
		float row = 40 * wheel.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 - rows * row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 - rows * row, 0));
		ShadowLooper.idleMainLooper();
	}

	/** The text of the middle row, where the current item shows. */
	private static String middleText(WheelView wheel) {
		// The current item sits in the middle child; with 5 children that is index 2. A row is
		// either a TextView or a group whose first child is the TextView.
		View row = wheel.getChildAt(wheel.getChildCount() / 2);
		return row instanceof TextView ? ((TextView) row).getText().toString()
				: ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString();
	}

	@Test
	public void addressPickerLinksProvinceCityAndDistrict() {
		AddressPickerDialog dialog = new AddressPickerDialog(activity);
		// Generic arrays cannot be created directly, so a raw Map array is used as the holder the
		// listener writes to.
		final Map<String, Object>[] result = new Map[1];
		dialog.setAddressListener(new AddressPickerDialog.OnAddressSelectedListener() {
			public void address(Map<String, Object> addressMap) {
				result[0] = addressMap;
			}
		});
		dialog.show();
		WheelView province = (WheelView) dialog.findViewById(R.id.spn_address_province);
		WheelView city = (WheelView) dialog.findViewById(R.id.spn_address_cities);
		WheelView district = (WheelView) dialog.findViewById(R.id.spn_address_disctrict);
		assertEquals("北京市", middleText(province));
		assertEquals("东城区", middleText(district));
		// One row up moves the province on, and the city and district wheels refill from that
		// province's first entries.
		dragRows(province, 1);
		assertEquals("广东省", middleText(province));
		assertEquals("广州市", middleText(city));
		assertEquals("越秀区", middleText(district));
		// Moving the city one row changes the district list to that city's first district.
		dragRows(city, 1);
		assertEquals("福田区", middleText(district));
		dragRows(district, 1);
		dialog.findViewById(R.id.confirmId).performClick();
		assertEquals("广东省", result[0].get("province"));
		assertEquals("深圳市", result[0].get("city"));
		assertEquals("南山区", result[0].get("district"));
	}
}
