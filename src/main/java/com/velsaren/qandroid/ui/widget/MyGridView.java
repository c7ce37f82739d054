/*
 * GridView that measures to its full content height so it can sit inside a scrolling parent.
 * onMeasure passes an AT_MOST height spec with a very large bound, so every row is laid out and
 * the grid does not scroll on its own.
 */
package com.velsaren.qandroid.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 自定义gridview控件，实现ScrollView的嵌套
 */
public class MyGridView extends  GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置不滚动
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift right by 2 keeps the bound inside the size bits of a MeasureSpec, because the
        // top two bits hold the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
