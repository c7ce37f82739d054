/*
 * A banner carousel that shows a list of banner entities in a pager, with one indicator dot per
 * banner and an optional title. setImageResources builds the dots, installs an adapter and starts
 * a timer. The timer posts to mHandler and moves the pager after 3000 ms. Touching the pager stops
 * the timer, and lifting the finger or letting the pager settle restarts it. The timer task and
 * the page listener share mImageIndex and keep it at a banner index plus the banner count.
 */
package com.velsaren.qandroid.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.f;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.BannersEntity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.BitmapUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义轮播控件
 */
public class ImageCycleView extends LinearLayout {
	private Context mContext;
	CycleViewPager mBannerPager = null;
	private float mScale;
	private TextView titleTv;

	private ImageCycleAdapter mAdvAdapter;
	private ImageView mImageView = null;

	private ViewGroup mGroup;
	/**
	 * One dot view per banner, rebuilt by each setImageResources call; onPageSelected indexes it
	 * by the page position modulo the banner count.
	 */
	ImageView[] mImageViews = null;
	int mImageIndex = 1;
	/**
	 * Created on the constructing thread; the timer runnable is only posted to and removed from
	 * this handler.
	 */
	private Handler mHandler = new Handler();
	List<BannersEntity> bannersEntities;

	/**
	 * 轮播控件的监听事件
	 *
	 */
	public static interface ImageCycleViewListener {
		/** 加载图片资源 **/
		public void displayImage(String imageURL, ImageView imageView);

