/*
 * TextView that always reports itself as focused, so focus-dependent behaviour such as marquee
 * scrolling runs as if it held focus.
 */
package com.velsaren.qandroid.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯的textView
 * 
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否获取焦点
     */
    public boolean isFocused() {
        // Returns true whatever the real focus state is.
        return true;
    }

}
