/*
 * Shows a banner carousel made of a CycleViewPager fed by an inner adapter, a row of indicator
 * dots, and a title that follows the selected banner. setImageResources must run first: it builds
 * one dot per entry, installs the adapter and posts the first auto-advance. The timer task moves
 * the pager one page, and when the pager's scroll state returns to 0 the page listener posts the
 * task again, so the cycle keeps going until it is stopped. Touching the pager cancels the pending
 * task, and lifting the finger reposts it. The adapter recycles ImageViews and leaves image
 * loading and clicks to the caller's listener.
 */
package com.velsaren.qandroid.ui.widget;

import android.content.Context;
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
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class ImageCycleView1 extends LinearLayout {

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 图片轮播视图
     */
    CycleViewPager mBannerPager = null;
    /**
     * 滚动图片视图适配器
     */
    private ImageCycleAdapter mAdvAdapter;
    /**
     * 图片滚动当前图片下标
     */
    int mImageIndex = 1;
    /**
     * 图片轮播指示器控件
     */
    private ViewGroup mGroup;
    /**
     * @Fields mImageView : 图片轮播指示器
     */
    private ImageView mImageView = null;
    /**
     * 滚动图片指示器视图列表
     */
    ImageView[] mImageViews = null;
    /**
     * Entries last passed to setImageResources, and null until then, which getImagesSize reports
     * as 0. The timer task and the page listener use its size as the modulus for pager positions.
     */
    List<BannersEntity> bannersEntities;

    private TextView titleTv;// 标题


    private float mScale;

    public ImageCycleView1(Context context) {
        this(context, null);

    }

    /**
     * 初始化相关资源
     *
     * @param context
     * @param attrs
     */
    public ImageCycleView1(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        mScale = context.getResources().getDisplayMetrics().density;

        // Inflates with this view as the root, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(context).inflate(2130903361,
                this);
        mBannerPager = (CycleViewPager) findViewById(R.id.cycle_view_pager1);
        titleTv=(TextView) findViewById(R.id.title_tv);
        //设置图片滚动监听
        mBannerPager.setOnPageChangeListener(new GuidePageChangeListener());
        //设置手动触摸时停止滚动线程
        mBannerPager.setOnTouchListener(new View.OnTouchListener() {
            // Every touch action except ACTION_UP cancels the pending auto-advance, and ACTION_UP
            // reposts it with a full 3-second delay. Returning false leaves the event to the
            // pager, so swiping still works.
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        startImageTimerTask();
                        break;
                    default:
                        stopImageTimerTask();
                        break;
                }
                return false;
            }
        });

        mGroup = (ViewGroup) findViewById(R.id.viewGroup1);

    }

    /**
     * 载入图片资源视图
     *
     * @param adsList :广告数据列表
     */
    public void setImageResources(List<BannersEntity> adsList,
                                  ImageCycleViewListener listener) {
        // adsList must not be null, because its size is read directly below. An empty list gives
        // an empty dot array, and the timer task checks for that before moving the pager.
        this.bannersEntities = adsList;
        //清除图片指示器视图容器
        mGroup.removeAllViews();
        int size = adsList.size();
        // Dot i pairs with entry i. onPageSelected indexes this array with the pager position
        // reduced modulo the entry count.
        mImageViews = new ImageView[size];
        for (int i = 0; i < size; i++) {
            //指示图片
            mImageView = new ImageView(mContext);
            LayoutParams param = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels: 8 on the left and 10 at the bottom of each dot.
            param.setMargins(8, 0, 0, 10);
            mImageView.setLayoutParams(param);
            mImageViews[i] = mImageView;
            // The first dot starts with the selected background, and onPageSelected moves it as
            // pages change.
            if (i == 0) {
                //默认选中第一张图片
                mImageViews[i]
                        .setBackgroundResource(2130838003);
            } else {
                mImageViews[i]
                        .setBackgroundResource(2130838004);
            }
            //添加到图片指示器视图容器里
            mGroup.addView(mImageViews[i]);
        }
        // A fresh adapter replaces any earlier one, so its recycled-view cache starts empty.
        mAdvAdapter = new ImageCycleAdapter(mContext, adsList, listener);
        //把图片适配器添加到视图里
        mBannerPager.setAdapter(mAdvAdapter);
        //开始图片滚动任务
        startImageTimerTask();
    }

    /**
     * 设置增加的LayoutParams
     *
     * @param marginBottom
     */
    public void setGroupLayoutParams(int marginBottom) {
        if (mGroup != null) {
            // The cast requires mGroup's parent to be a RelativeLayout. Despite the parameter
            // name, the value becomes the top margin, and the other three margins are reset to 0.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGroup.getLayoutParams();
            params.setMargins(0, marginBottom, 0, 0);
            mGroup.setLayoutParams(params);
        }
    }

    /**
     * 开始图片滚动
     */
    public void startImageCycle() {
        this.startImageTimerTask();
    }

    /**
     * 暂停图片滚动
     */
    public void pushImageCycle() {
        // Only cancels the pending post; a touch release or the pager settling into state 0 posts
        // it again.
        stopImageTimerTask();
    }

    public int getImagesSize() {
        if (bannersEntities == null) {
            return 0;
        }

        return bannersEntities.size();
    }

    /**
     * 开始轮播(手动控制自动轮播与否，便于资源控制)
     */
    final void startImageTimerTask() {
        // Removing first keeps at most one post of the task pending, however often this is called.
        stopImageTimerTask();
        //图片每3秒滚动一次
        mHandler.postDelayed(mImageTimerTask, 3000);
    }

    /**
     * 停止轮播(手动控制自动轮播与否，便于资源控制)
     */
    final void stopImageTimerTask() {
        mHandler.removeCallbacks(mImageTimerTask);
    }

    /**
     * @Fields mHandler : 图片自动轮播Handler
     */
    private Handler mHandler = new Handler();

    /**
     * @Fields mImageTimerTask : 图片自动轮播定时器
     */
    private Runnable mImageTimerTask = new Runnable() {

        // Each post runs once and does not repost itself. The next run is scheduled when the
        // pager's scroll settles into state 0 and the listener calls startImageTimerTask.
        public void run() {
            if (mImageViews != null && mImageViews.length > 0) {
                ++mImageIndex;

                // Keeps the index in [size, 2*size). With 3 entries, 4 becomes 5 and then 5 % 3 +
                // 3 = 5; on the next run 6 gives 0 + 3 = 3.
                mImageIndex = mImageIndex % bannersEntities.size() + bannersEntities.size();
                mBannerPager.setCurrentItem(mImageIndex);
            }
        }
    };

    /**
     * 轮播图片状态监听器
     */
    final class GuidePageChangeListener implements ViewPager.d {

        /**
         * State 0 is the pager's idle state: once a swipe or a timer scroll settles, the next
         * auto-advance is posted 3 seconds later.
         */
        public final void onPageScrollStateChanged(int state) {
            switch (state) {
                case 0:
                    startImageTimerTask();  //开始轮播
                    break;
                default:
                    break;
            }
        }

        public final void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * 页面跳转完后调用
         */
        public final void onPageSelected(int position) {

            // Maps the pager position to an entry index. With 3 entries, position 7 gives 1 and
            // mImageIndex becomes 4, so the timer continues from this page.
            position = position % bannersEntities.size();

            mImageIndex = position + bannersEntities.size();

            if (bannersEntities != null && bannersEntities.size() > 0) {
                // An empty or missing title leaves the previous title text in place.
                if (!StringUtil.isEmpty(bannersEntities.get(position).info_title) && position < bannersEntities.size() && position >= 0) {
                    titleTv.setText(bannersEntities.get(position).info_title);
                }
            }

            // 设置图片滚动指示器背
            mImageViews[position]
                    .setBackgroundResource(2130838003);
            // Every dot except the selected one is reset, so exactly one dot shows the selected
            // background.
            for (int index = 0; index < mImageViews.length; index++) {
                if (position != index) {
                    mImageViews[index]
                            .setBackgroundResource(2130838004);
                }
            }
        }
    }

    /**
     * 广告轮播主要Adapter
     */
    class ImageCycleAdapter extends f {

        /**
         * 图片视图缓存列表
         */
        private List<ImageView> mImageViewCacheList;

        /**
         * 图片资源列表
         */
        List<BannersEntity> mAdList = new ArrayList();
        /**
         * 上下文
         */
        private Context mContext;

        /**
         * 广告图片点击监听回调
         */
        ImageCycleViewListener mImageCycleViewListener;

        /**
         * The list is stored as given, so the adapter and bannersEntities refer to the same list
         * object.
         */
        public ImageCycleAdapter(Context context, List<BannersEntity> adList,
                                 ImageCycleViewListener imageCycleViewListener) {
            mContext = context;
            mAdList = adList;
            mImageCycleViewListener = imageCycleViewListener;
            // Starts empty; destroyItem fills it and instantiateItem drains it.
            mImageViewCacheList = new ArrayList<ImageView>();
        }

        @Override
        public int getCount() {
            return mAdList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return arg0 == arg1;

        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Reduces the position modulo the entry count, so positions past the end of the list
            // reuse entries.
            final int index = position % mAdList.size();// 循环
            String imageUrl = mAdList.get(index).info_pic;
            ImageView imageView = null;
            if (mImageViewCacheList.isEmpty()) {
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                // Reuses the oldest view released by destroyItem; its layout params and scale type
                // were set when it was first created.
                imageView = mImageViewCacheList.remove(0);
            }
            // 设置图片点击监听
            imageView.setOnClickListener(new OnClickListener() {
                // Reports the entry and its reduced index rather than the raw pager position. The
                // NBSEventTraceEngine enter and exit calls wrap the listener callback.
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mImageCycleViewListener.onImageClick(mAdList.get(index), index, v);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // The tag takes this page's URL, replacing any tag left on a recycled view.
            imageView.setTag(imageUrl);
            container.addView(imageView);
            // Loading is left to the caller's listener and is skipped for an empty URL.
            if (!StringUtil.isEmpty(imageUrl)) {
                mImageCycleViewListener.displayImage(imageUrl, imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = (ImageView) object;
            container.removeView(view);
            // The removed view goes to the cache for the next instantiateItem.
            mImageViewCacheList.add(view);

        }

    }

    /**
     * 轮播控件的监听事件
     *
     */
    public static interface ImageCycleViewListener {

        /**
         * 加载图片资源
         *
         * @param imageURL
         * @param imageView
         */
        public void displayImage(String imageURL, ImageView imageView);

        /**
         * 单击图片事件
         *
         * @param imageInfo
         * @param imagePosiition
         * @param imageView
         */
        public void onImageClick(BannersEntity imageInfo, int imagePosiition, View imageView);

    }

}
