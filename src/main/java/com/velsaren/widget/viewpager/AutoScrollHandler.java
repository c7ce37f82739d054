/*
 * Carries out the auto-scroll cycle that AutoScrollTask triggers for a CycleViewPager. Both
 * message kinds repost the task after the pager's interval, as long as pages exist.
 */
package com.velsaren.widget.viewpager;

import android.content.Context;
import android.os.Message;

final class AutoScrollHandler extends BaseHandler {
    private CycleViewPager pager;

    AutoScrollHandler(CycleViewPager pager, Context context) {
        super(context);
        this.pager = pager;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == this.pager.scrollMessage && this.pager.imageViews.size() != 0) {
            if (!pager.dragging) {
                // With five views in loop mode, currentPosition 3 gives (3+1)%5 = 4, the trailing
                // copy, which onPageSelected maps back to index 1.
                int i = (pager.currentPosition + 1) % this.pager.imageViews.size();
                this.pager.viewPager.setCurrentItem(i, true);
                // 是否循环滚动
                if (i == 1 + pager.imageViews.size()) {
                    this.pager.viewPager.setCurrentItem(1, false);
                }
            }
            // The stamp is what AutoScrollTask measures the next interval against.
            pager.lastScrollTime = System.currentTimeMillis();
            this.pager.handler.removeCallbacks(this.pager.scrollTask);
            this.pager.handler.postDelayed(this.pager.scrollTask, this.pager.interval);

        } else if (message.what == this.pager.resumeMessage && this.pager.imageViews.size() != 0) {
            // A resume only reschedules and leaves the page unchanged.
            this.pager.handler.removeCallbacks(this.pager.scrollTask);
            this.pager.handler.postDelayed(this.pager.scrollTask, this.pager.interval);
        }
    }
}
