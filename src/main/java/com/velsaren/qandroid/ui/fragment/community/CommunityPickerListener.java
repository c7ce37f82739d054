/*
 * Handles the filter choice popup: on dismiss it unchecks both filter tabs, and on selection it
 * stores the chosen free flag and league id and reloads recommends from the first page.
 */
package com.velsaren.qandroid.ui.fragment.community;

import com.velsaren.widget.ChoicePopupWindow;

/**
 * 筛选选择回调
 */
final class CommunityPickerListener implements ChoicePopupWindow.OnSelectListener {

	/** 所属的界面 */
	private CommunityFragment fragment;
	
	/**
	 * 构造函数
	 *
	 * @param fragment the fragment
	 */
	CommunityPickerListener(CommunityFragment fragment){
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see com.velsaren.widget.ChoicePopupWindow.OnSelectListener#onDismiss()
	 */
	@Override
	public final void onDismiss() {
		// Both tabs are unchecked on dismiss, whether or not an item was picked.
		fragment.headerTabFilter.setChecked(false);
		fragment.headerTabThird.setChecked(false);
	}
	
	/* (non-Javadoc)
	 * @see com.velsaren.widget.ChoicePopupWindow.OnSelectListener#onSelect(int, java.lang.String)
	 */
	@Override
	public final void onSelect(int isFree, String leagueId) {
		// All three fields are written before loadRecommends so the request sees the new filter
		// and the reset page together.
		fragment.isFree = isFree;
		fragment.leagueId = leagueId;
		fragment.pageIndex = "1";
		fragment.loadRecommends();
	}
}
