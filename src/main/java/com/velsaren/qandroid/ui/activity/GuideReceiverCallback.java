/*
 * On each broadcast, shows the guide's skip button, and also shows the start button when the pager
 * is already on its last page, at index imageResIds.length - 1.
 */
package com.velsaren.qandroid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class GuideReceiverCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private GuideActivity2 activity;
    GuideReceiverCallback(GuideActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        // The skip button appears on every broadcast, but the start button only on the last page,
        // for example index 3 with four images.
        activity.skipButton.setVisibility(View.VISIBLE);
        //如果已经滑动到最后一页
        if (activity.viewPager.getCurrentItem() == activity.imageResIds.length - 1) {
            activity.startButton.setVisibility(View.VISIBLE);
        }
    }
}
