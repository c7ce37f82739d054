/*
 * Runs as a Runnable that reads the top of the activity's visible display frame into
 * titleBarHeight and then, only when filterPopup exists, sets the popup's height from it.
 */
package com.velsaren.qandroid.ui.fragment.community;

import android.graphics.Rect;

import com.velsaren.qandroid.util.AndroidUtil;

/**
 * 根据状态栏高度计算并设置弹出窗口的高度
 */
final class CommunityLayoutUpdater implements Runnable {
	
	/** 所属的界面 */
	private CommunityFragment fragment;

	/**
	 * 构造函数
	 *
	 * @param fragment the fragment
	 */
	CommunityLayoutUpdater(CommunityFragment fragment){
		this.fragment = fragment;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		Rect frame = new Rect();
		fragment.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		fragment.titleBarHeight = frame.top;
		if(fragment.filterPopup!=null){
			// Height is screenHeight minus 138dp, minus the frame top, minus 2px; for example 1920
			// - 414 (138dp at 3x density) - 75 - 2 = 1429.
			fragment.filterPopup.setPopupHeight(fragment.screenHeight - AndroidUtil.dp2px(fragment.activity, 138.0F) - fragment.titleBarHeight - 2);
		}
	}
}
