/*
 * Measures the spacing between the first two guide indicator dots once layout is done, and stores
 * it in the activity's pageWidth.
 */
package com.velsaren.qandroid.ui.activity;

import android.view.ViewTreeObserver;

final class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private GuideActivity2 activity;

    GuideLayoutListener(GuideActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener removes itself so the measurement runs only once. The indicator layout
        // needs at least two children; for example, dots at left 0 and 30 give a pageWidth of 30.
        System.out.println("layout 结束");
        // 销毁该回调接口
        activity.indicatorLayout.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        // 获取页面圆点间距
        activity.pageWidth = activity.indicatorLayout.getChildAt(1).getLeft()
                - activity.indicatorLayout.getChildAt(0).getLeft();
        System.out.println("圆点距离:" + activity.pageWidth);
    }
}
