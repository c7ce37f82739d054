/*
 * Timed step that asks the pager's handler either to advance or to wait again. It does nothing if
 * the activity is gone or finishing, or if auto-scroll was never started.
 */
package com.velsaren.widget.viewpager;

final class AutoScrollTask implements Runnable {
    private CycleViewPager pager;

    AutoScrollTask(CycleViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        if (pager.getActivity() != null && !pager.getActivity().isFinishing() && pager.started) {
            // With interval 5000, a swipe 2000 ms ago gives 2000 < 4500, so this only reschedules.
            if (System.currentTimeMillis() - pager.lastScrollTime > pager.interval - 500) {
                this.pager.handler.sendEmptyMessage(pager.scrollMessage);
            } else {
                this.pager.handler.sendEmptyMessage(pager.resumeMessage);

            }
        }
    }
}
