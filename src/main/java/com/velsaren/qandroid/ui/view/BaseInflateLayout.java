package com.velsaren.qandroid.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * A compound view built from a layout: it inflates {@link #getLayout()} into itself, then lets
 * the subclass find its views and apply its XML attributes.
 */
public abstract class BaseInflateLayout extends LinearLayout {

	protected Context context;

	public BaseInflateLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Inflated with attachToRoot, so the layout's views become children of this view.
		LayoutInflater.from(context).inflate(getLayout(), this, true);
		// Views exist only after inflation, and attributes may need them, so this order matters.
		// These run before the subclass's own field initialisers.
		initViews();
		initAttributes(attrs, defStyle);
	}

	public abstract int getLayout();

	public abstract void initViews();

	public abstract void initAttributes(AttributeSet attrs, int defStyle);
}
