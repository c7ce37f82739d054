/*
 * Applies a coupon-picker result to a BindToastDialog. A valid pick checks the coupon option,
 * stores the coupon's item type and shows its value in the hint; cancel restores the plain option.
 */
package com.velsaren.widget;

	final class BindToastCouponListener implements ListPickerDialog.WheelDialogListener {
		
		private BindToastDialog dialog;

		BindToastCouponListener(BindToastDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public final void onSelect(int index) {
			if (dialog.coupons == null || dialog.coupons.size() == 0 || index >= dialog.coupons.size()) {
				return;
			}
			dialog.plainCheckBox.setChecked(false);
			dialog.couponCheckBox.setChecked(true);

			dialog.couponId = dialog.coupons.get(index).item_type;
			// A diamond value of -1 selects the hint text that has no amount.
			if (-1 == dialog.coupons.get(index).diamond) {
				dialog.couponHintText.setText("(用一张无面额钻石券)");
			} else {
				dialog.couponHintText.setText("(用一张" + dialog.coupons.get(index).diamond + "钻石券)");
			}
		}
		
		@Override
		public final void onCancel() {
			dialog.plainCheckBox.setChecked(true);
			dialog.couponCheckBox.setChecked(false);
			dialog.couponHintText.setText("");
		}
	}
