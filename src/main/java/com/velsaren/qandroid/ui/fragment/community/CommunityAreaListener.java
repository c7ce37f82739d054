package com.velsaren.qandroid.ui.fragment.community;

import com.velsaren.widget.SelectPopupWindow;

/**
 * 分类选择回调
 */
final class CommunityAreaListener implements SelectPopupWindow.SelectListener {
	
	/** 所属的界面 */
	private CommunityFragment fragment;

	/**
	 * 构造函数
	 *
	 * @param fragment the fragment
	 */
	CommunityAreaListener(CommunityFragment fragment){
		this.fragment = fragment;
	}
	
	/* (non-Javadoc)
	 * @see com.velsaren.widget.SelectPopupWindow.SelectListener#onDismiss()
	 */
	@Override
	public final void onDismiss() {
		fragment.headerTabCategory.setChecked(false);
		fragment.bottomTabCategory.setChecked(false);
	}
	
	/* (non-Javadoc)
	 * @see com.velsaren.widget.SelectPopupWindow.SelectListener#onItemSelected(int)
	 */
	@Override
	public final void onItemSelected(int index) {
		// index points into categoryValues and categoryOptionTitle together; their order and length must
		// match.
		fragment.recomType = fragment.categoryValues[index];
		// Changing the category restarts paging at page "1" before the reload.
		fragment.pageIndex = "1";
		fragment.loadRecommends();
		fragment.headerTabCategory.setText(fragment.categoryOptionTitle[index]);
		fragment.bottomTabCategory.setText(fragment.categoryOptionTitle[index]);
	}
}
