package com.velsaren.widget.wheel.widget.views;

/**
 * Told when the wheel's current item changes, with the new index.
 */
public interface OnWheelChangedListener {
	/**
	 * newValue is already clamped to the adapter's range and differs from the previous item.
	 */
	void onChanged(WheelView wheel, int newValue);
}
