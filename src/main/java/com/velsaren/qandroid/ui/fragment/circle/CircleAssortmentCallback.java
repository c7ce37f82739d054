/*
 * Handles the result of a circle-list request for a CircleAssortmentHost. It saves the host's
 * attention flag. It then either replaces the host's circle list with the returned data and
 * displays it, or asks the host's listener for a change. On error the listener is notified first
 * and the flag is saved after.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.CircleAssortmentResponse;
import com.squareup.okhttp.Request;

final class CircleAssortmentCallback extends OkHttpClientManager.ResultCallback {
    private CircleAssortmentHost owner;

    CircleAssortmentCallback(CircleAssortmentHost host) {
        super();
        owner = host;
    }

    @Override
    public final void onResponse(Object obj) {
        CircleAssortmentResponse resp = (CircleAssortmentResponse) obj;
        // Without a context nothing happens, not even saving the flag. onError has no such check.
        if (owner.context != null) {
            CircleAssortmentHost.saveAttentionFlag(owner);
            // Circles are shown only when result_code is 0, data is non-empty and my_follow_num is
            // 0 or less. For example, my_follow_num 3 takes the listener branch instead.
            if (resp != null && resp.result_code == 0
                    && resp.qry_circles != null
                    && resp.qry_circles.data != null
                    && resp.qry_circles.data.size() != 0
                    && resp.qry_circles.my_follow_num <= 0) {
                // Clearing before addAll replaces the shared list rather than appending to it, so
                // repeated responses do not stack duplicates.
                owner.circles.clear();
                owner.circles.addAll(resp.qry_circles.data);
                CircleAssortmentHost.showCircles(owner, owner.circles,
                        resp.qry_circles.my_follow_num);
            } else if (owner.listener != null) {
                owner.listener.onChangeRequested();
            }
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        if (owner.listener != null)
            owner.listener.onChangeRequested();
        CircleAssortmentHost.saveAttentionFlag(owner);
    }
}
