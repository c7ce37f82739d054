/*
 * Shows a buy-recommendation BindToastDialog over three coupons, opens its coupon picker, drags
 * the picker's wheel up one row, confirms, and checks both the coupon hint and the id the listener
 * reads. The listener reads getSelectedCouponId only when the right button is clicked, so the
 * final assertion sees what the dialog holds after the picker closed.
 */
package com.velsaren.qandroid.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.response.QryCouponsResponse;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.wheel.widget.views.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Buying a recommendation: the coupon picked in the dialog's picker reaches the buyer. */
@RunWith(RobolectricTestRunner.class)
public class BindToastCouponTest {

	/**
	 * QryCouponsData is an inner class, so it needs an enclosing QryCoupons, which in turn needs a
	 * QryCouponsResponse. Only item_type and diamond are set.
	 */
	private static QryCouponsResponse.QryCoupons.QryCouponsData coupon(String type, int diamond) {
		QryCouponsResponse.QryCoupons.QryCouponsData data = new QryCouponsResponse().new QryCoupons().new QryCouponsData();
		data.item_type = type;
		data.diamond = diamond;
		return data;
	}

	@Test
	public void chosenCouponReachesTheCaller() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<QryCouponsResponse.QryCoupons.QryCouponsData> coupons = new ArrayList<QryCouponsResponse.QryCoupons.QryCouponsData>();
		coupons.add(coupon("C30", 30));
		coupons.add(coupon("C100", 100));
		coupons.add(coupon("FREE", -1));
		// The dialog is given no list directly, so the coupons must be in Config before it is
		// built and loadCoupons runs.
		Config.setQryCouponsData(coupons);
		final BindToastDialog dialog = new BindToastDialog(activity, BindToastDialog.SelectorType.BUYRECOMMEND);
		// A one-element array lets the anonymous listener write a result that the test reads
		// afterwards.
		final String[] bought = {null};
		dialog.setListener(new BindToastDialog.AbolishBindListener() {
			public void abolishBind() {
				bought[0] = dialog.getSelectedCouponId();
			}
		});
		dialog.setTitleText("50钻石");
		dialog.loadCoupons(50, false);
		dialog.show();
		// Before any pick, the selected id is the empty string, not null.
		assertEquals("", dialog.getSelectedCouponId());

		dialog.findViewById(R.id.coupon_layout).performClick();
		// The picker is a second dialog, so the latest one shown is the picker rather than the
		// coupon dialog.
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker != dialog && picker.isShowing());
		WheelView wheel = (WheelView) picker.findViewById(R.id.wheel_items);
		// One row is 40dp converted to pixels; at density 1 that is 40 px, so the move goes from y
		// 200 to y 160.
		float row = 40 * wheel.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200 - row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 99, MotionEvent.ACTION_UP, 10, 200 - row, 0));
		picker.findViewById(R.id.sure_tx).performClick();
		// Runs the work posted to the main looper by the drag and the confirm before the hint is
		// read.
		ShadowLooper.idleMainLooper();

		assertEquals("(用一张无面额钻石券)", ((TextView) dialog.findViewById(R.id.coupon_hint_text)).getText().toString());
		dialog.findViewById(R.id.right_btn).performClick();
		assertEquals("FREE", bought[0]);
	}
}
