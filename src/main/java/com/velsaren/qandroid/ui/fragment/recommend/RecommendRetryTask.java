/*
 * Runs after a delay to close the owner's dialog and then open match detail for the callback's
 * recomId.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

final class RecommendRetryTask implements Runnable {
    private CreateServiceCallback callback;

    RecommendRetryTask(CreateServiceCallback createServiceCallback) {
        this.callback = createServiceCallback;
    }

    @Override
    public final void run() {
        this.callback.owner.dismissDialog();
        this.callback.owner.openMatchDetail(this.callback.recomId);
    }
}
