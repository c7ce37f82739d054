package com.velsaren.qandroid.ui.fragment.community;

import com.velsaren.widget.SelectPopupWindow;

/**
 * 排序选择回调
 */
final class CommunityFilterListener implements SelectPopupWindow.SelectListener {
	
	/** 所属的界面 */
	private CommunityFragment fragment;

	/**
	 * 构造函数
	 *
	 * @param fragment the fragment
	 */
	CommunityFilterListener(CommunityFragment fragment){
		this.fragment = fragment;
	}
	
	/* (non-Javadoc)
	 * @see com.velsaren.widget.SelectPopupWindow.SelectListener#onDismiss()
	 */
	@Override
	public final void onDismiss() {
		fragment.headerTabSort.setChecked(false);
		fragment.bottomTabSort.setChecked(false);
	}
	
	/* (non-Javadoc)
	 * @see com.velsaren.widget.SelectPopupWindow.SelectListener#onItemSelected(int)
	 */
	@Override
	public final void onItemSelected(int index) {
		// index points into sortValues and sortOptionTitle alike, so the two arrays must have matching order
		// and length.
		fragment.orderBy = fragment.sortValues[index];
		// The page is reset to "1" before loading so the new sort order starts from the first
		// page.
		fragment.pageIndex = "1";
		fragment.loadRecommends();
		fragment.headerTabSort.setText(fragment.sortOptionTitle[index]);
		fragment.bottomTabSort.setText(fragment.sortOptionTitle[index]);
	}
}
