/*
 * Lays out children left to right and starts a new row when the running row width reaches the
 * available width. onMeasure computes each child's rectangle and stores it in a map keyed by the
 * child. onLayout places children from that map shifted 10 px right, so measuring must happen
 * first. The height is either the bottom of the last child or a fixed value based on maxRow.
 */
package com.velsaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.velsaren.qandroid.util.Log;

import java.util.Hashtable;

/**
 * Fixed Layout
 */
public class FixGridLayout extends ViewGroup {
	/**
	 * Maps each child to its Position; onMeasure fills it and onLayout reads it.
	 */
	Hashtable map = new Hashtable();

	/**
	 * -1 or any value up to 0 makes the height follow the content; a positive value gives a fixed
	 * height based on the row count.
	 */
	private int maxRow = -1;
	private int marginLeft = 0;
	private int marginTop = 0;

	public FixGridLayout(Context context) {
		super(context);
	}

	/**
	 * The argument named marginRight is stored as the horizontal spacing marginLeft.
	 */
	public FixGridLayout(Context context, int marginRight, int marginTop) {
		super(context);
		this.marginLeft = marginRight;
		this.marginTop = marginTop;
	}

	public FixGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 小格子之间的间距
	 * 
	 * @param marginLeft
	 * @param marginTop
	 */
	public void setSpacing(int marginLeft, int marginTop) {
		this.marginLeft = marginLeft;
		this.marginTop = marginTop;
	}

	/**
	 * 设置最多行数
	 * 
	 * @param maxRow
	 */
	public void setMaxLines(int maxRow) {
		this.maxRow = maxRow;
	}

	int mLeft, mRight, mTop, mBottom;
	private int childHeight;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int cCount = getChildCount();
		int curWidth = 0, curHeight = 0;
		mLeft = 0;
		mRight = 0;
		mTop = 5;
		mBottom = 0;
		int countInRow = 0;
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			// Zero specs are UNSPECIFIED, so each child takes its natural size whatever the
			// parent's width.
			child.measure(0, 0);
			int cWidth = child.getMeasuredWidth();
			int cHeight = child.getMeasuredHeight();
			childHeight = cHeight;
			curWidth += cWidth + marginLeft;
			Position position = new Position();

			// countInRow holds the index of the row's first child, so i - countInRow is the column
			// within the row.
			mLeft = getPosition(i - countInRow, i);
			mRight = mLeft + child.getMeasuredWidth();
			// Example: width 300, children 100 wide, spacing 10: the running width reaches 330 at
			// the third child, which starts a new row at left 0 with running width 100.
			if (curWidth >= sizeWidth) {
				// curHeight holds the top of the previous child
				curHeight += cHeight + marginTop;
				mTop = curHeight;
				mLeft = 0 ;
				mRight = mLeft + child.getMeasuredWidth();
				mTop = mTop + 8;
				curWidth = cWidth;
				countInRow = i;
			}

			mBottom = mTop + child.getMeasuredHeight();
			curHeight = mTop;

			position.left = mLeft;
			// Only the top is pushed down 3 px; the bottom keeps mBottom.
			position.top = mTop + 3;
			position.right = mRight;
			position.bottom = mBottom;
			map.put(child, position);
		}

		if (maxRow > 0) {
			// Example: maxRow 2 and child height 40 give 2*40 + 2*16 = 112; the height of the last
			// measured child is used.
			setMeasuredDimension(sizeWidth, maxRow * childHeight + maxRow * 16);
		} else {
			// With no children mBottom stays 0.
			setMeasuredDimension(sizeWidth, mBottom);
		}

	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(1, 1);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);

			Position position = (Position) map.get(child);
			// A child with no map entry, such as one added after the last measure, is logged and
			// skipped.
			if (position == null) {
				Log.i("MyLayout", "error");
				continue;
			}

			child.layout(position.left + 10, position.top, position.right + 10, position.bottom);
		}
	}

	// 通過递归得到某一格子的起點
	public int getPosition(int column, int index) {
		// Recursion depth equals the column; each step adds the previous sibling's width plus
		// spacing, e.g. widths 100 and spacing 10 give left padding + 220 for column 2.
		if (column > 0) {
			return this.getPosition(column - 1, index - 1) + getChildAt(index - 1).getMeasuredWidth() + marginLeft;
		} else {
			return this.getPaddingLeft();
		}
	}

	class Position {
		int left, top, right, bottom;
	}

}
