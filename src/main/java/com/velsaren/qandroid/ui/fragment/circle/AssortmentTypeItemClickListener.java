/*
 * Handles a tap on the circle type list. It marks the tapped row as selected, asks the activity to
 * load the circles for that row's type_id, then redraws the type list so the highlight moves.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.view.View;
import android.widget.AdapterView;

/**
 * 类型点击监听.
 */
final class AssortmentTypeItemClickListener implements AdapterView.OnItemClickListener {
    private AssortmentActivity1 activity;


    AssortmentTypeItemClickListener(AssortmentActivity1 activity) {
        this.activity = activity;

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are used as they come, with no header count subtracted; taps outside typeList,
        // or before the type adapter exists, are ignored.
        if (activity.typeList != null && activity.typeList.size() != 0
                && position >= 0 && position < activity.typeList.size()
                && activity.typeAdapter != null) {
            // 设置选中的背景颜色
            activity.typeAdapter.setSelectedPosition(position);
            // 获取该类别的列表
            AssortmentActivity1.loadCircles(activity, activity.typeList.get(position).type_id);
            // 刷新类别列表的界面(背景颜色变化)
            activity.typeAdapter.notifyDataSetChanged();
        }
    }
}
