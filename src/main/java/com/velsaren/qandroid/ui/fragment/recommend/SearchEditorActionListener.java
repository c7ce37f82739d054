/*
 * Runs an expert search in SpecialistSearchActivity when the keyboard's search action fires on
 * searchEditText. Empty input shows a short toast. Otherwise pageIndex is reset, searchExperts is
 * called with a field name and a value, and the keyboard is hidden. The search action counts as
 * handled in both cases.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.util.StringUtil;

final class SearchEditorActionListener implements
		TextView.OnEditorActionListener {
	private SpecialistSearchActivity activity;

	SearchEditorActionListener(SpecialistSearchActivity paramSpecialistSearchActivity) {
		this.activity = paramSpecialistSearchActivity;
	}

	@Override
	public final boolean onEditorAction(TextView paramTextView,
			int paramInt, KeyEvent paramKeyEvent) {
		// Returning false for other actions leaves them to default handling.
		if (paramInt == EditorInfo.IME_ACTION_SEARCH)
			if (StringUtil.isEmpty(this.activity.searchEditText.getText())) {
				Toast.makeText(this.activity, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// A new search starts again from its first page.
				this.activity.pageIndex = 1;
				// Four fixed texts are checked first, each paired with an expert_level value from
				// 4 down to 1; any other text is searched as a name using the field's contents.
				if (this.activity.searchEditText.getText().equals("资深专家"))
					this.activity.searchExperts("expert_level", "4");
				else if (this.activity.searchEditText.getText().equals("高级专家"))
					this.activity.searchExperts("expert_level", "3");
				else if (this.activity.searchEditText.getText().equals("中级专家"))
					this.activity.searchExperts("expert_level", "2");
				else if (this.activity.searchEditText.getText().equals("初级专家"))
					this.activity.searchExperts("expert_level", "1");
				else {
					this.activity.searchExperts("name", this.activity.searchEditText.getText());
				}
				this.activity.hideKeyboard();
			}
		else {
			return false;
		}
		return true;
	}
}
