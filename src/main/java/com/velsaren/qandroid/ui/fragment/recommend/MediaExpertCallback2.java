/*
 * Receives the network result of a section's expert request and hands its data list to
 * RecommendSectionView.showExperts.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MediaExpertResponse;
import com.squareup.okhttp.Request;

final class MediaExpertCallback2 extends OkHttpClientManager.ResultCallback {
    private RecommendSectionView section;

    MediaExpertCallback2(RecommendSectionView section) {
        this.section = section;
    }

    @Override
    public final void onResponse(Object result) {
        MediaExpertResponse response = (MediaExpertResponse) result;
        // Any null along the response chain leaves the grid as it is.
        if (response != null && response.qry_media_expert != null && response.qry_media_expert.data != null) {
            this.section.showExperts(response.qry_media_expert.data);
        }
    }

    /**
     * Errors change nothing, so whatever list is already shown stays.
     */
    @Override
    public final void onError(Request request, Exception e) {
    }
}
