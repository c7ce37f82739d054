/*
 * Shows a paging banner strip with one indicator dot per banner and a title view, and advances it
 * on its own every 3000 ms. setBanners builds the dots, gives the list and the caller's
 * ImageCycleCallback to a new adapter, and starts the timer. The adapter asks the callback to load
 * each page's image and attaches a click listener to each page. Page changes reach
 * GuidePageChangeListener, which maps the pager position to a banner index, updates the title and
 * dots, and rearms the timer whenever scrolling goes idle. The Handler, the banner list and the
 * dots array are shared between these parts, so setBanners must run before any page is selected.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.io.http.response.BannersEntity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageCycleView extends LinearLayout {

    /** 上下文 */
    private Context context;
    /** 图片轮播视图 */
    CycleViewPager viewPager = null;
    /** 滚动图片视图适配器 */
    private ImageCycleAdapter adapter;
    /** 图片轮播指示器控件 */
    private ViewGroup dotContainer;
    /** 滚动图片指示器-视图 */
    private ImageView dotImage = null;
    /** 图片轮播指示器指示 */
    ImageView[] dots = null;
    /** 轮播文字说明的视图 */
    private TextView titleView;
    /** 当前广告项数据 */
    List<BannersEntity> banners;
    /** 当前轮播页 */
    int currentPage = 1;

    /** 手机密度 */
    private float density;

    public ImageCycleView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     * @param context    
     * @param attrs
     */
    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        // Inflating into this view adds the ad_cycle layout as children; the findViewById calls
        // below depend on it.
        LayoutInflater.from(context).inflate(R.layout.ad_cycle, this);
        viewPager = (CycleViewPager) findViewById(R.id.full_icon_cycle_viewpager);
        titleView = (TextView)findViewById(R.id.cycle_item_title_txt);
        // The title stays hidden, because onPageSelected changes only its text and never its
        // visibility.
        titleView.setVisibility(View.GONE);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
        viewPager.setOnTouchListener(new ImageCycleTouchListener(this));
        dotContainer = (ViewGroup) findViewById(R.id.cycle_dots_container);
    }

    /**
     * 装载数据的回调接口
     */
    public interface ImageCycleCallback {
        /**
         * 加载图片
         * @param imageURL
         * @param imageView
         */
        public void loadImage(String imageURL, ImageView imageView);

        /**
         * 单击图片事件
         * @param banner
         */
        void onBannerClick(BannersEntity banner);
    };

    /**
     * It is created during field initialisation, so it binds to the Looper of the thread that
     * builds the view, and auto-scroll ticks run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * 装载图片数据设置到视图
     * @param banners 广告数据
     * @param callback 装载图片数据回调
     */
    public final void setBanners(List<BannersEntity> banners, ImageCycleCallback callback) {
        // set banners and resume scroll.
        this.banners = banners;
        // Old dots are cleared first, so setBanners can be called again with a new list without
        // stacking indicators.
        dotContainer.removeAllViews();
        // An empty list gives a zero-length array and no dots, while a null list throws here.
        dots = new ImageView[banners.size()];
        // 设置轮播图片下方指示器
        for (int i = 0; i < dots.length; i++) {
            //一定要new对象，否则只有一个dot点
            dotImage = new ImageView(context);
        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	// Margins are raw pixels: 8 to the left of each dot and 10 below it.
        	params.setMargins(8, 0, 0, 10);
        	dotImage.setLayoutParams(params);
            dots[i] = dotImage;
            // Index 0 is marked as selected until onPageSelected repaints the dots.
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.banner_selector);
            } else {
                dots[i].setBackgroundResource(R.drawable.ad_indicator_trangle);
            }
            dotContainer.addView(dots[i]);
        }

        // Each call builds a new adapter, so the pool of recycled views and the list always match
        // the current banners.
        adapter = new ImageCycleAdapter(context, banners, callback);
        viewPager.setAdapter(adapter);
        // startAutoScroll cancels any pending tick first, so repeated setBanners calls still leave
        // a single timer.
        startAutoScroll();
    }
    
    /**
     * 设置指示圆点距离顶部的高度
     * @param dpTop
     */
    public final void setDotsTopMargin(int dpTop) {
    	if (dotContainer != null) {
    		// The cast requires the container's parent to be a RelativeLayout; any other parent
    		// throws ClassCastException. dpTop goes to setMargins unchanged, and the other three
    		// margins are reset to 0.
    		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dotContainer.getLayoutParams();
    		layoutParams.setMargins(0, dpTop, 0, 0);
    		dotContainer.setLayoutParams(layoutParams);
    	}
    }

    public final void startCycle() {
        startAutoScroll();
    }

    public final void stopCycle() {
        stopAutoScroll();
    }

    public final int getBannerCount() {
        // This returns 0 until setBanners has run.
        return banners == null ? 0 : banners.size();
    }

    /**
     * 启动自动切换
     */
    final void startAutoScroll() {
        // Removing first keeps at most one pending tick, so calling start twice does not double
        // the pace.
        stopAutoScroll();
        handler.postDelayed(autoScrollTask, 3000);
    }

    /**
     * 停止自动切换
     */
    final void stopAutoScroll() {
        // This drops only a pending post of this task object; a tick that is already running still
        // finishes.
        handler.removeCallbacks(autoScrollTask);
    }

    /**
     * 自动切换任务,通过Handler不断循环执行实现自动切换
     */
    private Runnable autoScrollTask = new ImageCycleTask(this);


    /**
     * Pages are ImageViews kept in a pool: destroyItem parks each removed view, and
     * instantiateItem reuses the oldest parked view before it creates a new one.
     */
    class ImageCycleAdapter extends PagerAdapter {
        List<BannersEntity> banners = new ArrayList<BannersEntity>();
        ImageCycleCallback callback;
        private Context context;
        private List<ImageView> recycledViews;

        public ImageCycleAdapter(Context context, List<BannersEntity> banners, ImageCycleCallback callback) {
            this.context = context;
            this.banners = banners;
            this.callback = callback;
            this.recycledViews = new ArrayList<ImageView>();
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            // Pages are matched by identity with the ImageView that instantiateItem returns as the
            // item object.
            return view == obj;
        }

        @Override
        public final int getCount() {
            // The page count equals the banner count; an empty list yields no pages, so
            // instantiateItem is not reached with a zero divisor.
            return banners.size();
        }

        /**
         * @param container 
         * @param position 该参数动态变化
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
        	/**可使用的索引值 */
            int index = position % banners.size();
            // The modulo maps any position onto a banner; for example, position 5 with 3 banners
            // gives index 2.
            final String imageURL = banners.get(index).info_pic;
            ImageView imageView = null;
            
            if (recycledViews.isEmpty()) {
                imageView = new ImageView(this.context);
                imageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));  
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                // remove(0) takes the oldest parked view, and its click listener and tag are
                // overwritten below.
                imageView = recycledViews.remove(0);
            }
            
            //BannerClickListener点击事件
            imageView.setOnClickListener(new BannerClickListener(this, index));
            // The tag now carries this page's URL, replacing whatever a reused view held before.
            imageView.setTag(imageURL);
        	// The view is attached before loadImage, so the callback always receives a view that
        	// is already in the pager.
        	container.addView(imageView);
            // An empty URL skips loading, and the view keeps whatever drawable it already has.
            if(!StringUtil.isEmpty(imageURL)){
            	callback.loadImage(imageURL, imageView);
            }
            return imageView;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = (ImageView) object;
            container.removeView(view);
            // A parked view lets the next instantiateItem skip allocating a new one.
            recycledViews.add(view);
        }
    }
    
    
	final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		private ImageCycleView outer = ImageCycleView.this;

		@Override
		public final void onPageScrollStateChanged(int state)  {
			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:// 什么都没做。
				// Restarting on every return to idle resets the 3000 ms
				// delay after a manual swipe.
				outer.startAutoScroll();
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:// 正在滑动
				break;
			case ViewPager.SCROLL_STATE_SETTLING:// 滑动完毕
				break;
			}
		}
		
		@Override
		public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			//滑动时..指示器动态效果要在滑动时设置..
		}
		
		@Override
        public final void onPageSelected(int position) {
			// This needs a non-empty banner list; for example, with 3 banners, position 4 gives
			// index 1.
			final int realLen = position % outer.banners.size();
			// For example, index 1 of 3 banners stores 4.
			outer.currentPage = outer.banners.size()+realLen;
            // A banner with an empty title leaves the previous title text in place.
            if(outer.banners!=null&&outer.banners.size()>0&& !StringUtil.isEmpty(outer.banners.get(realLen).info_title)){
            	if(realLen<outer.banners.size()&&realLen>=0){
            		outer.titleView.setText(outer.banners.get(realLen).info_title);//设置滚动图片描述文字
            	}
            }
			// Both indicator bitmaps are decoded again on every page change.
			Bitmap sourceBitmap = BitmapUtils.readBitMap(outer.context, R.drawable.banner_selector);
			Bitmap noSourceBitmap = BitmapUtils.readBitMap(outer.context, R.drawable.ad_indicator_trangle);
			// The selected dot gets the selected bitmap as its image and every other dot gets the
			// plain one, while the backgrounds set in setBanners stay underneath.
			outer.dots[realLen].setImageBitmap(sourceBitmap);
			for (int i = 0; i < outer.dots.length; i++) {
				if (realLen != i) {
					outer.dots[i].setImageBitmap(noSourceBitmap);
				}
			}
        }
	}
}