		/** 单击图片事件 **/
		public void onImageClick(BannersEntity info, int postion, View imageView);
	}

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mScale = context.getResources().getDisplayMetrics().density;
		// The layout is inflated into this view, and the lookups below expect it to contain views
		// with the ids banner, tv_title and viewGroup.
		LayoutInflater.from(context).inflate(R.layout.view_cycle_image, this);
		mBannerPager = (CycleViewPager) findViewById(R.id.banner);
		titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setVisibility(GONE);
		mBannerPager.setOnPageChangeListener(new GuidePageChangeListener());
		// Every touch action other than ACTION_UP stops auto-scroll so the pager does not jump
		// mid-drag, and lifting restarts the 3000 ms delay; returning false leaves the gesture to
		// the pager.
		mBannerPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// 开始图片滚动
					startImageTimerTask();
					break;
				default:
					// 停止图片滚动
					stopImageTimerTask();
					break;
				}
				return false;
			}
		});
		mGroup = (ViewGroup) findViewById(R.id.viewGroup);
	}

	/**
	 * 装载图片数据
	 * 
	 * @param pathList
	 * @param imageCycleViewListener
	 */
	public void setImageResources(List<BannersEntity> pathList, ImageCycleViewListener imageCycleViewListener) {
		// The list itself is kept, not copied, and the timer and page listener read it later; with
		// an empty list the timer task does nothing.
		this.bannersEntities = pathList;
		// 清除所有子视图
		mGroup.removeAllViews();

		// 重新添加图片视图及点视图
		int count = pathList.size();
		mImageViews = new ImageView[count];
		for (int i = 0; i < count; i++) {
			mImageView = new ImageView(mContext);
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are raw pixels and are not scaled by mScale.
			params.setMargins(8, 0, 0, 10);
			mImageView.setLayoutParams(params);
			mImageViews[i] = mImageView;
			// Dot 0 starts with the selected drawable as its background; onPageSelected later
			// marks dots through image bitmaps rather than backgrounds.
			if (i == 0) {
				mImageViews[i].setBackgroundResource(R.drawable.node_selected);
			} else {
				mImageViews[i].setBackgroundResource(R.drawable.node_unselected);
			}
			mGroup.addView(mImageViews[i]);
		}

		mAdvAdapter = new ImageCycleAdapter(mContext, pathList, imageCycleViewListener);
		mBannerPager.setAdapter(mAdvAdapter);
		startImageTimerTask();
	}

	public void setGroupLayoutParams(int margin) {
		if (mGroup != null) {
			// The cast requires mGroup's parent to be a RelativeLayout; only the top margin is set
			// and the other three become 0.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGroup.getLayoutParams();
			params.setMargins(0, margin, 0, 0);
			mGroup.setLayoutParams(params);
		}
	}

	/**
	 * 开始轮播
	 */
	public void startImageCycle() {
		startImageTimerTask();
	}

	public void pushImageCycle() {
		stopImageTimerTask();
	}

	public int getImagesSize() {
		if (bannersEntities == null) {
			return 0;
		} else {
			return bannersEntities.size();
		}
	}

	/**
	 * 开启轮播
	 */
	final void startImageTimerTask() {
		// Removing the pending run first keeps at most one post queued, so repeated calls do not
		// stack and speed up the cycle.
		stopImageTimerTask();
		mHandler.postDelayed(mImageTimerTask, 3000);
	}

	/**
	 * 停止轮播
	 */
	final void stopImageTimerTask() {
		mHandler.removeCallbacks(mImageTimerTask);
	}

	/**
	 * 轮播任务
	 */
	private Runnable mImageTimerTask = new Runnable() {
		@Override
		public void run() {
			if (mImageViews != null && !bannersEntities.isEmpty()) {
				mImageIndex++;
				// With 4 banners and index 5, the increment gives 6, and 6 % 4 + 4 = 6. The result
				// always lies in [size, 2*size). An empty list skips the step.
				mImageIndex = mImageIndex % bannersEntities.size() + bannersEntities.size(); // 为使循环轮播后,一回到第一張就少移动一個,因此要加上bannerCount多移动一格
				mBannerPager.setCurrentItem(mImageIndex);// 切换当前显示的图片
			}
		}
	};

	/**
	 * ViewPager适配器
	 */
	class ImageCycleAdapter extends f {
		List<BannersEntity> mAdList = new ArrayList<BannersEntity>();
		private Context mContext;
		ImageCycleViewListener mImageCycleViewListener;
		/**
		 * Views removed by destroyItem wait here and are reused first-in, first-out by
		 * instantiateItem.
		 */
		private List<ImageView> mImageViewCacheList;

		public ImageCycleAdapter(Context context, List<BannersEntity> adList,
				ImageCycleViewListener imageCycleViewListener) {
			mContext = context;
			mAdList = adList;
			mImageCycleViewListener = imageCycleViewListener;
			mImageViewCacheList = new ArrayList<ImageView>();
		}

		@Override
		public int getCount() {
			return mAdList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Example: with 4 banners, position 6 maps to banner 2.
			final int index = position % mAdList.size();
			String imageUrl = mAdList.get(index).info_pic;
			final ImageView imageView;
			// Fresh views fill the parent and are stretched with FIT_XY; otherwise the oldest
			// pooled view is reused.
			if (mImageViewCacheList.isEmpty()) {
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				imageView = mImageViewCacheList.remove(0);
			}
			// The listener is replaced on every reuse, so a click reports this page's index and
			// not the one from the view's previous page.
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					mImageCycleViewListener.onImageClick(mAdList.get(index), index, v);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			// The tag records the URL of the banner the view currently shows.
			imageView.setTag(imageUrl);
			container.addView(imageView);
			if (!StringUtil.isEmpty(imageUrl)) {
				mImageCycleViewListener.displayImage(imageUrl, imageView);
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView view = (ImageView) object;
			container.removeView(view);
			// The removed view goes back to the pool for the next instantiateItem.
			mImageViewCacheList.add(view);
		}
	}

	/**
	 * 轮播控件的滑动事件
	 * 
	 */
	final class GuidePageChangeListener implements ViewPager.d {
		private GuidePageChangeListener() {
		}

		@Override
		public final void onPageScrollStateChanged(int state) {
			// Only state 0, where the scroll has ended, restarts auto-scroll; states 1 and 2 leave
			// the timer stopped.
			switch (state) {
			case 1:// 手势滑动中
				break;
			case 2:// 界面切换中
				break;
			case 0:// 滑动和切换结束
				// 开始图片滚动
				startImageTimerTask();
				break;
			}
		}

		@Override
		public final void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public final void onPageSelected(int index) {
			// Example: with 4 banners, page 6 gives index 2 and mImageIndex 6, so the next timer
			// step goes to 7.
			index = index % bannersEntities.size();
			mImageIndex = index + bannersEntities.size(); // 为使循环轮播后,一回到第一張就少移动一格,因此要多移动一格
			if (bannersEntities != null && bannersEntities.size() > 0) {
				// An empty title leaves the previous title text in place.
				if (!StringUtil.isEmpty(bannersEntities.get(index).info_title) && index < bannersEntities.size() && index >= 0) {
					titleTv.setText(bannersEntities.get(index).info_title);
				}
			}
			// Both dot bitmaps are decoded again on every page change.
			Bitmap ficusImg = BitmapUtils.readBitMap(mContext, R.drawable.node_selected);
			Bitmap nullImg = BitmapUtils.readBitMap(mContext, R.drawable.node_unselected);
			// The selected dot gets the focus bitmap, and the loop then gives every other dot the
			// unselected one.
			mImageViews[index].setImageBitmap(ficusImg);
			for (int i = 0; i < mImageViews.length; i++) {
				if (index != i) {
					mImageViews[i].setImageBitmap(nullImg);
				}
			}

		}
	}
}
