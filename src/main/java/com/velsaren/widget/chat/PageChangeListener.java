/*
 * Keeps the panel's currentPage and dots in step with the pager and bounces it off the blank pages
 * at both ends.
 */
package com.velsaren.widget.chat;

import android.support.v4.view.ViewPager;

import com.velsaren.qandroid.R;

/**
 * Class Note:
 * ViewPage页签切换监听
 */
class PageChangeListener implements ViewPager.OnPageChangeListener
{
    private FaceRelativeLayout owner;//外部持有对象

    PageChangeListener(FaceRelativeLayout layout)
    {
        this.owner = layout;
    }

    /*页签选中事件（在其中设置表情分页时对应的小圆点样式）*/
    @Override
    public final void onPageSelected(int position) {
        //获取当前ViewPage所在位置（-1是因为最前面有一个空页）
        this.owner.currentPage = (position - 1);
        //更新表情面板小圆点中传入的定位点选中
        this.owner.selectDot(position);
        //首尾为空白页，滑到时退回相邻的表情页
        if ((position == this.owner.dots.size() - 1) || (position == 0)) {
            //是否到达第一项
            if (position == 0) {
                // Example: three emoji pages give five positions, 0 to 4. Landing on 0 moves to 1,
                // and landing on 4 moves to 3. Each setCurrentItem fires this method again, which
                // then sets currentPage to the emoji page shown.
                this.owner.viewPager.setCurrentItem(position + 1);
                this.owner.dots.get(1).setBackgroundResource(R.drawable.chat_remark_dot_blue_highlight);
                return;
            }
            //到达了最后一项
            this.owner.viewPager.setCurrentItem(position - 1);
            this.owner.dots.get(position - 1).setBackgroundResource(R.drawable.chat_remark_dot_blue_highlight);

        }
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
