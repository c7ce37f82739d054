/*
 * A ViewPager that always returns false from onInterceptTouchEvent, so it never takes a touch
 * stream away from its children.
 */
package com.velsaren.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public  class BaseViewPager extends ViewPager {
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

	protected BaseViewPager(Context context) {
		super(context);
	}

	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
