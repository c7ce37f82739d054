/*
 * Turns off the fragment's footer loading state; UnreadCountHandler posts it one second after
 * message 4.
 */
package com.velsaren.qandroid.ui.fragment.home;

final class DelayedRefreshTask implements Runnable {
    private UnreadCountHandler handler;

    DelayedRefreshTask(UnreadCountHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        this.handler.fragment.refreshLayout.setFooterLoading(false);
    }
}
