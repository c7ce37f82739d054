/*
 * Runs repeating jobs at a fixed rate on one shared two-thread ScheduledThreadPoolExecutor and
 * keeps a handle for each job it scheduled, so cancelAll can cancel them together. Scheduling
 * wraps the executor's ScheduledFuture and the task in a ScheduledTask, adds it to the tasks list
 * and returns it; when the executor throws, null is returned and nothing is recorded.
 */
package com.albetor.sdk.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler {
    private static TaskScheduler instance = new TaskScheduler();
    private ScheduledThreadPoolExecutor executor = null;
    private final List<ScheduledTask> tasks = new ArrayList();

    public static TaskScheduler getInstance() {
        return instance;
    }

    private TaskScheduler() {
        this.executor = new ScheduledThreadPoolExecutor(2);
        // Both shutdown policies are false, so delayed and periodic tasks still queued do not run
        // once the executor shuts down.
        this.executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        this.executor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
    }

    public final ScheduledTask schedule(RepeatingTask task) {
        ScheduledTask scheduledTask = null;
        if (task == null) {
            throw new IllegalArgumentException("task can not be null");
        }
        ScheduledFuture<?> future = null;
        try {
            // Delay and period are read as milliseconds; the executor rejects a period of zero or
            // less with IllegalArgumentException, which leads to the null return below.
            future = this.executor.scheduleAtFixedRate(task, task.getInitialDelay(), task.getPeriod(), TimeUnit.MILLISECONDS);
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
            new StringBuilder("unknown exception: ").append(e.getMessage());
        }
        if (future == null) {
            return null;
        }
        scheduledTask = new ScheduledTask(future, task);
        this.tasks.add(scheduledTask);
        return scheduledTask;
    }

    private ScheduledTask scheduleFixedRate(Runnable task, int period) {
        ScheduledFuture<?> future = null;
        if (task == null) {
            throw new IllegalArgumentException("task can not be null");
        }
        try {
            // Starts at once, with no initial delay, and repeats every period milliseconds.
            future = this.executor.scheduleAtFixedRate(task, 0, period, TimeUnit.MILLISECONDS);
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
            new StringBuilder("unknown exception: ").append(e.getMessage());
        }
        if (future == null) {
            return null;
        }
        ScheduledTask scheduledTask = new ScheduledTask(future, task);
        this.tasks.add(scheduledTask);
        return scheduledTask;
    }

    public final void cancelAll() {
        // Cancels each recorded task but leaves the entries in the list, so a repeated call
        // cancels the same tasks again.
        for (ScheduledTask task : this.tasks) {
            task.cancel();
        }
    }
}
