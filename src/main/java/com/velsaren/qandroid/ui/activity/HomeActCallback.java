/*
 * Handles MainActivity's home activity-config reply. A reply with data is split into two lists on
 * MainActivity, sysTime is stored and showActDialog is called. An empty or missing reply, or a
 * failed request, leads to getShizhan instead.
 */
package com.velsaren.qandroid.ui.activity;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.HomeActResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

// MainActivity首页活动请求的回调
final class HomeActCallback extends OkHttpClientManager.ResultCallback{
    private MainActivity activity;
    HomeActCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onResponse(Object response) {
        HomeActResponse bean = (HomeActResponse) response;
        if (bean != null && bean.qry_act_conf != null && bean.qry_act_conf.data != null) {
            // Both lists are cleared before refilling, so a repeated response replaces entries
            // instead of adding to them.
            activity.listShowActs.clear();
            activity.listActs.clear();

            for (HomeActResponse.HomeActEntity entity : bean.qry_act_conf.data) {
                // Only show_type "1" goes to listShowActs; null, empty or any other value such as
                // "0" goes to listActs.
                if (!StringUtil.isEmpty(entity.show_type) && "1".equals(entity.show_type)) {
                    activity.listShowActs.add(entity);
                } else {
                    activity.listActs.add(entity);
                }
            }
            // Stored before showActDialog runs, so the dialog sees this response's sysTime.
            activity.sysTime = bean.sysTime;
        	// 根据获取的活动展示活动弹窗
            activity.showActDialog();
        } else {
        	// 如果没有活动，则请求实战数据
            activity.getShizhan();
        }
    }
    
    @Override
    public final void onError(Request request, Exception e) {
    	// 请求失败时请求实战数据
        activity.getShizhan();
    }
}
