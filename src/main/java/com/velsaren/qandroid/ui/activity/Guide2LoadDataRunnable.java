/*
 * Runs the second guide screen's three startup requests in a fixed order (config file, forum
 * config, then share adverts) through static GuideActivity2 helpers.
 */
package com.velsaren.qandroid.ui.activity;

final class Guide2LoadDataRunnable implements Runnable {

    private GuideActivity2 activity;

    Guide2LoadDataRunnable(GuideActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GuideActivity2.requestConfigFile(activity);
        GuideActivity2.requestForumConfig(activity);
        GuideActivity2.requestShareAdverts(activity);
    }

}
