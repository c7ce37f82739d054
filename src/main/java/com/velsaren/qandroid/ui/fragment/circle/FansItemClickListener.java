/*
 * Opens a user's profile from a tap in PeopleFansFragment's list, passing the row's user_no and
 * is_expert to AndroidUtil.toUserInfo.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.view.View;
import android.widget.AdapterView;

import com.velsaren.qandroid.io.http.response.BloggerUserInfo;
import com.velsaren.qandroid.util.AndroidUtil;

/**
 * 粉丝列表监听.
 */
final class FansItemClickListener implements AdapterView.OnItemClickListener {
    private PeopleFansFragment fragment;


    FansItemClickListener(PeopleFansFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int start = fragment.refreshListView.getRefreshableView().getHeaderViewsCount();
        // Example: with one header, position 1 maps to adapter item 0; the header itself gives -1
        // and is ignored, as is any tap before the adapter exists.
        int index = position - start;

        if (index >= 0 && fragment.adapter != null && index < fragment.adapter.getCount()) {
            final BloggerUserInfo item = (BloggerUserInfo) fragment.adapter.getItem(index);

            AndroidUtil.toUserInfo(fragment.getActivity(), item.user_no, item.is_expert);
        }
    }
}
