/*
 * Gives a ViewPager a fixed list of prebuilt page views. Each view is added to the pager when its
 * page is created and removed when the page is destroyed.
 */
package com.velsaren.widget.chat;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Class Note:
 * ViewPage滑动适配器
 */
public class ViewPagerAdapter extends android.support.v4.view.PagerAdapter {

    private List<View> views;

    /* 构造函数，初始化views */
    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    /*返回需要适配的子数量*/
    @Override
    public final int getCount() {
        return views.size();
    }

    /*判断是否是由对象生成界面，是的话为true*/
    @Override
    public final boolean isViewFromObject(View v, Object object) {
        // instantiateItem returns the view itself as the page's key, so an identity check is
        // enough.
        return v == object;
    }

    /*重写父类方法*/
    @Override
    public final int getItemPosition(Object object) {
        // The default result tells the pager that page positions never change.
        return super.getItemPosition(object);
    }

    /*移除页面*/
    @Override
    public final void destroyItem(View view, int position, Object object) {
        //数据是存放至ViewPage容器中，后续删除是删除其中的子ViewItem
        ((ViewPager) view).removeView(views.get(position));
    }

    /*添加页面并返回该页面*/
    @Override
    public final Object instantiateItem(View view, int position) {
        //数据是存放至ViewPage容器中
        ((ViewPager) view).addView(views.get(position));
        return views.get(position);
    }

}
