package com.velsaren.widget.wheel.widget.views;

/**
 * Told while the wheel is dragged, each time its current item changes.
 */
public interface OnWheelScrollChangedListener {
	/**
	 * Called after the change listeners, on each move that actually changes the item.
	 */
	void onScrollChanged(WheelView wheel);
}
