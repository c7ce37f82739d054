/*
 * Opens the detail web page for a tapped news row. The list position is shifted past the header
 * views and checked against infoList. The item's id and URL then go to CommonWebViewActivity.
 */
package com.velsaren.qandroid.ui.fragment.info;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velsaren.qandroid.ui.activity.usercenter.CommonWebViewActivity;
import com.velsaren.qandroid.util.Log;

final class InfoItemClickListener implements AdapterView.OnItemClickListener {

    private InfoIndexFragment2 fragment;

    InfoItemClickListener(InfoIndexFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With one banner header, a tap at position 1 maps to infoList index 0.
        position = position - fragment.refreshListView.getRefreshableView().getHeaderViewsCount();
        Log.e("setOnItemClickListener", "" + position);
        // Taps on header rows give negative indexes, and taps past the data are ignored.
        if (position < 0 || position >= fragment.infoList.size()) {
            return;
        }
        Intent intent = new Intent(fragment.activity, CommonWebViewActivity.class);
        intent.putExtra("data_id", "" + fragment.infoList.get(position).info_id);
        intent.putExtra("detailurl", fragment.infoList.get(position).info_url);
        fragment.activity.startActivity(intent);
    }
}
