/*
 * Starts a drag in a DragGrid when an item past the first two is long-pressed and dragging is
 * enabled. It stores the item's size and touch offsets on the grid, snapshots the item as a bitmap
 * and vibrates. It then passes the bitmap and the raw point of the MotionEvent given at
 * construction to startDrag, and hides the item.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.R;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Starts dragging a grid item on long click.
 */
final class DragGridLongClickListener implements AdapterView.OnItemLongClickListener {
	
	private DragGrid grid;
	private MotionEvent event;

	DragGridLongClickListener(DragGrid grid, MotionEvent event) {
		this.grid = grid;
		this.event = event;
	}
	
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!grid.dragEnabled) { // false不让移动
			return false;
		}

		event.getX();
		event.getY();
		grid.startPosition = position;
		grid.dragPosition = grid.startPosition;

		if (position <= 1){
			return false;
		}

		// getChildAt takes an index among the visible children, so the adapter position is offset
		// by the first visible position; position 10 with first visible 8 gives child 2.
		ViewGroup item = (ViewGroup) grid.getChildAt(( grid.dragPosition-grid.getFirstVisiblePosition()));  
		TextView tv = (TextView) item.findViewById(R.id.tv_mygrid_name);

        tv.setSelected(true);
        tv.setEnabled(false);
			grid.itemHeight=item.getHeight();
			grid.itemWidth=item.getWidth();
		    grid.itemTotalCount = grid.getCount();// 数组的总数
			// Number of items in a partly filled last row; 11 items in 4 columns gives 3.
			grid.lastRowCount = grid.itemTotalCount % grid.columnCount;
			
		if(grid.dragPosition  != AdapterView.INVALID_POSITION) {
				grid.dragOffsetX = grid.downX - item.getLeft();

				grid.dragOffsetY = grid.downY- item.getTop();// 计算 移动的 y轴的偏移量
				event.getRawX();
				event.getRawY();

				item.destroyDrawingCache();// 释放原有的 底层的drawingcache 
				item.setDrawingCacheEnabled(true);
				Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
				grid.vibrator.vibrate(50L);

				grid.startDrag(bm, (int) event.getRawX(), (int) event.getRawY());// 传入 位图 x y轴偏移量
				grid.hideDragItem();
				item.setVisibility(View.INVISIBLE);
				grid.isMoving = false;
				grid.requestDisallowInterceptTouchEvent(true);
				return true;
		}
		return false;
	}

	
}
