/*
 * Opens the advert's link in WebActivity when the advert view is tapped, using the user-center
 * fragment's activity both as the Intent context and to start it.
 */
package com.velsaren.qandroid.ui.fragment.user;

import android.content.Intent;
import android.view.View;

import com.velsaren.qandroid.io.http.response.AdvertResponse;
import com.velsaren.qandroid.ui.activity.WebActivity;

final class AdvertClickListener implements View.OnClickListener {

    private AdvertResponse.AdvertEntity advert;
    private UserCenterFragment fragment;

    AdvertClickListener(UserCenterFragment fragment, AdvertResponse.AdvertEntity adv) {
        this.fragment = fragment;
        advert = adv;
    }

    @Override
    public final void onClick(View v) {
        // The URL is read from the advert when the click happens, not when the listener is built.
        Intent intent = new Intent(fragment.activity, WebActivity.class);
        intent.putExtra("url", advert.adv_url);
        fragment.activity.startActivity(intent);
    }
}
