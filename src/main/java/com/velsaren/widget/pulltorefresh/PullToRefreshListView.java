/*
 * Supplies the ListView for the pull-to-refresh base and answers its two readiness checks from the
 * list's scroll position. The class is the list's own scroll listener: onScroll records whether
 * the end is in view, and onScrollStateChanged calls the last-item, load-more and pull-up
 * listeners when scrolling stops there. Both calls are then passed on to any outside scroll
 * listener. Other methods forward adapter and click setup to the list, lay an empty view over it
 * in the wrapper, and add a load-more footer row whose children are shown or hidden on demand.
 */
package com.velsaren.widget.pulltorefresh;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.velsaren.qandroid.R;

/**
 * A pull-to-refresh ListView. Scrolling to the last item tells the last-item, load-more and
 * pull-up listeners; a "loading" footer row can be shown while the next page loads.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	/**
	 * Outside listener that gets each scroll call after this class has handled it.
	 * setOnScrollListener stores it here instead of replacing the list's listener, so end
	 * detection keeps working.
	 */
	private AbsListView.OnScrollListener onScrollListener;
	private OnLastItemVisibleListener onLastItemVisibleListener;
	private OnLoadMoreListener onLoadMoreListener;
	private OnPullUpListener onPullUpListener;
	/**
	 * Written in onScroll and read when the scroll state changes.
	 */
	private boolean lastItemVisible;
	private View emptyView;
	/**
	 * Set by bindActivity. When present, prepareLoading uses it in place of the context it is
	 * given.
	 */
	private Context footerContext;
	private LinearLayout loadMoreFooter;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		// The list reports to this view, and nothing here replaces that listener.
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = refreshableView;
		// With no adapter, or an adapter with no items, a pull is allowed at once.
		if (list.getAdapter() == null || list.getAdapter().isEmpty()) {
			return true;
		}
		// Position 0 or 1 counts as the start, but the first shown child must not poke above the
		// list. A child top of -5 means the list is scrolled slightly, so the pull is refused.
		if (list.getFirstVisiblePosition() <= 1) {
			View first = list.getChildAt(0);
			return first == null || first.getTop() >= 0;
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = refreshableView;
		if (list.getAdapter() == null || list.getAdapter().isEmpty()) {
			return true;
		}
		// getCount includes header and footer rows such as the load-more row. With 20 rows, last
		// is 19, so a last visible position of 18 or more passes; the last shown child must then
		// end within the list's height.
		int last = list.getCount() - 1;
		if (list.getLastVisiblePosition() >= last - 1) {
			// getChildAt counts only the shown rows, so the index is the last visible position
			// minus the first.
			View lastChild = list.getChildAt(list.getLastVisiblePosition() - list.getFirstVisiblePosition());
			return lastChild == null || lastChild.getBottom() <= list.getHeight();
		}
		return false;
	}

	public final void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public final ListAdapter getAdapter() {
		return refreshableView.getAdapter();
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		onScrollListener = listener;
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	public final void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	public final void setOnPullUpListener(OnPullUpListener listener) {
		onPullUpListener = listener;
	}

	/** Shows the view (placed over the list) while the list has no items. */
	public final void setEmptyView(View newEmptyView) {
		// Removes the previous empty view only if it still sits in the wrapper.
		if (emptyView != null && emptyView.getParent() == refreshableViewWrapper) {
			refreshableViewWrapper.removeView(emptyView);
		}
		emptyView = newEmptyView;
		if (newEmptyView != null) {
			// A view can have only one parent, so the new view is first taken out of its old
			// parent. It then goes into the wrapper, where it fills the space over the list.
			if (newEmptyView.getParent() instanceof android.view.ViewGroup) {
				((android.view.ViewGroup) newEmptyView.getParent()).removeView(newEmptyView);
			}
			refreshableViewWrapper.addView(newEmptyView, new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		// The ListView then switches between itself and this view as the adapter empties or fills.
		// Passing null clears it.
		refreshableView.setEmptyView(newEmptyView);
	}

	public final View getEmptyView() {
		return emptyView;
	}

	/** The activity whose context builds the load-more footer. */
	public final void bindActivity(Activity activity) {
		footerContext = activity;
	}

	/** Adds the load-more footer, hidden until {@link #showLoadMore(boolean)}. */
	public final void prepareLoading(Context context) {
		// The footer row is built and added only once. Later calls only hide its contents again.
		if (loadMoreFooter == null) {
			Context c = footerContext != null ? footerContext : context;
			loadMoreFooter = new LinearLayout(c);
			loadMoreFooter.setGravity(Gravity.CENTER);
			loadMoreFooter.addView(new ProgressBar(c, null, android.R.attr.progressBarStyleSmall));
			TextView text = new TextView(c);
			text.setText("正在加载...");
			loadMoreFooter.addView(text);
			// Added with no data and as not selectable, so tapping the row does nothing.
			refreshableView.addFooterView(loadMoreFooter, null, false);
		}
		showLoadMore(false);
	}

	public final void showLoadMore(boolean show) {
		if (loadMoreFooter != null) {
			// Hides the footer's children rather than the footer itself, so the row stays in the
			// list. Before prepareLoading this does nothing.
			for (int i = 0; i < loadMoreFooter.getChildCount(); i++) {
				loadMoreFooter.getChildAt(i).setVisibility(show ? VISIBLE : GONE);
			}
		}
	}

	public final void hideFooterView() {
		showLoadMore(false);
	}

	/** Gives the header and footer the app's loading image. */
	public final void setLoadingDrawable(Context context) {
		getLoadingLayoutProxy().setLoadingDrawable(context.getResources().getDrawable(R.drawable.ic_load_image));
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// True once the visible range reaches the last or second-to-last row. For example, first
		// 10 with 8 visible and 19 in total gives 18 >= 18. A list with zero rows never counts.
		lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when scrolling comes to rest with the end in view, calling the three
		// listeners in this order. It fires again at every later stop near the end.
		if (scrollState == SCROLL_STATE_IDLE && lastItemVisible) {
			if (onLastItemVisibleListener != null) {
				onLastItemVisibleListener.onLastItemVisible();
			}
			if (onLoadMoreListener != null) {
				onLoadMoreListener.onLoadMore();
			}
			if (onPullUpListener != null) {
				onPullUpListener.onPullUp();
			}
		}
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
