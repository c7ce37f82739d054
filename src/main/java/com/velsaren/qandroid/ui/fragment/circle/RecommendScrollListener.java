/*
 * Drives two things from each scroll of the recommendation info page. The first is the header
 * fade, whose alpha rises over the activity's headHeight. The second is paging of the buy list
 * when the content's bottom edge comes into view. Paging state lives on the activity in pageIndex
 * and buyListExtended, which this listener reads and sets.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.widget.MyScrollView;

final class RecommendScrollListener implements MyScrollView.OnScrollListener {
	private BloggerRecommendInfoActivity2 activity;

	RecommendScrollListener(BloggerRecommendInfoActivity2 activity) {
		this.activity = activity;
	}

	@Override
    public final void onScroll(MyScrollView scrollView, int y, int oldY) {
        // Unlike the blogger page listener, this branch has no early return, so the bottom check
        // below also runs during overscroll.
        if (y < 0) {
            this.activity.headerLayout.setBackgroundColor(Color.argb(0, 36, 121, 226));
            this.activity.titleView.setTextColor(Color.argb(0, 255, 255, 255));
        } else if (y >= 0 && y < this.activity.headHeight) {
            // Same linear fade as the blogger page. For example, headHeight 200 and a dp2px(7) of
            // 14 give y 107 → 107/214 = 0.5 → alpha 127.
            double rate = ((double) y) / ((double) (this.activity.headHeight + AndroidUtil.dp2px
                    (this.activity.mContent, 7.0f)));
            this.activity.headerLayout.setBackgroundColor(Color.argb((int) (255.0d * rate), 36,
            		121, 226));
            this.activity.titleView.setTextColor(Color.argb((int) (255.0d *
                    rate), 255, 255, 255));
        } else if (y >= this.activity.headHeight || oldY - y > this.activity.headHeight) {
            this.activity.headerLayout.setBackgroundColor(Color.argb(255, 36, 121, 226));
            this.activity.titleView.setTextColor(Color.argb(255, 255, 255, 255));
        }

        /* 判断底部加载 */
        View contentView = scrollView.getChildAt(0);
        // The bottom counts as reached when the first child's measured height fits within scrollY
        // plus the visible height. For example, content 2000, scrollY 1200 and height 800 give
        // 2000 <= 2000.
        if (null != contentView && contentView.getMeasuredHeight() <= scrollView.getScrollY() +
                scrollView.getHeight()) {
            // Paging starts only after the first page (pageIndex > 1) and stops once
            // buyListExtended is set. This check fires on every scroll event at the bottom;
            // buyListExtended stays set while the footer row is shown, so no new load starts
            // until showBuyList removes that row.
            if (this.activity.pageIndex > 1 && !this.activity.buyListExtended) {
            	// requestShareInfo(true) is sent along with each page load that this check starts.
            	this.activity.requestShareInfo(true);
                View view = LayoutInflater.from(this.activity.mContent).inflate(
                        R.layout.list_more_item, null);
                this.activity.buyListContainer.addView(view);
                // The flag is set before loadBuyList is called, so it already blocks further loads
                // while that call is running.
                this.activity.buyListExtended = true;
                this.activity.loadBuyList();
            }
        }
    }
}
