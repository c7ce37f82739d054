/*
 * Shows a combat pop-up dialog on MainActivity when the response carries a non-empty title. It
 * then appends the current date to the comma-separated date list saved under "shizhanDate", using
 * the two date strings given at construction. Errors do nothing.
 */
package com.velsaren.qandroid.ui.activity;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.CombatPopResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.CombatPopDialog;
import com.squareup.okhttp.Request;

/**
 * 实战弹窗请求返回
 *
 */
final class CombatPopCallback extends OkHttpClientManager.ResultCallback {
    private MainActivity activity;
    /**
     * currentDate is the date to record; savedDate is the list already stored, which may be empty.
     */
    private String currentDate, savedDate;

    CombatPopCallback(MainActivity activity, String currentDate, String savedDate) {
        this.activity = activity;
        this.currentDate = currentDate;
        this.savedDate = savedDate;
    }

    @Override
    public final void onResponse(Object response_obj) {
        CombatPopResponse response = (CombatPopResponse) response_obj;
        if (response != null && response.combat_pop != null && !StringUtil.isEmpty(response.combat_pop.title)) {
            // The dialog is kept on the activity so the activity can reach it after showing it.
            activity.shizhanDialog = new CombatPopDialog(activity.mContent, response.combat_pop);
            activity.shizhanDialog.show();
            // Example: savedDate "a" and currentDate "b" give "a,b", while an empty savedDate
            // gives just "b", with no leading comma.
            String saveDate = currentDate;
            if (!StringUtil.isEmpty(savedDate)) {
                saveDate = savedDate + "," + currentDate;
            }
            Config.putConfigCache(false, "shizhanDate", saveDate);
            Config.updateConfigCache(false);
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
    }
}
