/*
 * Opens MainActivity from the IndexActivity it reaches through the wrapping IndexDelayedRunnable.
 */
package com.velsaren.qandroid.ui.activity;

final class IndexDelayedTask implements Runnable {
    /**
     * Held only to reach its activity field.
     */
    private IndexDelayedRunnable runnable;

    IndexDelayedTask(IndexDelayedRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        IndexActivity.openMainActivity(runnable.activity);
    }
}
