/*
 * Startup task. On the non-info build with checkType "umeng" it runs a full, non-delta update
 * check. It then always calls initSetting and reports app state code 10 with the screen size.
 */
package com.velsaren.qandroid.ui.activity;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.umeng.update.UmengUpdateAgent;

final class UpdateCheckRunnable implements Runnable {
    private MainActivity activity;

    UpdateCheckRunnable(MainActivity act){
        this.activity = act;
    }

    @Override
    public final void run() {
        if(!AppConstant.isInfo && "umeng".equals(AppConstant.checkType)){
            UmengUpdateAgent.setDeltaUpdate(false);
            UmengUpdateAgent.update(activity);
        }
        activity.initSetting();
        EquipmentRequest.appStatesChange(activity.mContent, "10", activity.screenSize);
    }
}
