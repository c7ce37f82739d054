/*
 * When a stored keyword is tapped, it runs a name search for that keyword and then puts the
 * keyword into the search box so the field matches the results.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;

/**
 * 搜索历史关注关键字点击事件
 */
final class Specialist2KeywordClickListener implements View.OnClickListener{
	
	private SpecialistSearchActivity2 activity;
	private String keyword;
	
	Specialist2KeywordClickListener(SpecialistSearchActivity2 activity,String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}
	

	@Override
	public void onClick(View v) {
		activity.searchExperts("name", keyword);
		activity.searchEditText.getEditText().setText(keyword);
	}

}
