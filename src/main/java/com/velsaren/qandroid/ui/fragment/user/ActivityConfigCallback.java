/*
 * Decides whether UserCenterFragment shows its activity entry. On a valid response, it stores the
 * first non-empty act_url in activityUrl and shows the item if a URL is set. A bad or empty
 * response, or a network error, hides the item. Result code 1104 also runs logout handling through
 * a UserBizHandler that is created on the fragment when first needed.
 */
package com.velsaren.qandroid.ui.fragment.user;

import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.HomeActResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

final class ActivityConfigCallback extends OkHttpClientManager.ResultCallback {
    private UserCenterFragment fragment;

    ActivityConfigCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        HomeActResponse response = (HomeActResponse) result;
        // Any null level or non-zero code takes this branch, so a partial response hides the item
        // instead of throwing.
        if (response == null || response.result_code != 0 || response.qry_act_conf == null ||response.qry_act_conf.data == null) {
            fragment.hideActivityItem();
            if (response != null && 1104 == response.result_code) {
                // Created once and kept on the fragment, so later 1104 replies reuse it.
                if (fragment.bizHandler == null) {
                    fragment.bizHandler = new UserBizHandler(fragment.activity);
                }
                fragment.bizHandler.logoutHandle();
            }

        } else {
            // The first non-empty URL wins. For URLs "", "a", "b" the result is "a".
            for (int i = 0; i < response.qry_act_conf.data.size(); i++) {
                if (!StringUtil.isEmpty(response.qry_act_conf.data.get(i).act_url)) {
                    fragment.activityUrl = response.qry_act_conf.data.get(i).act_url;
                    break;
                }
            }
            // activityUrl is not cleared beforehand, so if no entry has a URL, a value from an
            // earlier reply still shows the item.
            if (!StringUtil.isEmpty(fragment.activityUrl)) {
                fragment.showActivityItem();
            } else {
                fragment.hideActivityItem();
            }
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        fragment.hideActivityItem();
    }
}
