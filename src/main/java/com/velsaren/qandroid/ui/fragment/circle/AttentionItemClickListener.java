/*
 * Opens a user's profile from a tap in the attention list of PeopleAttentionFragment, passing the
 * row's user_no and is_expert to AndroidUtil.toUserInfo.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.view.View;
import android.widget.AdapterView;

import com.velsaren.qandroid.io.http.response.BloggerUserInfo;
import com.velsaren.qandroid.util.AndroidUtil;

/**
 * 关注列表监听.
 */
final class AttentionItemClickListener implements AdapterView.OnItemClickListener {
    private PeopleAttentionFragment fragment;


    AttentionItemClickListener(PeopleAttentionFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int start = fragment.refreshListView.getRefreshableView().getHeaderViewsCount();
        // The header count is subtracted first, so with one header position 2 maps to item 1, and
        // a tap on the header gives -1, which is dropped.
        int index = position - start;

        if (index >= 0 && index < fragment.adapter.getCount()) {
            final BloggerUserInfo item = (BloggerUserInfo) fragment.adapter.getItem(index);

            AndroidUtil.toUserInfo(fragment.getActivity(), item.user_no, item.is_expert);
        }
    }
}
