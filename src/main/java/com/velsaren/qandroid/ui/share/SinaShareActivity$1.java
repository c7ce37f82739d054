package com.velsaren.qandroid.ui.share;

import android.widget.Toast;

import com.velsaren.qandroid.oauth.SinaOauthHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Auth callback for the share screen; a successful login passes the token to the activity, and
 * cancelling shows a toast and closes it.
 */
class SinaShareActivity$1
    implements SinaOauthHelper.AuthListener
{

    final SinaShareActivity this$0;

    @Override
    public void onAuthSuccess(Oauth2AccessToken oauth2accesstoken)
    {
        SinaShareActivity.access$3100(this$0, oauth2accesstoken);
    }

    @Override
    public void onAuthCancel()
    {
        // The 0 duration is the short toast length.
        Toast.makeText(this$0.mContent, "\u53D6\u6D88\u6388\u6743", 0).show();
        this$0.finish();
    }

    SinaShareActivity$1(SinaShareActivity activity)
    {
        this$0 = activity;
    }
}
