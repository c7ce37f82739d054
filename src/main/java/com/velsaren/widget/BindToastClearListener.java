/*
 * Click handler that puts a BindToastDialog back on its plain option: the plain box is checked,
 * the coupon box cleared and the coupon hint emptied.
 */
package com.velsaren.widget;

import android.view.View;

final class BindToastClearListener implements View.OnClickListener {

	private BindToastDialog dialog;

	BindToastClearListener(BindToastDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.plainCheckBox.setChecked(true);
		dialog.couponCheckBox.setChecked(false);
		dialog.couponHintText.setText("");
	}
}
