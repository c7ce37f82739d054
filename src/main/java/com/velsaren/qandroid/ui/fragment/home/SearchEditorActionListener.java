/*
 * Reacts only to actionId 3, EditorInfo.IME_ACTION_SEARCH. Empty text shows a short toast warning
 * that the search is empty. Other text runs the keyword search and hides the keyboard. The search
 * action is consumed by returning true, and other actions return false so the default handling
 * runs.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.util.StringUtil;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private HomeSearchActivity activity;

    SearchEditorActionListener(HomeSearchActivity activity) {
        this.activity = activity;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 3) {
            String key = this.activity.searchEditText.getText().toString();
            if (StringUtil.isEmpty(key)) {
                Toast.makeText(this.activity, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            } else {
                HomeSearchActivity.searchByKeyword(activity, key);
                this.activity.hideKeyboard();
            }

            return true;
        } else {
            return false;
        }
    }
}
