/*
 * Runnable posted by AliasResultCallback to repeat an alias-and-tags registration. It reaches the
 * context and the result callback through the callback's register. It calls the push library only
 * when PushUtil reports a connection; otherwise it logs and does not reschedule itself.
 */
package com.velsaren.qandroid.ui;

import cn.jpush.android.api.JPushInterface;

import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.PushUtil;

import java.util.Set;

final class AliasRetryTask implements Runnable {

    private AliasResultCallback callback;

    private String alias;

    private Set tags;

    AliasRetryTask(AliasResultCallback callback, String alias, Set tags) {
        this.callback = callback;
        this.alias = alias;
        this.tags = tags;
    }

    @Override
    public void run() {
        if (PushUtil.isConnected(callback.register.ctx)) {
            Log.d(PushMsgRegiester.TAG, "Set alias and tags in handler.");
            JPushInterface.setAliasAndTags(callback.register.ctx, alias, tags, callback.register.mcallback);
        } else {
            Log.e(PushMsgRegiester.TAG, "No network");
        }
    }
}
