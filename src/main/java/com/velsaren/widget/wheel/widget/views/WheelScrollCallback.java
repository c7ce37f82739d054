package com.velsaren.widget.wheel.widget.views;

/**
 * Told when a drag of the wheel ends.
 */
public interface WheelScrollCallback {
	/**
	 * Only the wheel is passed; its state is read from it.
	 */
	void onScrolled(WheelView wheel);
}
