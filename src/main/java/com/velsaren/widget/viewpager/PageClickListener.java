package com.velsaren.widget.viewpager;

import android.view.View;

final class PageClickListener implements View.OnClickListener {
    private CycleViewPager.ViewPagerAdapter adapter;

    PageClickListener(CycleViewPager.ViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // In loop mode subtracting 1 maps the pager index to the banner index, skipping the leading
        // loop copy; without loop the pager index is the banner index, as in onPageSelected.
        // banners needs one entry per real page.
        this.adapter.outer.clickListener.onBannerClick(adapter.outer.banners.get(adapter.outer.loop ? this.adapter.outer.currentPosition - 1 : this.adapter.outer.currentPosition));
    }
}
