/*
 * Runnable that checks H5PackageUtil.setTimeOut. If it returns true, the index layout is hidden
 * and adverts are loaded. Otherwise it calls delayShow(500) on the activity.
 */
package com.velsaren.qandroid.ui.activity;

import android.view.View;

import com.velsaren.qandroid.ui.H5PackageUtil;

final class H5TimeoutRunnable implements Runnable {
    private MainActivity activity;

    H5TimeoutRunnable(MainActivity act){
        this.activity = act;
    }

    @Override
    public final void run() {
        if (H5PackageUtil.getInstance(activity.mContent).setTimeOut()) {
            activity.rlayout_index.setVisibility(View.GONE);
            activity.loadAdv();
        } else {
            activity.delayShow(500);
        }
    }
}
