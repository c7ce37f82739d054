/*
 * Advances the pager of an ImageCycleView1 by one page on each run, but only while its dots array
 * is non-null.
 */
package com.velsaren.widget;

/*** 滚控定时器 */
final class CycleTickRunnable implements Runnable {

    private ImageCycleView1 cycleView;
    
    CycleTickRunnable(ImageCycleView1 cycleView) {
        this.cycleView = cycleView;
    }

    @Override
    public final void run() {
        if (cycleView.dots != null) {
            cycleView.currentPage ++;
            // Keeps the page in [size, 2*size): with 4 banners, page 7 becomes 8, and then 8 % 4 +
            // 4 = 4.
            cycleView.currentPage = cycleView.currentPage % cycleView.banners.size() + cycleView.banners.size();
            cycleView.viewPager.setCurrentItem(cycleView.currentPage);
        }
    }
}
