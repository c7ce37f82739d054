package com.velsaren.widget.wheel.widget.views;

/**
 * Told when a drag of the wheel ends.
 */
public interface OnWheelScrollFinishedListener {
	/**
	 * Called on lift or cancel, only when the drag changed the item.
	 */
	void onScrollFinished(WheelView wheel);
}
