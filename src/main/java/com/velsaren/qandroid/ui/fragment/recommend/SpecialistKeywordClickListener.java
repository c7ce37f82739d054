/*
 * When a stored keyword is tapped, it starts a name search for it in SpecialistSearchActivity and
 * copies the keyword into the search box.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;

/**
 * 搜索历史关注关键字点击事件
 */
final class SpecialistKeywordClickListener implements View.OnClickListener{
	
	private SpecialistSearchActivity activity;
	private String keyword;
	
	SpecialistKeywordClickListener(SpecialistSearchActivity activity,String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onClick(View v) {
		// pageIndex is reset to 1 before the search, so the page reached in an earlier search does
		// not carry over.
		activity.pageIndex = 1;
		activity.searchExperts("name", keyword);
		activity.searchEditText.getEditText().setText(keyword);
	}

}
