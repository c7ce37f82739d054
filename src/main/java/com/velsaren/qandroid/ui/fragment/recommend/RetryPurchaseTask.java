/*
 * Runnable posted one second after a successful purchase. It opens the detail screen for the
 * callback's matchId through the callback's adapter.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

final class RetryPurchaseTask implements Runnable {

    private CrtUserServiceCallback callback;

    RetryPurchaseTask(CrtUserServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.openMatchDetail(callback.matchId);
    }
}
