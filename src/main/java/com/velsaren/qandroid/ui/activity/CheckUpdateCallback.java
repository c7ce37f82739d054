/*
 * Handles the update-check response for MainActivity. When the server sets app_update to 1 and
 * gives a non-empty download URL, it shows a non-cancelable UpdateDialog and records the current
 * time under "updateDate" in the config cache. Errors are ignored.
 */
package com.velsaren.qandroid.ui.activity;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.CheckUpdateResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.widget.UpdateDialog;
import com.squareup.okhttp.Request;

/**
 * 升级检测
 *
 */
final class CheckUpdateCallback extends OkHttpClientManager.ResultCallback {
    private MainActivity activity;

    CheckUpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response_obj) {
        CheckUpdateResponse response = (CheckUpdateResponse) response_obj;
        // All four conditions must hold; any other app_update value, or a null or empty URL, shows
        // nothing and leaves updateDate unchanged.
        if (response != null && response.check_update != null && 1 == response.check_update.app_update && !StringUtil.isEmpty(response.check_update.app_url)) {
            UpdateDialog updateDialog = new UpdateDialog(activity.mContent, response.check_update.app_desc, response.check_update.app_url, response.check_update.is_forse);
            // With cancelable set to false, the back key and outside touches cannot dismiss the
            // dialog.
            updateDialog.setCancelable(false);
            updateDialog.show();
            // The time is stored only after the dialog is shown, as a formatted date-time string
            // rather than raw milliseconds.
            String updateDate = DateUtil.getDatetime(System.currentTimeMillis());
            Config.putConfigCache(false, "updateDate", updateDate);
            Config.updateConfigCache(false);
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
    }
}
