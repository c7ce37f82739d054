/*
 * Holds one list row's item view, an optional header view stacked above it, and an optional shadow
 * drawable shown in the header's place. setItem swaps children in and out. onMeasure adds the
 * header or shadow strip to the item's height, and onLayout places the header or shadow at the top
 * and the item below it, recording the item's top in itemOffset. dispatchDraw paints the shadow
 * over the children only when there is no header and the item is visible.
 */
package com.velsaren.widget.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Wrapper around a item and its optional associated header view.
 */
public class WrapperView extends ViewGroup {

    /**
     * Required child: setItem rejects null, so measure, layout and draw use it without checks.
     */
    View item;
    View header;
    Drawable shadow;
    /**
     * Pixel height of the shadow strip; it is only replaced when a different shadow drawable is
     * passed to setItem.
     */
    int shadowHeight;
    /**
     * Top edge of the item within this view, set on each layout to the header's measured height,
     * the shadow height, or 0.
     */
    int itemOffset;

    //构造函数
    WrapperView(Context c) {
        super(c);
    }

    //是否存在header
    public boolean hasHeader() {
        return header != null;
    }

    //返回item
    public View getItem() {
        return item;
    }

    //返回header
    public View getHeader() {
        return header;
    }

    //设置要显示的item，header，阴影
    void setItem(View item, View header, Drawable shadow, int shadowHeight) {
        if (item == null) {
            throw new NullPointerException("List view item must not be null.");
        }

        if (this.item != item) {
            removeView(this.item);
            this.item = item;
            // A view can have only one parent, so the new item is detached from any other
            // ViewGroup before addView.
            ViewParent parent = this.item.getParent();
            if (parent != null && parent != this && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.item);
            }
            addView(item);
        }

        if (this.header != header) {
            if (this.header != null) {
                removeView(this.header);
            }
            this.header = header;
            if (this.header != null) {
                addView(this.header);
            }
        }

        if (this.shadow != shadow) {
            this.shadow = shadow;
            this.shadowHeight = shadowHeight;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int measuredWidth = MeasureSpec.makeMeasureSpec(width,
                MeasureSpec.EXACTLY);
        int headerHeight = 0;
        int height = 0;

        // A header with a positive fixed height gets exactly that height; otherwise it is measured
        // unspecified and takes its natural height. Example: a 40 px header and a 100 px item give
        // a total of 140.
        if (header != null) {
            ViewGroup.LayoutParams p = header.getLayoutParams();
            if (p != null && p.height > 0) {
                header.measure(measuredWidth,
                        MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY));
            } else {
                header.measure(measuredWidth,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            headerHeight = header.getMeasuredHeight();
            height = height + headerHeight;
        } else if (shadow != null && item.getVisibility() != GONE) {
            height = height + shadowHeight;
        }

        ViewGroup.LayoutParams p = item.getLayoutParams();
        // A gone item is measured to zero and adds nothing, and in that case no shadow space was
        // reserved above it either.
        if (item.getVisibility() == GONE) {
            item.measure(measuredWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        } else if (p != null && p.height >= 0) {
            item.measure(measuredWidth,
                    MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY));
            height = height + item.getMeasuredHeight();
        } else {
            item.measure(measuredWidth,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = height + item.getMeasuredHeight();
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = getWidth();
        int h = getHeight();
        if (header != null) {
            int headerHeight = header.getMeasuredHeight();
            header.layout(0, 0, w, headerHeight);
            itemOffset = headerHeight;
            // The item fills the remaining height below the header.
            item.layout(0, headerHeight, w, h);
        } else {
            if (shadow != null) {
                shadow.setBounds(0, 0, w, shadowHeight);
                itemOffset = shadowHeight;
                item.layout(0, shadowHeight, w, h);
            } else {
                itemOffset = 0;
                item.layout(0, 0, w, h);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the shadow drawn afterwards lies over the top of the item
        // area.
        super.dispatchDraw(canvas);

        if (header == null //如果没有header
            && shadow != null//且阴影不为空
            && item.getVisibility() != GONE) {//且item本身没有被隐藏
            if (Build.VERSION.SDK_INT < 11) {//且当前的Android版本小于3.0
                canvas.clipRect(0, 0, getWidth(), shadowHeight);//对canvas剪切，canvas的操作在剪切区域上起作用
            }
            shadow.draw(canvas);
        }
    }
}
