package com.velsaren.widget.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A vertical layout that wraps a scrollable view (T) between a header and a footer: pulling past
 * the start or the end of T shows the header or footer, and releasing it once it shows whole
 * starts a refresh, reported to the refresh listener until {@link #onRefreshComplete()}.
 * Obfuscated callers name these members: a(Mode) setMode, a(b) setOnRefreshListener, a(a_2)
 * setOnLastItemVisibleListener, a(ListAdapter) setAdapter, a(View) setEmptyView, a(true, false)
 * getLoadingLayoutProxy(true, false), j() or r() onRefreshComplete (j() before .a(drawable) is
 * getLoadingLayoutProxy()), l() getRefreshableView, b(Activity) bindActivity, c(boolean)
 * showLoadMore; b is OnRefreshListener (c_() onRefresh), a_2 is OnLastItemVisibleListener (b_()
 * onLastItemVisible), e is OnStateChangedListener (a(State) onStateChanged).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * The header moves half as far as the finger: a pull of 240 px scrolls 120 px.
	 */
	static final float FRICTION = 2.0f;

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
		public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

		/**
		 * MANUAL_REFRESH_ONLY shows the footer but allows no pulling; only setRefreshing can start
		 * a refresh.
		 */
		boolean permitsPullToRefresh() {
			return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
		}

		boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Separate callbacks for a pull from the start and a pull from the end. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh();

		void onPullUpToRefresh();
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	public interface OnStateChangedListener {
		void onStateChanged(State state);
	}

	/** Told when the list is scrolled to its last item, to load the next page. */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/** Told when the list is scrolled to its last item. */
	public interface OnPullUpListener {
		void onPullUp();
	}

	public OnStateChangedListener onStateChangedListener;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private State state = State.RESET;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	T refreshableView;
	FrameLayout refreshableViewWrapper;
	final PullLoadingLayout headerLayout;
	final PullLoadingLayout footerLayout;
	private final int loadingSize;
	private final int touchSlop;
	private float initialY, lastY;
	private boolean beingDragged;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// At a density of 3, the header and footer are 180 px high.
		loadingSize = Math.round(60 * context.getResources().getDisplayMetrics().density);
		headerLayout = new PullLoadingLayout(context, true);
		footerLayout = new PullLoadingLayout(context, false);
		refreshableView = createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
		// The list wrapper has height 0 with weight 1, so it takes whatever the header and footer
		// leave.
		addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
		updateUIForMode();
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether T is scrolled to its very start, so that a pull down shows the header. */
	protected abstract boolean isReadyForPullStart();

	/** Whether T is scrolled to its very end, so that a pull up shows the footer. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			updateUIForMode();
		}
	}

	public final State getState() {
		return state;
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
	}

	/**
	 * Only one kind of refresh listener is kept. Setting either one clears the other.
	 */
	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	/** Shows the header as if it had been pulled and released, and tells the refresh listener. */
	public final void setRefreshing() {
		if (!isRefreshing()) {
			// The header is used unless the mode shows only the footer. PULL_FROM_END and
			// MANUAL_REFRESH_ONLY refresh through the footer; DISABLED, PULL_FROM_START and BOTH
			// use the header.
			currentMode = mode.showHeaderLoadingLayout() || !mode.showFooterLoadingLayout() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
			setState(State.MANUAL_REFRESHING);
		}
	}

	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	public final PullLoadingLayout getFooterLayout() {
		return footerLayout;
	}

	/** The header (includeStart) or else the footer. */
	public final PullLoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		// (false, true) gives the footer. Every other pair gives the header.
		return includeStart || !includeEnd ? headerLayout : footerLayout;
	}

	/** Both the header and the footer. */
	public final ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			public void setLastUpdatedLabel(CharSequence label) {
				headerLayout.setLastUpdatedLabel(label);
				footerLayout.setLastUpdatedLabel(label);
			}

			public void setLoadingDrawable(Drawable drawable) {
				headerLayout.setLoadingDrawable(drawable);
				// The footer gets its own drawable from the shared constant state. One Drawable
				// instance can serve only one view, as its bounds and callback belong to that
				// view.
				footerLayout.setLoadingDrawable(drawable == null ? null : drawable.getConstantState().newDrawable());
			}

			public void setPullLabel(CharSequence label) {
				headerLayout.setPullLabel(label);
				footerLayout.setPullLabel(label);
			}

			public void setRefreshingLabel(CharSequence label) {
				headerLayout.setRefreshingLabel(label);
				footerLayout.setRefreshingLabel(label);
			}

			public void setReleaseLabel(CharSequence label) {
				headerLayout.setReleaseLabel(label);
				footerLayout.setReleaseLabel(label);
			}
		};
	}

	/**
	 * The state changes before the layouts and listeners are told, so a listener calling getState
	 * or isRefreshing sees the new state.
	 */
	final void setState(State state) {
		this.state = state;
		PullLoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
		switch (state) {
			case RESET:
				headerLayout.reset();
				footerLayout.reset();
				scrollTo(0, 0);
				break;
			case PULL_TO_REFRESH:
				layout.pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				layout.releaseToRefresh();
				break;
			case REFRESHING:
			case MANUAL_REFRESHING:
				layout.refreshing();
				// A negative scroll shows the whole header above the list; a positive one shows
				// the whole footer below it.
				scrollTo(0, currentMode == Mode.PULL_FROM_END ? loadingSize : -loadingSize);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh(this);
				} else if (onRefreshListener2 != null) {
					if (currentMode == Mode.PULL_FROM_END) {
						onRefreshListener2.onPullUpToRefresh();
					} else {
						onRefreshListener2.onPullDownToRefresh();
					}
				}
				break;
			default:
				break;
		}
		if (onStateChangedListener != null) {
			onStateChangedListener.onStateChanged(state);
		}
	}

	private void updateUIForMode() {
		headerLayout.setVisibility(mode.showHeaderLoadingLayout() ? VISIBLE : GONE);
		footerLayout.setVisibility(mode.showFooterLoadingLayout() ? VISIBLE : GONE);
		// Negative padding pushes the shown header and footer outside the visible area, one
		// loadingSize each. scrollTo then brings them back into view.
		setPadding(0, mode.showHeaderLoadingLayout() ? -loadingSize : 0, 0, mode.showFooterLoadingLayout() ? -loadingSize : 0);
		// BOTH starts out as PULL_FROM_START; the direction of the first drag then sets
		// currentMode.
		currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
	}

	private boolean isReadyForPull() {
		return (mode.showHeaderLoadingLayout() && isReadyForPullStart())
				|| (mode.showFooterLoadingLayout() && isReadyForPullEnd());
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!mode.permitsPullToRefresh()) {
			return false;
		}
		int action = event.getAction();
		// Up and cancel end the drag here. onTouchEvent may not see them when a child consumes the
		// gesture.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			beingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && beingDragged) {
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			if (isReadyForPull()) {
				// On a DOWN while not ready, initialY and lastY keep the previous gesture's
				// values.
				lastY = initialY = event.getY();
				beingDragged = false;
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			// During a refresh, every move is taken from the child, so the list does not scroll
			// under the header.
			if (isRefreshing()) {
				return true;
			}
			// lastY moves only once a drag starts. Until then, diff is measured from the DOWN
			// point, so small moves add up towards the slop.
			float diff = event.getY() - lastY;
			if (Math.abs(diff) > touchSlop) {
				// A positive diff means the finger moved down, which pulls the header. A negative
				// diff pulls the footer.
				if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
					lastY = event.getY();
					beingDragged = true;
					currentMode = Mode.PULL_FROM_START;
				} else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
					lastY = event.getY();
					beingDragged = true;
					currentMode = Mode.PULL_FROM_END;
				}
			}
		}
		return beingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!mode.permitsPullToRefresh()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					lastY = initialY = event.getY();
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (beingDragged) {
					lastY = event.getY();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (beingDragged) {
					beingDragged = false;
					// Without a refresh listener, a release past the threshold only resets.
					if (state == State.RELEASE_TO_REFRESH && (onRefreshListener != null || onRefreshListener2 != null)) {
						setState(State.REFRESHING);
					} else if (!isRefreshing()) {
						setState(State.RESET);
					}
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	/** Moves the header or footer into view by half the distance pulled and updates the state. */
	private void pullEvent() {
		// The clamp keeps a pull the wrong way at 0. Example: header, initialY 100, lastY 340
		// gives −240, so the scroll is −120.
		float pulled = currentMode == Mode.PULL_FROM_END ? Math.max(initialY - lastY, 0) : Math.min(initialY - lastY, 0);
		int scroll = Math.round(pulled / FRICTION);
		scrollTo(0, scroll);
		if (scroll != 0 && !isRefreshing()) {
			// With loadingSize 180, a scroll of −120 gives PULL_TO_REFRESH and a scroll of −200
			// gives RELEASE_TO_REFRESH. The state is set only on crossing, so listeners hear each
			// change once.
			if (state != State.PULL_TO_REFRESH && loadingSize >= Math.abs(scroll)) {
				setState(State.PULL_TO_REFRESH);
			} else if (state == State.PULL_TO_REFRESH && loadingSize < Math.abs(scroll)) {
				setState(State.RELEASE_TO_REFRESH);
			}
		}
	}
}
