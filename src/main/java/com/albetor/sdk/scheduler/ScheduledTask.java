package com.albetor.sdk.scheduler;

import java.util.concurrent.ScheduledFuture;

/**
 * A task that TaskScheduler runs, and its future to stop it.
 */
public final class ScheduledTask {

    private final ScheduledFuture<?> future;
    private final Runnable task;

    public ScheduledTask(ScheduledFuture<?> future, Runnable task) {
        this.future = future;
        this.task = task;
    }

    public void cancel() {
        // false: a run already in progress finishes, and no later runs start.
        future.cancel(false);
    }
}
