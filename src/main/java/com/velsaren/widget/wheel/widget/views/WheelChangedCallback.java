package com.velsaren.widget.wheel.widget.views;

/**
 * Told when the wheel's current item changes.
 */
public interface WheelChangedCallback {
	/**
	 * No index is passed; the new item is read from the wheel.
	 */
	void onChanged(WheelView wheel);
}
