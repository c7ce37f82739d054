/*
 * Extends ListView with three features that share one scroll and touch state: a sticky section
 * header drawn over the top rows, a pull-down refresh header, and a footer that asks for more data
 * when the list reaches its end. onScroll tracks the first visible row and whether the end is
 * reached, picks and positions the pinned section view, and dispatchDraw paints it above the rows.
 * onTouchEvent drives the refresh header through the done, pull and refreshing states, and
 * onScrollStateChanged fires the load-more callback. The owner closes each cycle with
 * finishRefresh, setFooterLoading or finishLoadMore. The adapter must implement
 * PinnedSectionAdapter.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.R;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PinnedHeaderListView extends ListView implements
        AbsListView.OnScrollListener {

    /** 未刷新状态 */
    private static final int REFRESH_DONE = 0;
    /** 松开即可刷新状态 */
    private static final int PULL_TO_REFRESH = 1;
    /** 正在刷新状态 */
    private static final int REFRESHING = 2;

    /**
     * Outer scroll listener. It receives every scroll callback forwarded from this list, because
     * the list registers itself as its own listener.
     */
    private AbsListView.OnScrollListener scrollListener;

    /** 当前刷新状态 */
    private int refreshState = REFRESH_DONE;

    /** 加载更多数据的状态 */
    private boolean loadingMore = false;
    /** 当且仅当listview滑动到最低端， 才能检查加载更多数据 */
    private boolean atBottom;
    /** 是否允许显示刷新样式 */
    private boolean headerEnabled = true;
    /** 是否允许加载更多数据 */
    private boolean footerEnabled = true;
    /** 是否允许粘性头部样式 */
    private boolean pinnedEnabled = true;
    /** 粘性头部显示y坐标 */
    private float pinnedOffsetY;
    /** 显示item项头部布局(粗体显示) */
    private View pinnedView;
    /** component widthMode */
    private int widthMode;
    /** adapter */
    private PinnedSectionAdapter adapter;

    /** 分类总数量 */
    private int cachedSectionCount = 0;
    /** 屏幕第一个可见view的位置 */
    private int firstVisiblePosition;
    /** 刷新的listener */
    private RefreshListener refreshListener;
    /** 最后一个更新的时间值 */
    private String lastUpdateTime;
    /** 记录滑动手指按下的初始位置 */
    private int touchStartY;
    private ProgressBar headerProgress;
    /**
     * Natural height of the refresh header, measured once in the two-argument constructor. A top
     * padding of minus this value hides the header above the list.
     */
    private int headerHeight;
    /** section中的position值 */
    private int pinnedSectionId = 0;
    /** 显示刷新区头部的view */
    private View headerView;
    /** 加载更多异步状态的box */
    private View footerView;
    /** footer中的显示进度的进度条 */
    private ProgressBar footerProgress;
    /** footer中的显示文本信息 */
    private TextView footerText;
    /**
     * Rotates the arrow half a turn when the pull passes the refresh threshold; flipDownAnimation
     * turns it back.
     */
    private Animation flipUpAnimation;
    private Animation flipDownAnimation;
    /** 显示提示的文本信息 */
    private TextView statusText;
    /** 显示上一次更新的信息 */
    private TextView lastUpdateText;
    /** 箭头图标 */
    private ImageView arrowImage;

    /**
     * Registers this list as its own scroll listener through super, so the override of
     * setOnScrollListener below does not capture it. No header or footer is built here.
     */
    public PinnedHeaderListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    /**
     * Used when inflating from XML, and the only constructor that builds the refresh header and
     * load-more footer. headerEnabled and footerEnabled are still true here, so a later
     * configureFooter call cannot prevent their creation.
     */
    public PinnedHeaderListView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        super.setOnScrollListener(this);

        if (headerEnabled) {
            headerView = View.inflate(getContext(), R.layout.listview_header,
                    null);
            arrowImage = (ImageView) headerView
                    .findViewById(R.id.iv_listview_header_arrow);
            headerProgress = (ProgressBar) headerView
                    .findViewById(R.id.pb_listview_header);
            statusText = (TextView) headerView
                    .findViewById(R.id.tv_listview_header_state);
            lastUpdateText = (TextView) headerView
                    .findViewById(R.id.tv_listview_header_last_update_time);

            // lastUpdateTime has not been set at this point; finishRefresh rewrites this label
            // once a time is supplied.
            lastUpdateText.setText("上次更新: " + lastUpdateTime);

            // Measuring with 0 specs (UNSPECIFIED mode, size 0) gives the header its natural
            // height, which is then used to push it fully above the top. For a 120 px header the
            // top padding becomes -120.
            headerView.measure(0, 0);
            headerHeight = headerView.getMeasuredHeight();
            headerView.setPadding(0, -headerHeight, 0, 0);

            // Added as a list header, so it counts in getHeaderViewsCount and shifts adapter
            // positions in onScroll.
            addHeaderView(headerView);

            // The animation used to show that the pull distance switches the pull history.
            flipUpAnimation = new RotateAnimation(0, -180,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            // fillAfter keeps the arrow at its end angle after the animation, so it stays flipped
            // while the finger holds the pull.
            flipUpAnimation.setDuration(500);
            flipUpAnimation.setFillAfter(true);

            // Reverse animation to which the same drawable was applied.
            flipDownAnimation = new RotateAnimation(-180, -360,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            flipDownAnimation.setDuration(500);
            flipDownAnimation.setFillAfter(true);
        }

        if (footerEnabled) {
            footerView = View.inflate(getContext(), R.layout.listview_footer,
                    null);
            footerProgress = (ProgressBar) footerView
                    .findViewById(R.id.progress);
            footerText = (TextView) footerView
                    .findViewById(R.id.load_more);
            // Starts the footer in its loading look, with spinner and loading text visible, and
            // clears loadingMore.
            setFooterLoading(true);

            addFooterView(footerView);
        }
    }

    public PinnedHeaderListView(Context context, AttributeSet attributeset,
            int paramInt) {
        super(context, attributeset, paramInt);
        super.setOnScrollListener(this);
    }

    /**
     * 作用：配置listview中footer或者是header是否显示
     * 
     * @param headerEnabled
     * @param footerEnabled
     */
    public final void configureFooter(boolean headerEnabled,
            boolean footerEnabled) {
        // Only the flags change; views already added stay. headerEnabled gates the pull gesture in
        // onTouchEvent, and footerEnabled gates load-more in onScrollStateChanged.
        this.headerEnabled = headerEnabled;
        this.footerEnabled = footerEnabled;
    }

    /**
     * The adapter must implement PinnedSectionAdapter or the cast throws ClassCastException.
     * pinnedView is cleared so a section view from the previous adapter is neither drawn nor
     * reused.
     */
    public void setAdapter(ListAdapter adapter) {
        pinnedView = null;
        this.adapter = ((PinnedSectionAdapter) adapter);
        super.setAdapter(adapter);
    }

    /**
     * Runs on every scroll step. firstVisibleItem and totalItemCount are list positions that
     * include header and footer views.
     */
    public void onScroll(AbsListView absListView, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        this.firstVisiblePosition = firstVisibleItem;
        // atBottom is true while the last visible position is the last row of the whole list,
        // footer included. For example, 20 rows plus a header and a footer give totalItemCount 22,
        // so the last visible position must be 21.
        if (getLastVisiblePosition() == totalItemCount - 1) {
            this.atBottom = true;
        } else {
            this.atBottom = false;
        }
        if (getLastVisiblePosition() == totalItemCount - 1) {
            this.atBottom = true;
        } else {
            this.atBottom = false;
        }
        // The outer listener is told before the pinned-header logic, which may return early.
        if (this.scrollListener != null) {
            scrollListener.onScroll(absListView, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }

        // No pinning applies with no adapter, an empty adapter, pinning turned off, or while a
        // header view is still the first visible row. pinnedView is cleared so dispatchDraw paints
        // nothing extra.
        if (adapter == null || adapter.getCount() == 0 || !pinnedEnabled
                || (firstVisibleItem < getHeaderViewsCount())) {
            pinnedView = null;
            pinnedOffsetY = 0F;
            for (int i = firstVisibleItem; i < firstVisibleItem
                    + visibleItemCount; i++) {
                View itemView = getChildAt(i);
                if (itemView != null) {
                    itemView.setVisibility(View.VISIBLE);
                }
            }

            return;
        } else {
            // compute visible items
            int firstVisibleItemInner = firstVisibleItem
                    - getHeaderViewsCount();
            int sectionPosition = adapter.getSectionForPosition(firstVisibleItemInner);
            int sectionCount = adapter.getSectionCount();
            // The cached pinned view is offered back to the adapter for reuse only when the
            // section count has not changed since the previous pass.
            View convertView = ((cachedSectionCount == sectionCount) ? pinnedView : null);
            // A fresh measure and layout is needed when the visible section changed or there was
            // no view to reuse.
            boolean stateFlag = sectionPosition != pinnedSectionId
                    || convertView == null;
            View sectionView = adapter.getSectionView(sectionPosition,
                    convertView, this);
            if (stateFlag) {
                measureAndLayout(sectionView);
                pinnedSectionId = sectionPosition;
            }
            pinnedView = sectionView;
           
            // measureAndLayout does nothing unless the view has requested layout since it was last
            // measured.
            measureAndLayout(pinnedView);
            cachedSectionCount = sectionCount;

            // Recomputed from zero on each pass. A negative value shifts the pinned view up, so
            // the next section header appears to push it off.
            pinnedOffsetY = 0F;
            for (int i = firstVisibleItemInner; i < firstVisibleItemInner
                    + visibleItemCount; i++) {
                View itemView;
                if (adapter.isSectionHeader(i)) {// add set Visible
                    // Child indices count from the first visible child, so the adapter index is
                    // shifted back by firstVisibleItemInner.
                    itemView = getChildAt(i - firstVisibleItemInner);
                    float itemViewY = itemView.getTop();
                    float pinnedViewHeight = pinnedView.getMeasuredHeight();

                    itemView.setVisibility(View.VISIBLE);
                    // When a section header's top lies inside the pinned view's height, the pinned
                    // view moves up by top minus row height. For example, pinned height 40, header
                    // top 30 and header height 40 give -10. A header at or above the top edge is
                    // hidden, because the pinned copy is drawn in its place.
                    if (pinnedViewHeight >= itemViewY && itemViewY > 0) {
                        pinnedOffsetY = itemViewY - itemView.getHeight();
                    } else if (itemViewY <= 0) {
                        itemView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Requests a redraw so dispatchDraw paints the pinned view at its new offset.
            invalidate();
        }
    }

    /**
     * Load-more fires when scrolling stops or a fling starts while the list is at its end.
     * loadingMore blocks repeat calls until setFooterLoading or finishLoadMore clears it.
     */
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (this.scrollListener != null) {
            scrollListener.onScrollStateChanged(absListView, scrollState);
        }
        if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
                && this.atBottom && !this.loadingMore && footerEnabled
                && footerView != null) {
            this.loadingMore = true;
            Log.i("PinnedHeaderListView", "加载更多数据");
            // Zero padding makes the footer fully visible, and selecting getCount scrolls to the
            // last row so the footer comes into view.
            footerView.setPadding(0, 0, 0, 0);
            setSelection(getCount());
            if (refreshListener != null) {
                refreshListener.onLoadMore();
            }
        }
    }

    /**
     * Measures and lays out a view that is not attached as a child. Width follows this list's
     * measured width with the mode saved in onMeasure. Height uses the view's own value when its
     * layout params give a positive fixed height, and is unbounded otherwise. The view is laid out
     * at the origin because dispatchDraw places it by translating the canvas.
     */
    private void measureAndLayout(View view) {
        if (view.isLayoutRequested()) {
            int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                    widthMode);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

            if ((layoutParams != null) && (layoutParams.height > 0)) {
                height = MeasureSpec.makeMeasureSpec(layoutParams.height,
                        MeasureSpec.EXACTLY);
            }
            view.measure(width, height);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    /**
     * Draws the rows first so the pinned view is painted over them, shifted by pinnedOffsetY and
     * clipped to its measured height. Restoring to the saved count undoes the translate and clip
     * for later drawing.
     */
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.adapter == null) {
            return;
        }

        if (this.pinnedEnabled && this.pinnedView != null) {
            int clipHeight = canvas.save();
            canvas.translate(0, this.pinnedOffsetY);
            canvas.clipRect(0, 0, getWidth(), this.pinnedView.getMeasuredHeight());
            this.pinnedView.draw(canvas);
            canvas.restoreToCount(clipHeight);
        }
    }

    /**
     * Keeps the caller's listener for forwarding instead of replacing this list as the scroll
     * listener, which the pinning and load-more logic depend on.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener paramOnScrollListener) {
        this.scrollListener = paramOnScrollListener;
    }

    /**
     * Positions passed to these methods are adapter positions, with the list's header views
     * already subtracted.
     */
    public static abstract interface PinnedSectionAdapter {
        abstract int getCount();

        abstract int getSectionCount();

        abstract boolean isSectionHeader(int paramInt);

        abstract int getSectionForPosition(int paramInt);

        abstract View getSectionView(int paramInt, View paramView,
                ViewGroup paramViewGroup);
    }

    /**
     * Records the width mode so measureAndLayout measures the pinned view under the same
     * constraint as the list.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.widthMode = MeasureSpec.getMode(widthMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);
    }

    /**
     * item点击事件
     * 
     * @param headerItemClickListener
     */
    public final void setHeaderItemClickListener(
            HeaderItemClickListener headerItemClickListener) {
        // The listener subtracts its own headerCount from the tapped position, so passing the
        // number of header views added to this list maps taps to adapter rows.
        super.setOnItemClickListener(headerItemClickListener);
    }

    /**
     * @category listview加载完数据后，将footer不显示
     */
    public final void removeFooter() {
        if (footerView != null) {
            removeFooterView(footerView);
        }
    }

    /******************************************************** 下拉刷新 ****************************************************/
    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The Y in view coordinates at finger down is the origin of the pull.
                touchStartY = (int) paramMotionEvent.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) paramMotionEvent.getY();
                // Only half the finger travel moves the header. With a 120 px header, a 300 px
                // drag gives deltaY 150 and top padding 30, which is past 0 and switches to the
                // pull state.
                int deltaY = (moveY - touchStartY) / 2;
                int topPadding = deltaY + (-headerHeight);

                // The pull is ignored unless the list is at the very top, the finger has moved
                // down, and a header exists and is enabled; the event then goes to normal list
                // scrolling.
                if (firstVisiblePosition != 0 || !(topPadding > (-headerHeight)) || !headerEnabled
                        || headerView == null) {
                    break;
                }

                // 下拉
                if (topPadding > 0 && refreshState == REFRESH_DONE) {
                    Log.i("PinnedHeaderListView", "松开刷新");
                    refreshState = PULL_TO_REFRESH;
                    updateRefreshHeader();
                } else if (topPadding < 0 && refreshState == PULL_TO_REFRESH) {
                    Log.i("PinnedHeaderListView", "下拉刷新");
                    refreshState = REFRESH_DONE;
                    updateRefreshHeader();
                }
                headerView.setPadding(0, topPadding, 0, 0);
                
                // Consuming the move stops ListView from scrolling while the header is being
                // pulled.
                return true; //消耗事件
            case MotionEvent.ACTION_UP:
                // Releasing in the pull state shows the whole header, enters REFRESHING and calls
                // onRefresh; the header stays until finishRefresh. Releasing short of the
                // threshold hides it again. In REFRESHING the header is left as it is.
                if (refreshState == PULL_TO_REFRESH && headerEnabled) {
                    Log.i("PinnedHeaderListView", "刷新数据.");
                    headerView.setPadding(0, 0, 0, 0);
                    refreshState = REFRESHING;
                    updateRefreshHeader();
                    
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                    
                    return true; //消耗事件
                }
                
                //不消耗事件
                if (refreshState == REFRESH_DONE && headerEnabled && headerView != null) {
                    headerView.setPadding(0, -headerHeight, 0, 0);
                }

                break;
        }
        return super.onTouchEvent(paramMotionEvent);
    }

    /**
     * 作用：更新listview中header刷新状态的样式显示
     */
    private void updateRefreshHeader() {
        // REFRESHING swaps the arrow for the progress bar; finishRefresh swaps them back.
        switch (refreshState) {
            case REFRESH_DONE:
                statusText.setText("下拉刷新界面");
                arrowImage.startAnimation(flipDownAnimation);
                break;

            case PULL_TO_REFRESH:
                statusText.setText("松开立即刷新");
                arrowImage.startAnimation(flipUpAnimation);
                break;

            case REFRESHING:
                arrowImage.clearAnimation();
                arrowImage.setVisibility(GONE);
                headerProgress.setVisibility(VISIBLE);
                statusText.setText("正在刷新中");
                break;
        }
    }

    public final void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public final void setLastUpdateTime(String lastUpdateTime) {
        // The stored time appears only at the next finishRefresh.
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * @category 刷新区数据完毕后显示
     */
    public final void finishRefresh() {
        // Uses the header views without a null check, so it needs the header built by the
        // two-argument constructor.
        headerView.setPadding(0, -headerHeight, 0, 0);
        arrowImage.setVisibility(VISIBLE);
        headerProgress.setVisibility(GONE);
        statusText.setText("下拉刷新界面");

        // When StringUtil.isEmpty reports the time empty, the label is cleared.
        if (!StringUtil.isEmpty(lastUpdateTime)) {
            lastUpdateText.setText("上次更新:" + lastUpdateTime);
        } else {
            lastUpdateText.setText("");
        }

        // Returning to REFRESH_DONE lets the next pull start a new refresh.
        refreshState = REFRESH_DONE;
    }

    /******************************************************** 底部加载更多 ****************************************************/
    /**
     * 作用：设置footer加载更多的加载状态
     * 
     * @param isMore
     *            是否还有更多数据
     */
    public final void setFooterLoading(boolean isMore) {
        // Does nothing unless the two-argument constructor built the footer.
        if (footerView == null || footerProgress == null
                || footerText == null) {
            return;
        }

        // Clearing loadingMore lets the next scroll to the end call onLoadMore again, even when
        // isMore is false.
        loadingMore = false;
        footerView.setBackgroundResource(R.color.bg_color);
        footerText.setVisibility(VISIBLE);

        if (isMore) {
            footerProgress.setVisibility(VISIBLE);
            footerText.setText("正在加载中...");
        } else {
            footerProgress.setVisibility(GONE);
            footerText.setText("没有更多数据加载");
        }
    }

    /**
     * 作用：分页加载数据结束，隐藏footer上的加载等待样式
     */
    public final void finishLoadMore() {
        if (footerView == null || footerProgress == null
                || footerText == null) {
            return;
        }

        // Hides spinner and text and allows the next load-more. The footer keeps its place but
        // shows only a transparent background.
        loadingMore = false;
        footerProgress.setVisibility(GONE);
        footerText.setVisibility(GONE);
        footerView.setBackgroundResource(R.color.transparent);
    }

    /**
     * 作用：显示footer上的数据加载样式
     */
    public final void showFooterLoading() {
        if (footerView == null || footerProgress == null
                || footerText == null) {
            return;
        }

        // Unlike setFooterLoading, this leaves loadingMore unchanged.
        footerProgress.setVisibility(VISIBLE);
        footerText.setVisibility(VISIBLE);
        footerView.setBackgroundResource(R.color.transparent);
        footerProgress.setVisibility(VISIBLE);
        footerText.setText("正在加载中...");
    }

    /******************************************************** Listener ****************************************************/
    public static abstract class HeaderItemClickListener implements
            AdapterView.OnItemClickListener {
        private int headerCount = 0;

        /**
         * headerCount is the number of list header views to skip before row positions start.
         */
        public HeaderItemClickListener(int headerCount) {
            this.headerCount = headerCount;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View paramView,
                int paramInt, long paramLong) {
            // Every return path below calls onItemClickExit to pair with this enter call.
            NBSEventTraceEngine.onItemClickEnter(paramView, paramInt, this);
            SectionedAdapter sectionedAdapter;
            // When header or footer views are added, ListView wraps the adapter in a
            // HeaderViewListAdapter. The wrapped adapter is taken out before the cast to
            // SectionedAdapter.
            if (parent.getAdapter().getClass()
                    .equals(HeaderViewListAdapter.class)) {
                sectionedAdapter = ((SectionedAdapter) (((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter()));
            } else {
                sectionedAdapter = (SectionedAdapter) parent.getAdapter();
            }

            // Taps on header views give negative positions and are dropped: with headerCount 1,
            // position 0 becomes -1.
            paramInt -= headerCount;
            if (paramInt < 0) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            int sectionPosition = sectionedAdapter.getSectionForPosition(paramInt);
            int itemPosition = sectionedAdapter.getPositionInSection(paramInt);

            // A position reported as -10 by either lookup, or an item position equal to
            // INVALID_POSITION (-1), never reaches onSectionItemClick.
            if (sectionPosition == -10
                    || itemPosition == -10) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            if (itemPosition != AdapterView.INVALID_POSITION) {
                onSectionItemClick(sectionPosition, itemPosition, paramLong);
            }
            NBSEventTraceEngine.onItemClickExit();
        }

        public abstract void onSectionItemClick(int sectionPosition,
                int itemPosition, long paramLong);
    }

    /**
     * 作用：监听屏幕是否滑动到底部
     */
    public interface RefreshListener {
        /**
         * onLoadMore is called from onScrollStateChanged, and onRefresh from the touch release in
         * onTouchEvent.
         */
        void onLoadMore(); // 加载更多

        void onRefresh(); // 下拉刷新
    }
}
