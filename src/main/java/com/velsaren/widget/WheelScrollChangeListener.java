/*
 * On each scroll step, looks up the text at the wheel's current row and has the ListPickerDialog
 * restyle its rows so that text stands out.
 */
package com.velsaren.widget;

import com.velsaren.widget.wheel.widget.views.OnWheelScrollChangedListener;
import com.velsaren.widget.wheel.widget.views.WheelView;

final class WheelScrollChangeListener implements OnWheelScrollChangedListener {
	
	private ListPickerDialog dialog;
	WheelScrollChangeListener(ListPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onScrollChanged(WheelView wheel) {
		String selected = (String) dialog.adapter.getItemText(wheel.getCurrentItem());
		dialog.highlightSelected(selected, dialog.adapter);
	}

}
