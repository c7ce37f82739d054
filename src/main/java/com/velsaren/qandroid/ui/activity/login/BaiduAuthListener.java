/*
 * Receives the outcome of the Baidu authorization dialog for LoginIndexActivity. On completion it
 * wraps the SDK's stored access token in a one-field JSON object and passes that text to
 * baiduAuthLogin. Errors and cancellation show a short toast, and SDK exceptions are ignored.
 */
package com.velsaren.qandroid.ui.activity.login;

import android.os.Bundle;
import android.widget.Toast;

import com.baidu.api.BaiduDialogError;
import com.baidu.api.BaiduException;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

final class BaiduAuthListener implements com.baidu.api.BaiduDialog.BaiduDialogListener {
    private LoginIndexActivity activity;

    BaiduAuthListener(LoginIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Bundle values) {

        // The Bundle is ignored, because the token comes from the SDK's token manager. Nothing is
        // sent when the activity has no Baidu client.
        if (activity.baidu != null) {
            String accessToken = activity.baidu.getAccessTokenManager().getAccessToken();
            JSONObject json = new JSONObject();
            try {
                json.put("access_token", accessToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.baiduAuthLogin(json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(json) : json.toString());
        }
    }

    @Override
    public final void onError(BaiduDialogError e) {
        Toast.makeText(activity.context, "授权失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onBaiduException(BaiduException e) {

    }

    @Override
    public final void onCancel() {
        Toast.makeText(activity.context, "取消授权", Toast.LENGTH_SHORT).show();
    }
}
