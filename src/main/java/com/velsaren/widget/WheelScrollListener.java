/*
 * On each scroll callback, reads the text of the wheel's current item from the dialog's adapter,
 * cast to String, and asks the dialog to highlight it.
 */
package com.velsaren.widget;

import com.velsaren.widget.wheel.widget.views.WheelView;

final class WheelScrollListener implements com.velsaren.widget.wheel.widget.views.WheelScrollCallback {
	
	private ListPickerDialog owner;
	
	WheelScrollListener(ListPickerDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public final void onScrolled(WheelView wheel) {
		String currentText = (String) owner.adapter.getItemText(wheel.getCurrentItem());
		owner.highlightSelected(currentText, owner.adapter);
	}
}
