package com.velsaren.widget.viewpager;

import android.view.View;

final class PageClickListener implements View.OnClickListener {
    private CycleViewPager.ViewPagerAdapter adapter;

    PageClickListener(CycleViewPager.ViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Subtracting 1 maps the pager index to the banner index, skipping the leading loop copy.
        // banners needs one entry per real page.
        this.adapter.outer.clickListener.onBannerClick(adapter.outer.banners.get(this.adapter.outer.currentPosition - 1));
    }
}
