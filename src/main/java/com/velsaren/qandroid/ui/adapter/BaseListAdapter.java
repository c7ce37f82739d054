/*
 * Base for list adapters holding a mutable items list and a LayoutInflater taken from the context;
 * subclasses supply getView. Counting and position lookup read the current items list, and ids are
 * simply positions.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	public List<T> items = new ArrayList<T>();
	public Context context;
	/**
	 * Stays null if getSystemService throws; the exception is printed and construction carries on.
	 */
	protected LayoutInflater inflater;

	public BaseListAdapter(Context paramContext) {
		this.context = paramContext;
		try {
			this.inflater = ((LayoutInflater) paramContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			return;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	public final void addItems(List<T> items) {
		this.items.addAll(items);
	}

	/**
	 * Stores the given list itself with no notification; it must be non-null, since getCount reads
	 * size() directly.
	 */
	public void setItems(List<T> items) {
		this.items = items;
	}

	/**
	 * Null-checked because setItems may have stored null; the list is notified even then.
	 */
	public final void clear() {
		if (this.items != null)
			this.items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public T getItem(int paramInt) {
		// Out-of-range positions, such as -1 or size, return null instead of throwing.
		if ((paramInt < 0) || (paramInt >= this.items.size()))
			return null;
		return this.items.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}
}
