/*
 * Tab click handler that reads the tab index from the view's tag and either reselects the current
 * bottom tab or shows the clicked tab, recording the click time on the activity.
 */
package com.velsaren.qandroid.ui.activity;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

    private MainActivity activity;

    TabClickListener(MainActivity act){
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be a non-null Integer, or the cast or unboxing throws.
        int pop = (Integer)view.getTag();
        long timePoint = System.currentTimeMillis();
        // 250ms 内再次点击第 4 个标签时切回当前底部标签
        if (pop == 4 && timePoint - activity.clickTime < 250){
            activity.showButtomTab(activity.currentIndex);
        }else{
            // Only this path updates clickTime. With tab 4 clicked at 0 ms, 200 ms and 400 ms, the
            // second click takes the quick path. The third compares against 0 ms, gets 400 ms, and
            // shows tab 4.
            activity.clickTime = timePoint;
            activity.showTab(pop);
        }
    }
}
