/*
 * A ListView that lets a row slide left to reveal a right-hand menu of fixed width, and shows a
 * load-more footer when scrolled to the bottom. A touch-down records the start point and the
 * touched row, and remembers the previously touched row. Move events decide the gesture direction
 * once, and horizontal drags scroll the row's content. On release the menu opens if dragged past
 * half its width, otherwise it closes, animated by MoveHandler in 10 ms steps. onLoadingMore fires
 * once per bottom reach, and a hideFooterView call must clear the loading flag before it can fire
 * again.
 */
package com.velsaren.qandroid.ui.widget;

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

/**
 * 支持侧滑显示右侧菜单以及底部加载更多的ListView
 */
public class SwipeListView extends ListView implements AbsListView.OnScrollListener {
	// 滑动右侧菜单
	private View mCurrentItemView;
	private View mPreItemView;
	private float mFirstX;
	private float mFirstY;
	/**
	 * Null until a drag is classified, true for horizontal and false for vertical. It is reset on
	 * every touch-down.
	 */
	private Boolean mIsHorizontal;
	/**
	 * Width in pixels the row slides to reveal the menu. It is read from the first attribute of
	 * the view's styleable, or 200 px if absent.
	 */
	private int mRightViewWidth;
	/**
	 * Set true by showRight and false only by a hiddenRight call that actually ran.
	 */
	private boolean mIsShown;
	private final int mDuration = 100;
	/**
	 * Used both as the delay between animation steps in milliseconds and as the distance below
	 * which MoveHandler jumps straight to the target.
	 */
	private final int mDurationStep = 10;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.l);
		mRightViewWidth = (int) array.getDimension(0,200);
		array.recycle();
		
		initFooterView();
		setOnScrollListener(this);
	}

	/**
	 * 如果触摸屏幕的坐标点 出现在某个item的时候，备份上一次显示了的item : mPreItemView = mCurrentItemView;
	 * 当前item：mCurrentItemView = getChildAt(mCurrentViewPos -
	 * getFirstVisiblePosition())
	 * 
	 * 抬起时，如果右侧菜单已显示，且换了item或点在item左边部分，那么隐藏它。
	 * 
	 * isHitCurItemLeft(x) 查看点击事件，有没有在 可以滑动的childView上
	 */

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		int mCurrentViewPos = 0;

		switch (ev.getAction()) {

		// 隐藏右侧菜单
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// On release, an open menu closes if this gesture started on another row or to the
			// left of the menu area.
			if (mIsShown && (mPreItemView != mCurrentItemView || isHitCurItemLeft(x))) {
				hiddenRight(mPreItemView);
			}
			break;
		// Each touch-down starts a fresh gesture: the row under the finger becomes current, and
		// the old current row becomes mPreItemView, the row an open menu belongs to. A touch
		// outside any row (position below 0) leaves both unchanged.
		case MotionEvent.ACTION_DOWN:
			mIsHorizontal = null;
			mFirstX = x;
			mFirstY = y;
			mCurrentViewPos = pointToPosition((int) mFirstX, (int) mFirstY);

			if (mCurrentViewPos >= 0) {
				View getCurrentViewPos = getChildAt(mCurrentViewPos - getFirstVisiblePosition());
				mPreItemView = mCurrentItemView;
				mCurrentItemView = getCurrentViewPos;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			float dx = x - mFirstX;
			float dy = y - mFirstY;

			// 水平和垂直位移都不小于5px时拦截事件
			if (Math.abs(dx) >= 5 && Math.abs(dy) >= 5) {
				return true;
			}
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 手动隐藏已显示的右侧菜单
	 */
	public void hideRightView() {
		if (mPreItemView != null) {
			hiddenRight(mPreItemView);
		}
	}

	// 判断某一点是否是可以滑动的item中的左边部分

	private boolean isHitCurItemLeft(float x) {
		// Example: a list 1080 px wide with a 200 px menu counts any x below 880 as left of the
		// menu.
		return x < getWidth() - mRightViewWidth;
	}

	// 判断滑动方向，能判断时设置mIsHorizontal并返回true
	private boolean judgeScrollDirection(float dx, float dy) {

		boolean canJudge = true;

		// A direction is chosen only after more than 30 px along one axis and more than twice the
		// other. Example: dx -40, dy 10 gives horizontal, while dx 20, dy 20 stays undecided.
		if (Math.abs(dx) > 30 && Math.abs(dx) > Math.abs(dy) * 2) {
			mIsHorizontal = true;
		} else if (Math.abs(dy) > 30 && Math.abs(dy) > Math.abs(dx) * 2) {
			mIsHorizontal = false;

		} else {
			canJudge = false;
		}
		return canJudge;
	}

	/**
	 * clearPressedState()，如果添加了点击事件，此处就需要加上， 否则在滑动右滑菜单的时候，滑动出来的两个view上都 有点击变色，
	 * 过渡效果不好
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.e("ACTION_DOWN", "ACTION_DOWN");
			break;

		case MotionEvent.ACTION_MOVE:
			float dx = x - mFirstX;
			float dy = y - mFirstY;
			Log.e("ACTION_MOVE", "ACTION_MOVE");

			if (mIsHorizontal == null) {
				// While undecided, the event goes to normal list handling and classification is
				// retried on the next move.
				if (!judgeScrollDirection(dx, dy)) {
					return super.onTouchEvent(ev);
				}
			}

			if (mIsHorizontal) {

				// Dragging another row while a menu is open closes the open one first.
				if (mIsShown && mPreItemView != mCurrentItemView) {
					hiddenRight(mPreItemView);
				}

				// When this row's menu is already open, the offset is shifted by the menu width so
				// the drag continues from the open position. Example: with width 200, a drag right
				// of 50 gives dx -150 and the row scrolls to 150.
				if (mIsShown && mPreItemView == mCurrentItemView) {
					dx = dx - mRightViewWidth;
				}

				// Offsets outside the range between closed and fully open are consumed without
				// scrolling. The row never moves right of closed or past the menu width.
				if (dx >= 0 || dx <= -mRightViewWidth || mCurrentItemView == null) {
					return true;
				}
				mCurrentItemView.scrollTo((int) -dx, 0);
				return true;
			} else {
				// A vertical drag closes any open menu and then scrolls the list normally.
				if (mIsShown) {
					hiddenRight(mPreItemView);
				}
				break;
			}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:

			Log.e("ACTION_CANCEL", "ACTION_CANCEL");
			clearPressedState();
			// A release with a menu open only closes it and consumes the event, even if the drag
			// went further left.
			if (mIsShown) {
				hiddenRight(mPreItemView);
				return true;
			} else {
				if (mIsHorizontal != null && mIsHorizontal) {
					// A horizontal swipe left by more than half the menu width opens it, otherwise
					// the row slides back. With 200 px the finger must travel more than 100 px
					// left.
					if (mFirstX - x > mRightViewWidth / 2 && mCurrentItemView != null) {
						showRight(mCurrentItemView);
					} else {
						hiddenRight(mCurrentItemView);
					}
					return true;
				}
			}
			break;
		default:
			break;

		}
		return super.onTouchEvent(ev);
	}

	private void clearPressedState() {
		if (mCurrentItemView != null) {
			mCurrentItemView.setPressed(false);
		}
		setPressed(false);
		refreshDrawableState();
	}

	// 辅助方法

	private void showRight(View view) {
		// Each call makes a new MoveHandler carrying the start scroll offset and the target offset
		// (menu width here, 0 in hiddenRight). The shown flag changes immediately, before the
		// animation runs.
		MoveHandler mHandler = new MoveHandler();
		Message msg = mHandler.obtainMessage();
		msg.obj = view;
		msg.arg1 = view.getScrollX();
		msg.arg2 = mRightViewWidth;
		msg.sendToTarget();
		mIsShown = true;
	}

	/**
	 * Does nothing until some row has been touched, or when no view is given.
	 */
	public void hiddenRight(View view) {
		if (mCurrentItemView != null && view != null) {
			MoveHandler mHandler = new MoveHandler();
			Message msg = mHandler.obtainMessage();
			msg.obj = view;
			msg.arg1 = view.getScrollX();
			msg.arg2 = 0;
			msg.sendToTarget();
			mIsShown = false;
		}
	}

	/**
	 * 右侧按钮是否展开 visible
	 */

	public boolean getIsShow() {
		return mIsShown;
	}

	public int getRightViewWidth() {

		return mRightViewWidth;
	}

	public void setRightViewWidth(int mRightViewWidth) {
		this.mRightViewWidth = mRightViewWidth;
	}

	/**
	 * 
	 * fromX:先保存初始的x值
	 * 
	 * stepX:在一段时间内移动的距离,包括方向
	 * 
	 * toX:移动目标X轴点
	 */

	@SuppressLint("HandlerLeak")
	class MoveHandler extends Handler {

		/**
		 * The first message starts an animation and later self-sent empty messages advance it.
		 * They are told apart by stepX, which is 0 only between animations.
		 */
		View view;
		int toX;
		int stepX = 0;
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Setup runs only for a message arriving while stepX is 0. One arriving while this
			// handler is mid-animation is dropped.
			if (stepX == 0) {
				if (mIsInAnimation) {
					return;
				}

				mIsInAnimation = true;
				view = (View) msg.obj;
				fromX = msg.arg1;
				toX = msg.arg2;
				// 计算需要滑动的步长
				stepX = (int) ((toX - fromX) * 10 / 100.0);

				if (stepX < 0 && stepX >= 0) {
					stepX = -1;
				} else if (stepX > 0 && stepX <= 0) {
					stepX = 1;
				}
				// 如果移动量很小直接完成
				if (Math.abs(toX - fromX) < mDurationStep) {
					view.scrollTo(toX, 0);
					animatioOver();
					return;
				}
			}

			fromX += stepX;
			// The end is detected only once fromX passes toX, and then it is clamped. Example: 0
			// to 200 reaches 200 after ten steps and needs an eleventh (220, clamped to 200) to
			// finish, about 110 ms in all.
			boolean isLastStep = (stepX > 0 && fromX > toX) || (stepX < 0 && fromX < toX);
			if (isLastStep) {
				fromX = toX;
			}
			view.scrollTo(fromX, 0);
			invalidate();

			if (!isLastStep) {
				// The next frame is an empty message. stepX is nonzero, so setup is skipped and
				// the stored view and target are reused.
				this.sendEmptyMessageDelayed(0, mDurationStep);
			} else {
				animatioOver();
			}
		}

		// 结束一次完整的移动滑动动画
		private void animatioOver() {
			// Resetting stepX to 0 lets the next message start a new animation.
			mIsInAnimation = false;
			stepX = 0;
		}

		private boolean mIsInAnimation = false;

		int fromX;
	}
	
	private View footerView;// footerview
	private ProgressBar footProgressBar;
	private TextView load_more;

	private boolean isLoadingMore = false;// 是否正在加载更多...
	private OnLoadMoreListener mOnRefershListener;//加载的接口
	private boolean isScrollToBottom; // 判断状态，是否是滑动到底部
	private boolean isShow;

	private int footerViewHeight;
	private void initFooterView() {
		// The footer is added at construction, before any adapter is set, and stays in the list.
		// Only its content is switched by the show and hide methods.
		footerView = View.inflate(getContext(), R.layout.item_prompt_footer, null);
		footerView = View.inflate(getContext(), R.layout.item_prompt_footer, null);// 加载listview底部“加载更多”布局
		footProgressBar = ((ProgressBar) footerView.findViewById(R.id.progress_bar));
		load_more = (TextView) footerView.findViewById(R.id.tv_tip);

		// 先添加footer，再设置adapter
		this.addFooterView(footerView);
	}
	
	 @Override
     public void onScrollStateChanged(AbsListView view,int scrollState) {
         // Load-more fires when scrolling stops or flings at the bottom while no load is in
         // progress. isLoadingMore then blocks further calls until a hideFooterView variant clears
         // it.
         if (scrollState == SCROLL_STATE_IDLE
                 || scrollState == SCROLL_STATE_FLING) {            
                 if (isScrollToBottom && !isLoadingMore) {
                     isLoadingMore = true;
                     footerView.setPadding(0, 0, 0, 0);
                     // Selecting position getCount() scrolls so the footer is in view.
                     setSelection(getCount());
                     if (mOnRefershListener != null) {
         				mOnRefershListener.onLoadingMore();
         			}
                 }
         }
     }
     public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
    	 // totalItemCount includes the footer, so the bottom counts as reached when the footer row
    	 // is the last visible one.
    	 if (getLastVisiblePosition() == (totalItemCount - 1)) {
             isScrollToBottom = true;
         } else {
             isScrollToBottom = false;
         }
     }
     
 	
 	/**
 	 * 加载更多的接口
 	 *
 	 */
 	public interface OnLoadMoreListener{
 		public void onLoadingMore();
 	}
 	public void setOnLoadMoreListener(OnLoadMoreListener listener){
 		mOnRefershListener = listener;
 	}
 	
 	/**
 	 * @param isShowButton true 显示正在加载，false 显示没有更多数据
 	 */
 	public void hideFooterView(boolean isShowButton) {
 		// Clears the loading flag and keeps the footer text visible. The argument picks the
 		// loading message with spinner, or the no-more-data message without it.
 		if (footerView != null && footProgressBar != null && load_more != null) {
 			isLoadingMore = false;
 			footerView.setBackgroundResource(R.drawable.all_white_selector);
 			load_more.setVisibility(View.VISIBLE);
 			if (isShowButton) {
 				footProgressBar.setVisibility(View.VISIBLE);
 				load_more.setText("正在加载中...");
 			} else {
 				footProgressBar.setVisibility(View.GONE);
 				load_more.setText("没有更多数据加载");
 			}
 		}
 	}
 	/**
 	 * 隐藏正常
 	 * 	 */
 	public void hideFooterView() {
 		// Clears the loading flag and hides spinner and text, leaving the footer row empty but in
 		// place.
 		if (footerView != null && footProgressBar != null && load_more != null) {
 			isLoadingMore = false;
 			footProgressBar.setVisibility(View.GONE);
 			load_more.setVisibility(View.GONE);
 			footerView.setBackgroundResource(R.drawable.jiesuan_selector);
 		}
 	}
 	/**
 	 * 显示
 	 * 	 */
 	public void showFooterView() {
 		// Does not touch isLoadingMore, so it does not re-enable load-more on its own.
 		if (footerView != null && footProgressBar != null && load_more != null) {
 			footProgressBar.setVisibility(View.VISIBLE);
 			load_more.setVisibility(View.VISIBLE);
 			footerView.setBackgroundResource(R.drawable.jiesuan_selector);
 		}
 	}
	@Override
	public void setEmptyView(View emptyView) {
		super.setEmptyView(emptyView);
	}
}
