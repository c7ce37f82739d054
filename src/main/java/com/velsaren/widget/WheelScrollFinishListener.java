/*
 * When the wheel stops, takes the text at its settled row and has the ListPickerDialog highlight
 * the matching rows, so the final centre row ends up styled as selected.
 */
package com.velsaren.widget;

import com.velsaren.widget.wheel.widget.views.OnWheelScrollFinishedListener;
import com.velsaren.widget.wheel.widget.views.WheelView;

final class WheelScrollFinishListener implements OnWheelScrollFinishedListener {
	
	private ListPickerDialog dialog;

	WheelScrollFinishListener(ListPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onScrollFinished(WheelView wheel) {
		String selected = (String) dialog.adapter
				.getItemText(wheel.getCurrentItem());
		dialog.highlightSelected(selected, dialog.adapter);
	}
}
