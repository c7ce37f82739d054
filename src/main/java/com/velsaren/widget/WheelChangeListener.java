/*
 * When the wheel's current item changes, looks up that item's text in the owning
 * ListPickerDialog's adapter, which must return a String, and hands it to highlightSelected.
 */
package com.velsaren.widget;

import com.velsaren.widget.wheel.widget.views.WheelView;

final class WheelChangeListener implements com.velsaren.widget.wheel.widget.views.WheelChangedCallback {
	private ListPickerDialog owner;
	
	WheelChangeListener(ListPickerDialog dialog){
		this.owner = dialog;
	}
	
	@Override
	public final void onChanged(WheelView wheel) {
		String currentText = (String) owner.adapter.getItemText(wheel.getCurrentItem());
		owner.highlightSelected(currentText, owner.adapter);
	}
}
