/*
 * Handles load-more results for InfoIndexFragment2. It appends the older items to infoList and
 * moves endId to the last item's crt_time. Whenever the handler exists, message 0 is sent first on
 * a result or an error so the spinner stops. An empty page sends message 1 instead of changing the
 * list.
 */
package com.velsaren.qandroid.ui.fragment.info;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.InfoIndexResponse;
import com.squareup.okhttp.Request;

final class InfoResponseCallback extends OkHttpClientManager.ResultCallback {

    private InfoIndexFragment2 fragment;

    InfoResponseCallback(InfoIndexFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object result) {
        InfoIndexResponse response = (InfoIndexResponse) result;
        if(fragment.handler!=null) {
            fragment.handler.sendEmptyMessage(0);
            if (fragment.refreshListView == null) {
                return;
            }
            if (response == null || response.qry_infos == null) {
                return;
            }
            if (response.qry_infos.data == null || response.qry_infos.data.size() == 0) {
                fragment.handler.sendEmptyMessage(1);
                return;
            }
            // Takes the last item's crt_time as the next end_id; for a page ending in crt_time
            // 300, the next load-more sends 300.
            fragment.endId = response.qry_infos.data.get(response.qry_infos.data.size() - 1).crt_time;
            fragment.infoList.addAll(response.qry_infos.data);
            // Relies on an adapter created by an earlier first-page response.
            fragment.adapter.setItems(fragment.infoList);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Request request, Exception ex) {
        if(fragment.handler!=null)
            fragment.handler.sendEmptyMessage(0);
    }
}
