/*
 * A successful response first marks the fragment's info as loaded, then passes the response to
 * showInfoNotes even if it is null. Errors are ignored, so the loaded flag keeps its earlier
 * value.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.HomePagerInfoNoteResponse;
import com.squareup.okhttp.Request;

final class PagerInfoNoteCallback extends OkHttpClientManager.ResultCallback {
    private HomePageFragment fragment;

    PagerInfoNoteCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    public final void onResponse(Object response) {
        HomePagerInfoNoteResponse homePagerInfoNoteResponse = (HomePagerInfoNoteResponse) response;
        HomePageFragment.markInfoLoaded(this.fragment, true);
        HomePageFragment.showInfoNotes(this.fragment, homePagerInfoNoteResponse);
    }

    public final void onError(Request request, Exception e) {
    }
}
