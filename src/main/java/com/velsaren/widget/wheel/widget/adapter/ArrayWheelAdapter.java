package com.velsaren.widget.wheel.widget.adapter;

import android.content.Context;

/**
 * A wheel adapter over an array; each row shows the item's text.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, 0, 0, 0, 16, 14);
		this.items = items;
		setTextViewResource(0);
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// An index out of range or a null item gives null instead of throwing. The row then shows
		// empty text.
		return index >= 0 && index < items.length && items[index] != null ? items[index].toString() : null;
	}
}
