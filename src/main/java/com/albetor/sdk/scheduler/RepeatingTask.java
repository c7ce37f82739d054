package com.albetor.sdk.scheduler;

/**
 * A task that TaskScheduler runs every getPeriod() milliseconds after getInitialDelay().
 */
public abstract class RepeatingTask implements Runnable {

    public abstract long getInitialDelay();

    /**
     * Milliseconds, as for getInitialDelay; an int caps it at about 24.8 days.
     */
    public abstract int getPeriod();
}
