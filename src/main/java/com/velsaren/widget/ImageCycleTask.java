/*
 * Runnable that advances an ImageCycleView's pager by one page, and does nothing while the view's
 * dots are null.
 */
package com.velsaren.widget;

final class ImageCycleTask
    implements Runnable
{

    ImageCycleTask(ImageCycleView imagecycleview)
    {
        super();
        cycleView = imagecycleview;
    }

    public final void run()
    {
        if(cycleView.dots != null)
        {
            cycleView.currentPage = 1 + cycleView.currentPage;
            // Wraps the page into the range [n, 2n) for n banners. With n = 3, page 4 becomes 5 %
            // 3 + 3 = 5 and page 5 becomes 6 % 3 + 3 = 3.
            cycleView.currentPage = cycleView.currentPage % cycleView.banners.size() + cycleView.banners.size();
            cycleView.viewPager.setCurrentItem(cycleView.currentPage);
        }
    }

    private ImageCycleView cycleView;
}
