/*
 * Handles the keyboard search action in the second search activity. An empty box shows a toast.
 * One of the four level labels searches by expert_level, and any other text searches by name. The
 * keyboard is hidden only after a search has started.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.util.StringUtil;

/**
 * 搜索编辑框事件监听器
 */
final class SpecialistSearchEditorActionListener implements TextView.OnEditorActionListener {

	private SpecialistSearchActivity2 activity;

	SpecialistSearchEditorActionListener(SpecialistSearchActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (EditorInfo.IME_ACTION_SEARCH == actionId) {
			if (StringUtil.isEmpty(activity.searchEditText.getText())) {
				Toast.makeText(activity, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// Exact label matches map to levels 4 down to 1, the reverse of the badge labels
				// the adapter shows. For example, 高级专家 searches expert_level 3.
				if (activity.searchEditText.getText().equals("资深专家")) {
					activity.searchExperts("expert_level", "4");
				} else if (activity.searchEditText.getText().equals("高级专家")) {
					activity.searchExperts("expert_level", "3");
				} else if (activity.searchEditText.getText().equals("中级专家")) {
					activity.searchExperts("expert_level", "2");
				} else if (activity.searchEditText.getText().equals("初级专家")) {
					activity.searchExperts("expert_level", "1");
				} else {
					activity.searchExperts("name", activity.searchEditText.getText());
				}
				activity.hideKeyboard();
			}
			// The search action is consumed even when the box is empty. Other actions return false
			// so the default handling runs.
			return true;
		}
		return false;
	}

}
