/*
 * Click handler that checks the coupon option of a BindToastDialog before it opens the coupon
 * picker.
 */
package com.velsaren.widget;

import android.view.View;

final class BindToastSwitchListener implements View.OnClickListener {

	private BindToastDialog dialog;

	BindToastSwitchListener(BindToastDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.plainCheckBox.setChecked(false);
		dialog.couponCheckBox.setChecked(true);
		dialog.showCouponDialog();
	}

}
