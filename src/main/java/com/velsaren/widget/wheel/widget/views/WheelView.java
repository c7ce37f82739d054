package com.velsaren.widget.wheel.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.velsaren.widget.wheel.widget.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: it shows the adapter's rows around the current item, which sits in the
 * middle, and a vertical drag moves the current item by one for each row height dragged.
 */
public class WheelView extends LinearLayout {

	private WheelAdapter viewAdapter;
	private int currentItem;
	/**
	 * Rows shown are half of this on each side plus the current one, so 5 shows 5 rows and 4 also
	 * shows 5.
	 */
	private int visibleItems = 5;
	private final int itemHeight;
	private float dragStartY;
	private int dragStartItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollChangedListener> scrollChangedListeners = new ArrayList<OnWheelScrollChangedListener>();
	private final List<OnWheelScrollFinishedListener> scrollFinishedListeners = new ArrayList<OnWheelScrollFinishedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 40 dp per row: at density 3 that is 120 px.
		itemHeight = Math.round(40 * context.getResources().getDisplayMetrics().density);
	}

	public final void setViewAdapter(WheelAdapter adapter) {
		viewAdapter = adapter;
		rebuildItems();
	}

	public final void setVisibleItems(int count) {
		visibleItems = count;
		rebuildItems();
	}

	public final int getCurrentItem() {
		return currentItem;
	}

	/** Moves to the item (kept within the adapter's items) and tells the change listeners. */
	public final void setCurrentItem(int index) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		if (count == 0) {
			return;
		}
		// With 10 items, 12 becomes 9 and -3 becomes 0.
		index = Math.max(0, Math.min(index, count - 1));
		// Setting the same item neither rebuilds nor tells the listeners.
		if (index != currentItem) {
			currentItem = index;
			rebuildItems();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, index);
			}
		}
	}

	public final void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public final void addScrollChangedListener(OnWheelScrollChangedListener listener) {
		scrollChangedListeners.add(listener);
	}

	public final void addScrollFinishedListener(OnWheelScrollFinishedListener listener) {
		scrollFinishedListeners.add(listener);
	}

	/** Lays out the visible rows with the current item in the middle; rows past either end are blank. */
	private void rebuildItems() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		// If the adapter shrank, the current item moves to the last one (0 when empty) without
		// telling the listeners.
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		int half = visibleItems / 2;
		for (int index = currentItem - half; index <= currentItem + half; index++) {
			// Slots before the first or after the last item get a blank view, so the current row
			// stays in the middle.
			View row = index >= 0 && index < count ? viewAdapter.getView(index, null, this) : null;
			if (row == null) {
				row = new View(getContext());
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// All touches are taken from the rows, so the wheel alone handles drags.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// This keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				dragStartY = event.getY();
				// Moves are measured from the drag's start, not added up event by event.
				dragStartItem = currentItem;
				return true;
			case MotionEvent.ACTION_MOVE:
				// Dragging up raises the item: start 300, now 180, row 120 px gives +1. Rounding
				// means half a row already moves one.
				int item = dragStartItem + Math.round((dragStartY - event.getY()) / itemHeight);
				int before = currentItem;
				setCurrentItem(item);
				// Clamping at either end leaves the item unchanged, so no scroll call is made
				// there.
				if (currentItem != before) {
					for (OnWheelScrollChangedListener listener : scrollChangedListeners) {
						listener.onScrollChanged(this);
					}
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// a tap that turned nothing (an empty wheel) has no scroll to finish
				if (currentItem != dragStartItem) {
					for (OnWheelScrollFinishedListener listener : scrollFinishedListeners) {
						listener.onScrollFinished(this);
					}
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
