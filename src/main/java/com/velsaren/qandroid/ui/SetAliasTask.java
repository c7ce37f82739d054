/*
 * Runnable that registers the stored alias with the push library, using PushMsgRegiester's shared
 * instance context and callback; a null or empty alias is skipped.
 */
package com.velsaren.qandroid.ui;

import cn.jpush.android.api.JPushInterface;

import com.velsaren.qandroid.util.StringUtil;

final class SetAliasTask implements Runnable {


    private String alias;

    SetAliasTask(String alias) {
        this.alias  = alias;
    }

    @Override
    public void run() {
        if (!StringUtil.isEmpty(alias)){
            JPushInterface.setAlias(PushMsgRegiester.instance.ctx,alias,PushMsgRegiester.instance.mcallback);
        }

    }
}
