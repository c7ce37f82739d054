package com.velsaren.widget.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaren.widget.wheel.widget.adapter.WheelAdapter;

import java.util.ArrayList;

/**
 * A wheel adapter whose rows are a layout with a text view: the row at the current item gets the
 * selected text size, the others the normal one.
 */
public abstract class WheelTextAdapter extends WheelAdapter {

	private final LayoutInflater inflater;
	private final int itemResource;
	private int itemTextResource;
	/**
	 * This is fixed when built: the selected text size always goes to this index, whatever item
	 * the wheel makes current later.
	 */
	private final int currentItem;
	private final int selectTextSize;
	private final int normalTextSize;
	private final ArrayList<View> itemViews = new ArrayList<View>();

	protected WheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem,
			int selectTextSize, int normalTextSize) {
		this.inflater = LayoutInflater.from(context);
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
		this.currentItem = currentItem;
		this.selectTextSize = selectTextSize;
		this.normalTextSize = normalTextSize;
	}

	/** The id of the text view inside the row layout (0: the row is the text view). */
	public final void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	/** The text views of the rows made so far. */
	public final ArrayList<View> getItemViews() {
		return itemViews;
	}

	@Override
	public final View getView(int index, View cachedView, ViewGroup parent) {
		// Subclasses change rows by overriding getItem, since getView is final.
		return getItem(index, cachedView, parent);
	}

	public View getItem(int index, View convertView, ViewGroup parent) {
		// An index outside the items gives null. WheelView fills that slot with a blank view.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			convertView = inflater.inflate(itemResource, parent, false);
		}
		// With an item text resource of 0, the row layout itself must be a TextView, or this cast
		// fails.
		TextView text = (TextView) (itemTextResource == 0 ? convertView : convertView.findViewById(itemTextResource));
		// The check keeps a reused row from being listed twice.
		if (!itemViews.contains(text)) {
			itemViews.add(text);
		}
		CharSequence value = getItemText(index);
		// Null text shows as an empty row.
		text.setText(value == null ? "" : value);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == currentItem ? selectTextSize : normalTextSize);
		return convertView;
	}

	protected abstract CharSequence getItemText(int index);
}
