package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;

import com.velsaren.widget.ListPickerDialog;

import java.io.Serializable;

/**
 * Opens the history detail for the period chosen in the picker.
 */
final class JiepanHistoryItemListener implements ListPickerDialog.OnItemSelectedListener {

    private JiepanFragment fragment;

    JiepanHistoryItemListener(JiepanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int position) {
        // 历史业绩
        Intent intent = new Intent(fragment.activity,
                JiepanJingXuanCurrentExlploitsActivity.class);
        // position must be within historyList, and its items must be Serializable for this cast.
        intent.putExtra("HistoryData", (Serializable) fragment.historyList.get(position));
        fragment.launchActivity(intent);

    }
}
