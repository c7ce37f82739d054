package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velsaren.widget.ListPickerDialog;

import java.io.Serializable;

/**
 * Opens the history detail for the period chosen in JiepanFragment's picker, or for the history
 * row tapped in RecommendInfoActivity (weekly hit-rate periods only).
 */
final class HistoryItemClickListener implements ListPickerDialog.OnItemSelectedListener, AdapterView.OnItemClickListener {
    private JiepanFragment fragment;
    private RecommendInfoActivity infoActivity;

    /**
     * Each instance gets exactly one owner and the other field stays null, so onItemSelected needs
     * the fragment constructor and onItemClick the activity constructor.
     */
    HistoryItemClickListener(JiepanFragment fragment) {
        this.fragment = fragment;
    }

    HistoryItemClickListener(RecommendInfoActivity infoActivity) {
        this.infoActivity = infoActivity;
    }

    @Override
    public final void onItemSelected(int position) {
        // 历史业绩
        Intent intent = new Intent(fragment.activity,
                JiepanJingXuanCurrentExlploitsActivity.class);
        // position must be within historyList, and its items must be Serializable for this cast.
        intent.putExtra("HistoryData", (Serializable) fragment.historyList.get(position));
        fragment.startActivity(intent);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the weekly periods of the hit-rate service (rateMode 1) have a match list.
        if (infoActivity.rateMode == 1 && infoActivity.historyAdapter != null) {
            Intent intent = new Intent(infoActivity, JiepanJingXuanCurrentExlploitsActivity.class);
            // Both paths use the same "HistoryData" extra key, so the detail screen reads a picker
            // choice and a tapped row the same way.
            intent.putExtra("HistoryData", (Serializable) infoActivity.historyAdapter.getItem(position));
            infoActivity.startActivity(intent);
        }
    }
}
