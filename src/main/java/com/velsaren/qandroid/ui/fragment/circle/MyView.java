/*
 * A HorizontalScrollView that, on every scroll change, measures how far its last child's left and
 * right edges sit from the view's own edges. It then passes the event on to the superclass. The
 * stored listener is only checked for null.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class MyView extends HorizontalScrollView {
	private ScrollListener listener;

	public final void setListener(ScrollListener listener) {
		this.listener =listener;
	}
	
	public interface ScrollListener{
		
	}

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
		// Needs at least one child: with none, getChildAt returns null and the next line throws.
		View child = getChildAt(getChildCount()-1);
		int leftDistance = child.getLeft()-getScrollX(); //得到内容距屏幕左的距离
		if (leftDistance==0) {  //值为0表示滚查到了屏幕左边侧
			if (listener!=null) {
			}
		} else {
			// Example: child right 1500, view width 1080, scrollX 420 gives 0, so the content's
			// right edge lines up with the view's right edge.
			int rightDistance = child.getRight()-getWidth()-getScrollX();	//得到内容距屏幕右边侧的距离
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
