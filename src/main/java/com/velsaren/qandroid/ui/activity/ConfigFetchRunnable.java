/*
 * Runs the guide screen's three startup requests in a fixed order (version config, server config,
 * then share adverts), each through a static GuideActivity helper.
 */
package com.velsaren.qandroid.ui.activity;

final class ConfigFetchRunnable implements Runnable {

    private GuideActivity activity;

    ConfigFetchRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GuideActivity.loadVersionConfig(activity);
        GuideActivity.loadServerConfig(activity);
        GuideActivity.loadShareAdverts(activity);
    }

}
