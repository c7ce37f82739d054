/*
 * Passes SinaOauthHelper's result on to SinaShareActivity. A granted token goes to
 * handleAuthToken, while a failed authorization shows a toast and closes the activity.
 */
package com.velsaren.qandroid.ui.share;

import android.widget.Toast;

import com.velsaren.qandroid.oauth.SinaOauthHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

final class SinaOauthListener implements SinaOauthHelper.AuthCallback {
    private SinaShareActivity activity;

    SinaOauthListener(SinaShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthSuccess(Oauth2AccessToken oauth2AccessToken) {
        activity.handleAuthToken(oauth2AccessToken);
    }

    @Override
    public final void onAuthFailed() {
        Toast.makeText(activity.mContent, "取消授权", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
