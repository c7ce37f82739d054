/*
 * Builds an auto-rotating image carousel from a list of banners, with one page per banner that has
 * a non-empty picture, one position dot per banner, and the banner title shown for the selected
 * page. A single-thread scheduled executor advances currentItem every three seconds and posts an
 * empty message to a Handler, which then moves the pager. Manual swipes write currentItem back
 * through the page listener, so rotation carries on from there. The constructor builds the views
 * and starts the timer, stopTimer shuts the executor down, and setList rebuilds everything from a
 * new list.
 */
package com.velsaren.qandroid.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.f;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.BannersEntity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BannerView {
    private View bannerView;
    ChildViewPager viewPager;
    /**
     * Created for the first banner that has a picture and reused for the rest.
     */
    private ImageLoader imageLoader;
    int currentItem = 0;
    private ImageView[] imageViews;
    private List<ImageView> viewList;
    private List<BannersEntity> banners;
    private LinearLayout positionLl;
    private TextView titleTv;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Built without a Looper argument, so it delivers on the thread that constructs BannerView;
     * the message carries nothing, and the handler applies whatever value currentItem holds at
     * that moment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }
    };
    private Context context;

    public BannerView(Context context, List<BannersEntity> banners) {
        super();
        this.context = context;
        this.banners = banners;
        initView();
        startTimer();
    }

    private void initView() {
        viewList = new ArrayList<>();
        bannerView = LayoutInflater.from(context).inflate(R.layout.banner, null);
        viewPager = (ChildViewPager) bannerView.findViewById(R.id.vp);
        titleTv = (TextView) bannerView.findViewById(R.id.tv_title);
        positionLl = (LinearLayout) bannerView.findViewById(R.id.ll_position_point);

        viewPager.setAdapter(new MyAdapter());
        viewPager.setOnPageChangeListener(new MyPageChangeListener());

        addDynamicView();
    }

    public View getView() {
        return bannerView;
    }

    private void addDynamicView() {
        if (banners != null && banners.size() != 0) {
            for (int i = 0; i < banners.size(); i++) {
                // Banners with an empty picture get no page but still get a dot, so page positions
                // match banner indices only when every banner has a picture.
                if (!StringUtil.isEmpty(banners.get(i).info_pic)) {
                    final ImageView imageView = new ImageView(context);
                    if (imageLoader == null) {
                        imageLoader = new ImageLoader(context);
                    }
                    imageLoader.displayImage(banners.get(i).info_pic, imageView);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    viewList.add(imageView);
                }
            }
            imageViews = new ImageView[banners.size()];
            for (int i = 0; i < banners.size(); i++) {
                ImageView imageView = new ImageView(context);
                // Dot size and padding are raw pixels, not dp.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
                imageView.setPadding(5, 0, 5, 0);
                imageViews[i] = imageView;
                // The first dot starts focused to match the pager's first page.
                if (i == 0) {
                    imageViews[i]
                            .setImageDrawable(context.getResources().getDrawable(R.drawable.dot_focus));
                } else {
                    imageViews[i].setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.dot_normal));
                }
                positionLl.addView(imageViews[i]);
            }
        }
    }

    public class MyAdapter extends f {

        // 获得页面的总数
        @Override
        public int getCount() {
            // The page count is the size of viewList, which skips banners with no picture.
            return viewList.size();
        }

        // 判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the key, so an identity comparison is
            // enough.
            return arg0 == (arg1);
        }

        // 使view脱离父控件
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        // 返回一个对象，这个对象表明了PagerAdapter选择哪个对象放在当前的ViewPager中 container:容器 position:位置
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = viewList.get(position);
            ((ViewPager) container).addView(view);
            return view;
        }

    }

    private void startTimer() {
        // 创建一个线程池
        if (scheduledExecutorService == null) {
            // The executor is created once; the first advance comes after one second and then
            // repeats every three seconds.
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        // 三秒刷新一次
        scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 1, 3, TimeUnit.SECONDS);

    }

    public void stopTimer() {
        // startTimer does not recreate the executor afterwards, because the field stays non-null.
        scheduledExecutorService.shutdown();
    }

    public void setList(List<BannersEntity> list) {
        if (list != null) {
            list.size();
        }
        if (this.banners != list) {
            // When a different list is passed, the old list's contents are cleared first, which
            // empties the list object the caller passed in earlier.
            this.banners.clear();
        }
        this.banners = list;
        if (context != null) {
            // Inflates a fresh bannerView and pager, so a View obtained earlier from getView is no
            // longer updated and callers must fetch it again.
            initView();
        }
    }

    // Banner轮播定时任务
    class ViewPagerTask implements Runnable {
        private ViewPagerTask() {
        }

        @Override
        public void run() {
            // Wraps around: with 3 pages and currentItem 2, (2 + 1) % 3 gives 0. With no pages the
            // modulo divides by zero, and the executor stops this periodic task.
            currentItem = (currentItem + 1) % viewList.size();
            handler.obtainMessage().sendToTarget();
        }
    }

    // 事件监听 页面切换后调用 position:新的页面的位置
    public class MyPageChangeListener implements ViewPager.d {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            // Keeps the timer in step with manual swipes, so the next automatic advance goes to
            // position + 1.
            currentItem = position;
            BannersEntity banner = banners.get(position);
            titleTv.setText(banner.info_title);
            for (int i = 0; i < imageViews.length; i++) {
                if (position == i) {
                    imageViews[i].setImageDrawable(context.getResources().getDrawable(
                            R.drawable.dot_focus));
                } else {
                    imageViews[i].setImageDrawable(context.getResources().getDrawable(
                            R.drawable.dot_normal));
                }
            }
            NBSEventTraceEngine.onPageSelectedExit();
        }

    }
}
