/*
 * A HorizontalScrollView that, on every scroll change, compares its last child's position with the
 * current horizontal scroll offset before passing the change to the base class. An EdgeListener
 * can be stored through the setter.
 */
package com.velsaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class MyView extends HorizontalScrollView {

    public interface EdgeListener {

    }

    private EdgeListener edgeListener;

    public MyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Requires at least one child whenever scrolling happens, since the index is
        // getChildCount() - 1.
        View lastChild = getChildAt(getChildCount() - 1);
        // True when the last child's left edge sits exactly at the current scroll offset.
        if (lastChild.getLeft() - getScrollX() == 0) {
            if (edgeListener != null) {

            }
        } else {
            // Pixels between the last child's right edge and the visible right edge; e.g. right
            // 1500, width 1000, scrollX 300 gives 200.
            int left = lastChild.getRight() - getWidth() - getScrollX();
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public final void setEdgeListener(EdgeListener edgeListener) {
        this.edgeListener = edgeListener;
    }
}
