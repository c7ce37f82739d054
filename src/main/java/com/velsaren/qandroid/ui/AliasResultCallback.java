/*
 * Receives the push library's result for an alias-and-tags registration. Code 0 ends quietly.
 * Codes 6002 and 6011 log a tip and schedule an AliasRetryTask on PushMsgRegiester's shared
 * handler. Any other code is only logged as an error.
 */
package com.velsaren.qandroid.ui;

import cn.jpush.android.api.TagAliasCallback;

import com.velsaren.qandroid.util.Log;

import java.util.Set;

final class AliasResultCallback implements TagAliasCallback {

    final PushMsgRegiester register;

    AliasResultCallback(PushMsgRegiester register) {
        this.register = register;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        Log.d(PushMsgRegiester.TAG, String.format("Set alias and tags  code:" + responseCode + " alias:" + alias + " tags:" + tags));
        switch (responseCode) {
            case 0:
                return;
            case 6002:
            case 6011:
                String tip="";
                if (responseCode == 6002) {
                    tip= "推送设置超时";
                } else {
                    tip="10s内设置tag或alias大于10次";
                }
                Log.i(PushMsgRegiester.TAG, tip);
                // 1000 * 60 = 60,000 ms delay; the retry sends the same alias and tags, and
                // reaches its context through the register field.
                PushMsgRegiester.mHandler.postDelayed(new AliasRetryTask(this, alias, tags), 1000 * 60);
                break;
            default:
                Log.e(PushMsgRegiester.TAG, "Failed with errorCode = " + responseCode);

        }
    }

}
