/*
 * Pager adapter whose pages are the views held in recommendEntity. A page is added to the pager
 * when it is created and removed when it is destroyed. The view itself serves as the page key.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MatchBannerAdapter extends PagerAdapter {

    // 从未赋值，始终为空列表
    private List<View> recommendEntity = new ArrayList<View>();

    @Override
    public final int getCount() {
        return recommendEntity.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(recommendEntity.get(position));
    }

    @Override
    public final Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView(recommendEntity.get(position), 0);
        // Returning the view makes it the key that isViewFromObject and destroyItem receive.
        return recommendEntity.get(position);
    }
}
