package com.velsaren.qandroid.ui.fragment.home;

import android.support.v4.view.ViewPager;

class HomePageHeadView$1 implements ViewPager.OnPageChangeListener {
    private HomePageHeadView headView;

    HomePageHeadView$1(HomePageHeadView homePageHeadView) {
        headView = homePageHeadView;
    }

    // 第一页隐藏左箭头，最后一页隐藏右箭头
    @Override
    public final void onPageSelected(int position) {
        headView.leftArrow.setVisibility(0);
        headView.rightArrow.setVisibility(0);
        if (position == 0) {
            headView.leftArrow.setVisibility(8);
        }

        if (position == headView.pagerAdapter.getCount() - 1)
            headView.rightArrow.setVisibility(8);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
