package com.velsaren.qandroid.ui.fragment.recommend;

import android.graphics.Rect;

import com.velsaren.qandroid.util.AndroidUtil;

final class ScrollOffsetUpdater implements Runnable {

    private ExpertRecommendFragment3 fragment;

    ScrollOffsetUpdater(ExpertRecommendFragment3 thiz) {
        fragment = thiz;
    }

	@Override
	public final void run() {
        Rect rect = new Rect();
        fragment.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible frame is taken as the status bar height, so this must run after
        // the window is laid out.
        fragment.titleBarHeight = rect.top; //获取状态栏高度
        if(null != fragment.priceDropDown) {
            // The league popup's height is the screen height minus 138dp of fixed chrome, the
            // status bar and 2px.
            fragment.priceDropDown.setPopupHeight(fragment.screenHeight - AndroidUtil.dp2px(fragment.activity, 138.0F) - fragment.titleBarHeight - 2);
        }

	}

}
