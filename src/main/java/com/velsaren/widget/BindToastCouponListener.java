package com.velsaren.widget;

	final class BindToastCouponListener implements WheelPickerDialog.WheelDialogListener {
		
		private BindToastDialog dialog;

		BindToastCouponListener(BindToastDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public final void onSelect(int index) {
			// An empty list or an index past the end changes nothing, so the earlier choice stays.
			if (dialog.couponList == null || dialog.couponList.size() == 0 || index >= dialog.couponList.size()) {
				return;
			}
			dialog.noCouponOption.setChecked(false);
			dialog.couponOption.setChecked(true);

			dialog.couponItemType = dialog.couponList.get(index).item_type;
			// A diamond value of -1 marks a coupon with no face value.
			if (-1 == dialog.couponList.get(index).diamond) {
				dialog.couponTipText.setText("(用一张无面额钻石券)");
			} else {
				dialog.couponTipText.setText("(用一张" + dialog.couponList.get(index).diamond + "钻石券)");
			}
		}
		
		@Override
		public final void onCancel() {
			// Cancelling the picker goes back to the no-coupon choice.
			dialog.noCouponOption.setChecked(true);
			dialog.couponOption.setChecked(false);
			dialog.couponTipText.setText("");
		}
	}
