/*
 * A ListView whose rows slide left to reveal a menu of configurable width on the right, and whose
 * footer asks a listener for more data when scrolling stops at the end. Touch handling is split
 * between two methods. onInterceptTouchEvent records the press point and the touched row, and
 * shifts the last row into prevItemView. onTouchEvent fixes the gesture direction, drags the row,
 * and on release opens or closes it. SwipeScrollHandler messages animate opening and closing, and
 * the list is its own scroll listener, so onScroll and onScrollStateChanged together drive the
 * load-more flow.
 */
package com.velsaren.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.Log;

public class SwipeListView extends ListView implements AbsListView.OnScrollListener {

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray arr = context.obtainStyledAttributes(attrs,
				R.styleable.swipelistviewstyle);
		// The right_width attribute is read as the swipe menu width in pixels; 200 is
		// used when the layout leaves it unset.
		menuWidth = (int) arr.getDimension(R.styleable.swipelistviewstyle_right_width, 200);
		arr.recycle();
		footerView = View
				.inflate(getContext(), R.layout.listview_footer, null);
		footerView = View
				.inflate(getContext(), R.layout.listview_footer, null);

		progressBar = (ProgressBar) footerView
				.findViewById(R.id.progress);
		footerText = (TextView) footerView.findViewById(R.id.load_more);
		// The footer is attached once here, so it follows every adapter row and is counted in the
		// totalItemCount that onScroll receives.
		addFooterView(footerView);
		setOnScrollListener(this);
	}

	private float downX;
	private float downY;
	private int menuWidth;
	private View itemView;
	/**
	 * The row touched by the previous gesture, kept so that an open menu can be closed when
	 * another row is touched.
	 */
	private View prevItemView;
	/**
	 * Null until a drag passes the direction threshold and reset to null on every ACTION_DOWN;
	 * after that, true for a horizontal gesture and false for a vertical one.
	 */
	private Boolean isHorizontalSwipe;
	/**
	 * Set when an open animation is started and cleared by closeItem, not when the animation
	 * finishes.
	 */
	private boolean isItemOpen;

	/**
	 * Animates a view's horizontal scroll from msg.arg1 to msg.arg2 in steps
	 * of a tenth of the distance, one step every 10 ms.
	 */
	@SuppressLint("HandlerLeak")
	final class SwipeScrollHandler extends Handler {
		private int startX;
		private int targetX;
		private View targetView;
		private int step = 0;
		/**
		 * Stops a second setup message from restarting a run that is already under way in this
		 * handler.
		 */
		private boolean isScrolling = false;
		private SwipeListView owner;

		SwipeScrollHandler() {
			this.owner = SwipeListView.this;
		}

		private void reset() {
			this.isScrolling = false;
			this.step = 0;
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (step == 0) {
				if (isScrolling) {
					return;
				} else {
					isScrolling = true;
				}
				targetView = (View) msg.obj;
				startX = msg.arg1;
				targetX = msg.arg2;
				// The step is a tenth of the distance, truncated: from 0 to 200 it is 20, and from
				// 0 to 15 it is 1.
				step = (int) (((targetX - startX) * 10) / 100.0);
				if (step < 0 && step >= 0) {
					step = -1;
				} else if (step > 0 && step <= 0) {
					step = 1;
				}
				// Distances under 10 pixels are covered in one jump. Longer ones give a step of
				// magnitude at least 1, so the later empty messages skip this setup branch.
				if (Math.abs(targetX - startX) < 10 && targetView != null) {
					targetView.scrollTo(targetX, 0);
					reset();
					return;
				}
			}
			startX += step;
			// The run ends only once the position passes the target. From 0 to 200 with step 20,
			// the tenth tick lands on 200, and the eleventh overshoots and is clamped back to 200.
			boolean isScrollDone = (step > 0 && startX > targetX)
					|| (step < 0 && startX < targetX);
			if (isScrollDone) {
				startX = targetX;
			}
			if (targetView != null) {
				targetView.scrollTo(startX, 0);
			}
			owner.invalidate();
			if (!isScrollDone) {
				// Later ticks carry no payload, because all progress is kept in the fields above.
				sendEmptyMessageDelayed(0, 10L);
			} else {
				reset();
			}
		}

	}

	private int touchedPosition = -1;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		// These locals shadow the fields. Below, downX and downY hold the current event position,
		// while this.downX holds the press point.
		float downX = ev.getX();
		float downY = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.isHorizontalSwipe = null;
			this.downX = downX;
			this.downY = downY;
			// pointToPosition returns -1 off any row, and in that case itemView and prevItemView
			// keep their old values.
			touchedPosition = pointToPosition((int) this.downX, (int) this.downY);
			if (touchedPosition >= 0) {
				// Child views are indexed from the first visible row, not by adapter position.
				int index = touchedPosition - getFirstVisiblePosition();
				View currentView = getChildAt(index);
				prevItemView = itemView;
				itemView = currentView;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isItemOpen) {
				// A tap inside the open menu area of the same item keeps it open
				if (prevItemView != itemView
						|| (downX < getWidth() - menuWidth)) {
					closeItem(prevItemView);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaX = downX - this.downX;
			float deltaY = downY - this.downY;
			// The list takes over a move of at least 5 pixels on both axes, so the rest of the
			// gesture reaches onTouchEvent.
			if (Math.abs(deltaX) >= 5.0F && Math.abs(deltaY) >= 5.0F) {
				return true;
			}
			break;
		default:
			break;
		}
		intercepted = super.onInterceptTouchEvent(ev);
		return intercepted;
	}

	public final void closePreviousItem() {
		if (prevItemView != null) {
			closeItem(prevItemView);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean intercepted = true;
		float curX = ev.getX();
		float curY = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.e("ACTION_DOWN", "ACTION_DOWN");
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			Log.e("ACTION_CANCEL", "ACTION_CANCEL");
			// Clears the pressed state on the row and on the list before deciding whether to open
			// or close.
			if (itemView != null)
				itemView.setPressed(false);
			setPressed(false);
			refreshDrawableState();
			// Any release while a menu is open closes both the previous row and the current one.
			if (isItemOpen) {
				closeItem(prevItemView);
				closeItem(itemView);
				return intercepted;
			}

			if (isHorizontalSwipe != null && isHorizontalSwipe) {
				// Opens when the finger ends more than half the menu width left of the press
				// point: with a 200 pixel menu, a drag of over 100 pixels opens it and a shorter
				// one snaps it back.
				if (downX - curX > menuWidth / 2 && touchedPosition != -1) {
					View itemView = this.itemView;
					if (itemView != null) {
						// A fresh handler per animation, so each animation keeps its own progress
						// fields.
						Message msg = new SwipeScrollHandler().obtainMessage();
						msg.obj = itemView;
						msg.arg1 = itemView.getScrollX();
						msg.arg2 = menuWidth;
						msg.sendToTarget();
						isItemOpen = true;
					}
					return intercepted;
				}
				closeItem(itemView);
				return intercepted;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaX = curX - downX;
			float deltaY = curY - downY;
			Log.e("ACTION_MOVE", "ACTION_MOVE");
			if (isHorizontalSwipe == null) {
				boolean isDetected = false;
				// The direction is fixed once one axis moves past 30 pixels and more than twice
				// the other: deltaX -40 with deltaY 10 locks horizontal. Until then the event
				// falls through to the list.
				if (Math.abs(deltaX) > 30 && Math.abs(deltaX) > Math.abs(deltaY) * 2) {
					isHorizontalSwipe = true;
					isDetected = true;
				} else if (Math.abs(deltaY) > 30
						&& Math.abs(deltaY) > Math.abs(deltaX) * 2) {
					isHorizontalSwipe = false;
					isDetected = true;
				}
				if (!isDetected) {
					break;
				}
			}
			if (isHorizontalSwipe) {
				if (isItemOpen && prevItemView != itemView) {
					closeItem(prevItemView);
				}
				if (isItemOpen && prevItemView == itemView) {
					// On the row that is already open, the drag continues from the open offset:
					// with a 200 pixel menu, a rightward move of 50 gives -150 and a scroll of
					// 150.
					deltaX = deltaX - menuWidth;
				}
				// Only leftward drags shorter than the menu width move the row. Scrolling by
				// -deltaX slides the content left, uncovering the menu on the right.
				if (deltaX < 0.0F && deltaX > -menuWidth && itemView != null
						&& touchedPosition != -1) {
					itemView.scrollTo((int) -deltaX, 0);
				}
				// Horizontal moves are consumed so that the list does not also scroll vertically.
				return intercepted;
			} else {
				if (isItemOpen) {
					closeItem(prevItemView);
				}
			}
			break;
		}
		intercepted = super.onTouchEvent(ev);
		return intercepted;
	}

	/**
	 * Animates the row's scroll offset back to 0 and clears the open flag; a null view leaves the
	 * flag unchanged.
	 */
	private void closeItem(View itemView) {
		if (itemView != null) {
			Message msg = new SwipeScrollHandler().obtainMessage();
			msg.obj = itemView;
			msg.arg1 = itemView.getScrollX();
			msg.arg2 = 0;
			msg.sendToTarget();
			isItemOpen = false;
		}
	}

	public final boolean isItemOpen() {
		return isItemOpen;
	}

	/**
	 * @return the menuWidth
	 */
	public final int getMenuWidth() {
		return menuWidth;
	}

	private boolean isAtBottom;
	private boolean isLoading = false;
	private View footerView;
	private ProgressBar progressBar;
	private TextView footerText;
	private OnLoadMoreListener loadMoreListener;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more when the list settles or flings while the last row is visible and no load is
		// pending. isLoading stays true until setFooterLoading or hideFooter is called, so each
		// load needs one of them before the next can start.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				|| scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			if (this.isAtBottom && !isLoading) {
				isLoading = true;
				footerView.setPadding(0, 0, 0, 0);
				setSelection(getCount());
				if (loadMoreListener != null)
					loadMoreListener.onLoadMore();
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer, so this becomes true once the footer itself is
		// visible.
		if (getLastVisiblePosition() == (totalItemCount - 1)) {
			isAtBottom = true;
		} else {
			isAtBottom = false;
		}

	}

	public final void setLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * True shows the spinner with the loading text, and false hides it and shows the no-more-data
	 * text. Both clear isLoading.
	 */
	public final void setFooterLoading(boolean isLoaded) {
		if (footerView == null || progressBar == null || footerText == null)
			return;
		isLoading = false;
		footerView.setBackgroundResource(R.color.common_bg);
		footerText.setVisibility(View.VISIBLE);
		if (isLoaded) {
			progressBar.setVisibility(View.VISIBLE);
			footerText.setText("正在加载中...");
		} else {
			progressBar.setVisibility(View.GONE);
			footerText.setText("没有更多数据加载");
		}
	}

	/**
	 * Clears isLoading and hides the footer's contents while leaving the footer in the list.
	 */
	public final void hideFooter() {
		if (footerView == null || progressBar == null || footerText == null)
			return;
		isLoading = false;
		progressBar.setVisibility(View.GONE);
		footerText.setVisibility(View.GONE);
		footerView.setBackgroundResource(R.color.alpha_bg);

	}

	public interface OnLoadMoreListener {
		public void onLoadMore();

	}

	@Override
	public void setEmptyView(View emptyView) {
		super.setEmptyView(emptyView);
	}
}
