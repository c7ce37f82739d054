/*
 * Handles a page of interpretation matches for YetServiceFragment. Each non-null reply stops the
 * refresh and loading views and caches its server time. A failed reply ends loading, and on result
 * code 1104 it shows an auth error and logs the user out. A good reply groups entries by
 * group_date into the fragment's groupDates, dateKeys and jiepanMatchesByDate, which grow across
 * pages and are handed to the adapter. JiepanChildClickListener reads the same collections.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.JiepanResponse.QrySrvJpMatchs.JiepanDatas;
import com.velsaren.qandroid.io.http.response.YetServiceJiepanJingXuanFragResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

final class YetServiceJiepanResultCallback extends OkHttpClientManager.ResultCallback {

    private YetServiceFragment fragment;

    YetServiceJiepanResultCallback(YetServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {

        YetServiceJiepanJingXuanFragResponse resp = (YetServiceJiepanJingXuanFragResponse) response;

        fragment.stopRefreshing();
        fragment.hideLoading();
        if (null != resp) {
            // The server time is cached as r_time even when the reply carries an error code.
            Config.putConfigCache(false, "r_time", resp.sysTime + "");
            Config.updateConfigCache(false);
        }
        if (null == resp || 0 != resp.result_code ||
                null == resp.qry_user_jp_matchs) {
            fragment.loading = false;
            // On 1104 the adapter is rebound with the groups already loaded and the empty text is
            // shown. A UserBizHandler is created on first need and then logs the user out.
            if (null != resp && 1104 == resp.result_code) {
                //登录验证失败
                Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.error_access_auth), Toast.LENGTH_SHORT).show();

                fragment.jiepanAdapter.setData(fragment.dateKeys, fragment.jiepanMatchesByDate, fragment.groupDates);

                fragment.jiepanAdapter.notifyDataSetChanged();

                fragment.emptyText.setVisibility(View.VISIBLE);
                if (null == fragment.userBizHandler) {
                    fragment.userBizHandler = new UserBizHandler(fragment.activity);
                }
                fragment.userBizHandler.logoutHandle();

            } else {
                // Any other failure only refreshes the empty view.
                fragment.updateEmptyView(true);
            }
            return;
        }

        // The page index is taken only when the reply's value is not empty. Otherwise the fragment
        // keeps its current page.
        if (!StringUtil.isEmpty(resp.qry_user_jp_matchs.page_index)) {
            fragment.pageIndex = resp.qry_user_jp_matchs.page_index;
        }

        List<JiepanDatas> dataList = resp.qry_user_jp_matchs.data;

        if (dataList != null && dataList.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);

            for (JiepanDatas item : dataList) {
                if (!StringUtil.isEmpty(item.group_date)) {
                    // The header key joins the date and its counts. For example, a date D with 10
                    // total, 6 hit and 8 finished gives "D,10,6,8".
                    String dateText = item.group_date + "," + item.total_num + "," + item.hit_num + "," + item.finish_num;
                    // Only a date not seen before opens a new group. Every item goes into
                    // currentJiepanGroup, the group opened last, so each item is grouped under the
                    // last new date seen before it.
                    if (!fragment.groupDates.contains(item.group_date)) {
                        fragment.groupDates.add(item.group_date);
                        fragment.dateKeys.add(dateText);

                        fragment.currentJiepanGroup = new ArrayList<JiepanDatas>();
                        fragment.jiepanMatchesByDate.put(item.group_date, fragment.currentJiepanGroup);
                    }
                }
                // An item that comes before any group has been opened is dropped while
                // currentJiepanGroup is null.
                if (null != fragment.currentJiepanGroup) {
                    fragment.currentJiepanGroup.add(item);
                }
            }

            fragment.jiepanAdapter.setData(fragment.dateKeys, fragment.jiepanMatchesByDate, fragment.groupDates);

            fragment.jiepanAdapter.notifyDataSetChanged();
        }

        fragment.updateEmptyView(true);
        fragment.loading = false;

    }

    @Override
    public void onError(Request request, Exception e) {
        // On error, loading ends. The empty text and hint are shown only if the adapter has no
        // rows, so a failed later page keeps the list already shown.
        fragment.loading = false;

        fragment.stopRefreshing();
        fragment.hideLoading();

        if (null != fragment.jiepanAdapter && fragment.jiepanAdapter.getCount() == 0) {
            fragment.emptyText.setVisibility(View.VISIBLE);
            fragment.updateEmptyHint();
        }
    }

}
