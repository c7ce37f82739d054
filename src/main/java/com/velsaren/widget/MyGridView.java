/*
 * A GridView that measures its height as AT_MOST a very large size, so the grid sizes itself to
 * fit every row instead of limiting itself to the height its parent offers. Width measuring is
 * passed through unchanged, and touch handling is left entirely to GridView.
 */
package com.velsaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 自定义GridView
 * 
 */
public class MyGridView extends GridView {

    /**
     * 构造
     * 
     * @param context
     */
    public MyGridView(Context context) {
        super(context);
    }

    /**
     * 构造
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 构造
     * 
     * @param context
     * @param attrs
     */
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** {@inheritDoc} */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is used because a MeasureSpec keeps its mode in the top two bits;
        // shifting by two keeps the size within the remaining 30 bits, so the AT_MOST mode is not
        // overwritten by size bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
