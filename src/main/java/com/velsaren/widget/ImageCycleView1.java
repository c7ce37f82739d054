/*
 * Runs a self-advancing banner pager with a row of indicator dots and a title line, built from the
 * ad_cycle_2 layout. setBanners rebuilds the dots, installs a new adapter that loads images
 * through the ImageCycleCallback interface declared in ImageCycleView, and starts the Handler
 * timer. GuidePageChangeListener turns each selected position into a banner index, sets the title,
 * swaps dot backgrounds, and restarts the 3000 ms wait whenever paging goes idle. Banners must be
 * set before the first page selection, because the listener reads the list and the dots array
 * directly.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.R;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.io.http.response.BannersEntity;
import com.velsaren.qandroid.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageCycleView1 extends LinearLayout {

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

    public ImageCycleView1(Context context) {
        this(context, null);
    }

    public ImageCycleView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.ad_cycle_2, this);
        viewPager = (CycleViewPager) findViewById(R.id.full_icon_cycle_viewpager);
        // Unlike in ImageCycleView, the title view keeps the visibility that the layout gives it.
        titleView = (TextView)findViewById(R.id.cycle_item_title_txt);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
        viewPager.setOnTouchListener(new CycleTouchListener(this));
        dotContainer = (ViewGroup) findViewById(R.id.cycle_dots_container);
    }

    /**
     * The Handler binds to the Looper of the constructing thread, and the scroll ticks are
     * delivered there.
     */
    private Handler handler = new Handler();

    /**
     * 装载图片数据设置到视图
     * @param banners 广告数据
     * @param callback 装载图片数据回调
     */
    public final void setBanners(List<BannersEntity> banners, ImageCycleView.ImageCycleCallback callback) {
        // set banners and resume scroll.
        this.banners = banners;
        // Clearing the container first means a second setBanners call replaces the dots instead of
        // adding to them.
        dotContainer.removeAllViews();
        // A null list throws here, and an empty one produces no dots.
        dots = new ImageView[banners.size()];
        // 设置轮播图片下方指示器
        for (int i = 0; i < dots.length; i++) {
            //一定要new对象，否则只有一个dot点
            dotImage = new ImageView(context);
        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	// These are pixel margins: 8 on the left and 10 at the bottom of each dot.
        	params.setMargins(8, 0, 0, 10);
        	dotImage.setLayoutParams(params);
            dots[i] = dotImage;
            // Dot 0 shows as selected until the first onPageSelected repaints the row.
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.banner_selector);
            } else {
                dots[i].setBackgroundResource(R.drawable.ad_indicator_trangle);
            }
            dotContainer.addView(dots[i]);
        }

        // The fresh adapter starts with an empty pool of recycled views tied to this banner list.
        adapter = new ImageCycleAdapter(context, banners, callback);
        viewPager.setAdapter(adapter);
        // Any earlier pending tick is cancelled inside startAutoScroll, so only one timer runs.
        startAutoScroll();
    }

    /**
     * 使用轮播
     */
    public final void startCycle() {
        startAutoScroll();
    }

    /**
     * 停止滚动
     */
    public final void stopCycle() {
        stopAutoScroll();
    }

    public final int getImageCount() {
        // This gives 0 before any banners are set.
        return banners == null ? 0 : banners.size();
    }

    /**
     * 启动自动切换
     */
    final void startAutoScroll() {
        // Cancelling before posting keeps at most one tick queued.
        stopAutoScroll();
        handler.postDelayed(autoScrollTask, 3000);
    }

    /**
     * 停止自动切换
     */
    final void stopAutoScroll() {
        // Only a queued post of this exact task object is removed.
        handler.removeCallbacks(autoScrollTask);
    }

    private Runnable autoScrollTask = new CycleTickRunnable(this);


    /**
     * Removed pages go into recycledViews and are handed out again, oldest first, before any new
     * ImageView is made.
     */
    class ImageCycleAdapter extends PagerAdapter {
        List<BannersEntity> banners = new ArrayList<BannersEntity>();
        ImageCycleView.ImageCycleCallback callback;
        private Context context;
        private List<ImageView> recycledViews;

        public ImageCycleAdapter(Context context, List<BannersEntity> banners, ImageCycleView.ImageCycleCallback callback) {
            this.context = context;
            this.banners = banners;
            this.callback = callback;
            this.recycledViews = new ArrayList<ImageView>();
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            // The item object is the page view itself.
            return view == obj;
        }

        @Override
        public final int getCount() {
            // With zero banners there are no pages, so instantiateItem never divides by zero.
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
            // For example, position 7 with 4 banners maps to index 3.
            final String imageURL = banners.get(index).info_pic;
            ImageView imageView = null;
            
            if (recycledViews.isEmpty()) {
                imageView = new ImageView(this.context);
                imageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));  
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                // A reused view still holds its old listener and tag until they are replaced just
                // below.
                imageView = recycledViews.remove(0);
            }
            
            //BannerClickListener点击事件
            imageView.setOnClickListener(new BannerClickListener2(this, index));
            // The tag is replaced so the view carries its current URL.
            imageView.setTag(imageURL);
        	// The view is in the container before the callback sees it.
        	container.addView(imageView);
            // With no URL the view keeps its previous image.
            if(!StringUtil.isEmpty(imageURL)){
            	callback.loadImage(imageURL, imageView);
            }
            return imageView;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = (ImageView) object;
            container.removeView(view);
            // The next instantiateItem can take this view back out of the pool.
            recycledViews.add(view);
        }
    }
    
    
	final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		
		private ImageCycleView1 outer = ImageCycleView1.this;
        
		@Override
		public final void onPageScrollStateChanged(int state)  {
			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:// 什么都没做。
				// Each return to idle restarts the 3000 ms wait, including after
				// a manual swipe.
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
			
		}
		
		@Override
        public final void onPageSelected(int position) {
			// The banner list must be non-empty here; for example, position 5 with 3 banners gives
			// index 2.
			final int realLen = position % outer.banners.size();
			// For example, index 2 of 3 banners stores 5.
			outer.currentPage = outer.banners.size()+realLen;
            // If the new banner's title is empty, the old title text stays.
            if(outer.banners!=null&&outer.banners.size()>0&& !StringUtil.isEmpty(outer.banners.get(realLen).info_title)){
            	if(realLen<outer.banners.size()&&realLen>=0){
            		outer.titleView.setText(outer.banners.get(realLen).info_title);//设置滚动图片描述文字
            	}
            }
			// Only backgrounds change here, the same property that setBanners set, so the selected
			// look moves from dot to dot.
			outer.dots[realLen].setBackgroundResource(R.drawable.banner_selector);
			for (int i = 0; i < outer.dots.length; i++) {
				if (realLen != i) {
					outer.dots[i].setBackgroundResource(R.drawable.ad_indicator_trangle);
				}
			}
        }
	}
}
