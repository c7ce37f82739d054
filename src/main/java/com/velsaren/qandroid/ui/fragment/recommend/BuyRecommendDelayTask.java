/*
 * Opens the blogger page after a successful, non-silent purchase, once the 500 ms delay has
 * passed.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

final class BuyRecommendDelayTask implements Runnable {
    private BuyRecommendCallback callback;

    BuyRecommendDelayTask(BuyRecommendCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.fragment.dismissDialog();
        // emptyText is read here, when the task runs, not when it was posted.
        this.callback.fragment.openBloggerInfo(this.callback.key, this.callback.fragment.emptyText);
    }
}
