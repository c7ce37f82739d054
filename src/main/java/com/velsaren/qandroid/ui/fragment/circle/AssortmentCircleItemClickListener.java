/*
 * Opens the circle details screen for a tapped row of the assortment circle list, passing the
 * row's circle_id as a string extra. The list view's header count is subtracted from the tap
 * position to get an index into the activity's circleList. Taps on headers or outside the list do
 * nothing, as do taps while the activity is gone or finishing.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velsaren.qandroid.ui.activity.usercenter.CircleDetailsWebViewActivity;

/**
 * 列表点击监听.
 */
final class AssortmentCircleItemClickListener implements AdapterView.OnItemClickListener {
    private AssortmentActivity1 activity;


    AssortmentCircleItemClickListener(AssortmentActivity1 activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 判断窗口是否关闭
        if (activity.mContent != null && !activity.mContent.isFinishing()
                && activity.refreshListView != null) {
            // ListView头部个数
            int start = activity.refreshListView.getRefreshableView().getHeaderViewsCount();
            // 实际列表中的位置
            int index = position - start;

            // Example: with one header, position 3 gives index 2, and a tap on the header
            // (position 0) gives -1, which is ignored.
            if (activity.circleList != null && activity.circleList.size() != 0
                    && index >= 0 && index < activity.circleList.size()) {
                Intent intent = new Intent(activity.mContent, CircleDetailsWebViewActivity.class);
                intent.putExtra("circle_id", "" + activity.circleList.get(index).circle_id);
                activity.mContent.startActivity(intent);
            }
        }
    }
}
