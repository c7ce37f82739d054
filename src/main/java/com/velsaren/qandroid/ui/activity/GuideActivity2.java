/*
 * Runs the first-launch guide: four full-screen images in a ViewPager with a row of dots and a
 * sliding indicator, unless the guide flag is already cached or the info build is on, in which
 * case it goes straight to MainActivity. initView picks the path, and on the guide path it calls
 * setupPages to build the pages and dots, then attaches GuideAdapter and GuidePageListener.
 * Revealing the buttons is handed to a delayed runnable and an H5-ready broadcast callback. The
 * page listener shows the start button on the last page only while the skip button is visible.
 */
package com.velsaren.qandroid.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ConfigResponse;
import com.velsaren.qandroid.io.http.response.MatchLiaoqiuAdvResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.H5PackageUtil;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GuideActivity2 extends BaseActivity {

    /**
     * Set to this in initView and read by the static request methods to get the version name.
     */
    Context context;

    /**
     * Pixel distance the indicator moves per page in GuidePageListener; while it is 0 the
     * indicator stays at left margin 0.
     */
    int pageWidth;

    /**
     * The length of this array is the page count for setupPages, GuideAdapter.getCount and the
     * last-page test in onPageSelected.
     */
    static final int[] imageResIds = new int[]{//图片资源Id引用数组
            R.drawable.guide_1,
            R.drawable.guide_2,
            R.drawable.guide_3,
            R.drawable.guide_4
    };

    Button startButton, skipButton;
    ViewPager viewPager;
    LinearLayout indicatorLayout;
    private View indicatorView;
    private ArrayList<View> pageViews;
    private GuideAdapter adapter;
    private LayoutInflater inflater;
    private BroadcastReceiver h5InitReceiver;

    // 请求当前版本的配置文件
    static void requestConfigFile(GuideActivity2 activity) {
        OkHttpClientManager.getAsyn(AppConstant.isInfo
                ? "http://" + Config.getApiHost().replace("9443", "8050").replace("api.", "www.")
                + "/android_info/config_" + AndroidUtil.getVerName(activity.context) + ".json"
                : "http://" + Config.getApiHost().replace("9443", "8050").replace("api.", "www.") + "/android/config_"
                + AndroidUtil.getVerName(activity.context) + ".json", null, new GuideConfigCallback(activity), String.class);
    }

    // 请求论坛配置
    static void requestForumConfig(GuideActivity2 activity) {
        // Query parameters conf_type=0 and os=Android; the reply is parsed as ConfigResponse for
        // GiveGameConfigCallback.
        Map<String, Object> map = new HashMap<>();
        map.put("conf_type", 0);
        map.put("os", "Android");
        OkHttpClientManager.getAsyn("/forum/api/conf/qry_conf", map, new GiveGameConfigCallback(activity), ConfigResponse.class);
    }

    // 请求分享详情的广告
    static void requestShareAdverts(GuideActivity2 activity) {
        // Asks only for adverts with code SHARE_DETAIL, parsed as MatchLiaoqiuAdvResponse.
        Map<String, Object> map = new HashMap<>();
        map.put("adv_cd", "SHARE_DETAIL");
        OkHttpClientManager.getAsyn("/app-web/api/advert/qry_adverts", map, new MatchAdvShareCallback(activity),
                MatchLiaoqiuAdvResponse.class);
    }

    @Override
    public Integer getLayout() {
        return R.layout.act_guide2;
    }

    @Override
    public void initView() {
        context = this;
        // 读取引导页是否已显示过
        String isGuideShowed = Config.getConfigCache(false, "is_user_guide_showed");
        String checkType = Config.getConfigCache(false, "checkType");
        AppConstant.checkType = checkType;
        // 延迟1.5秒加载数据
        new Handler().postDelayed(new Guide2LoadDataRunnable(this), 1500);
        // 引导页已显示过或为资讯版时直接进入主页
        if (!StringUtil.isEmpty(isGuideShowed) || AppConstant.isInfo) {
            // The data-load runnable was posted above, so it runs on this path too. The flag is
            // overwritten with "2", and the return skips all view setup, so h5InitReceiver stays
            // null.
            openMainActivity();
            Config.putConfigCache(false, "is_user_guide_showed", "2");
            Config.updateConfigCache(false);
            return;
        }
        // Must be set before setupPages, which inflates each page with it.
        inflater = LayoutInflater.from(context);
        // 获取页面控件
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        indicatorLayout = (LinearLayout) findViewById(R.id.guide_indicator_layout);
        indicatorView = findViewById(R.id.guide_indicator);
        startButton = (Button) findViewById(R.id.guide_start_btn);
        skipButton = (Button) findViewById(R.id.guide_skip_btn);

        // The flag is written before the user has seen any page, so even leaving mid-guide makes
        // the next launch skip it, because any non-empty value counts as shown.
        Config.putConfigCache(false, "is_user_guide_showed", "1");
        Config.updateConfigCache(false);
        // Waits 10 ms when H5PackageUtil already has a result, otherwise 5000 ms.
        new Handler().postDelayed(new Guide2ShowButtonsRunnable(this), H5PackageUtil.getInstance(context).isH5Result() ? 10 : 5000);
        //立即体验按钮
        startButton.setOnClickListener(new Guide2NextClickListener(this));
        //跳过按钮
        skipButton.setOnClickListener(new Guide2SkipClickListener(this));
        // 创建引导页面和指示点
        setupPages();
        // new这个adapter
        adapter = new GuideAdapter();
        // 设置这个viewpager的adapter
        viewPager.setAdapter(adapter);
        // 设置viewpager的监听器
        viewPager.setOnPageChangeListener(new GuidePageListener());
        // H5包就绪时显示按钮
        h5InitReceiver = AndroidUtil.registerReceiver(context, H5PackageUtil.BROADCAST_H5_INIT_SUCCESS, new GuideReceiverCallback(this));
    }

    /**
     * Inflates one guide_item per image with CENTER_CROP scaling, then adds one dot per page to
     * indicatorLayout and waits for the layout pass through GuideLayoutListener.
     */
    private void setupPages() {

        pageViews = new ArrayList<View>();
        for (int i = 0; i < imageResIds.length; i++) {
            //加载一个xml页面布局，作为一个页面导入

            View view = inflater.inflate(R.layout.guide_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.guide_image);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundResource(imageResIds[i]);
            //将页面装载
            pageViews.add(view);
        }
        // Each dot is 6dp square, and every dot except the first gets a 4dp left margin, so four
        // dots span 4×6 + 3×4 = 36dp.
        for (int i = 0; i < pageViews.size(); i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.guide_bg);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AndroidUtil.dp2px(context, 6.0F), AndroidUtil.dp2px(context, 6.0F));
            if (i > 0)
                layoutParams.leftMargin = AndroidUtil.dp2px(context, 4.0F);
            view.setLayoutParams(layoutParams);
            indicatorLayout.addView(view);
        }
        //监听引导点布局完成
        indicatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutListener(this));
    }

    @Override
    public void onSuccess(HttpAction action, JSON json) {

    }

    @Override
    public void initData() {

    }

    // viewpager的适配器
    class GuideAdapter extends PagerAdapter {
        private GuideActivity2 host;

        GuideAdapter() {
            super();
            // Keeps the outer activity so the overrides can reach pageViews.
            host = GuideActivity2.this;
        }

        /**
         * @return 页面总数
         */
        @Override
        public final int getCount() {
            // Matches the size of pageViews, because setupPages builds exactly one view per image.
            return imageResIds.length;
        }

        /**
         * 判断是否由对象生成界面
         */
        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * 初始化position位置上的界面
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Reuses the view built in setupPages instead of inflating a new one, and returns that
            // same view as the key, so the identity check in isViewFromObject matches.
            container.addView(host.pageViews.get(position));
            return host.pageViews.get(position);
        }

        /**
         * 销毁position位置上的界面
         */
        @Override
        public final void destroyItem(ViewGroup container, int position,
                                      Object object) {
            // Only detaches the view from the pager; pageViews still holds it, so instantiateItem
            // can add it again.
            container.removeView((View) object);
        }
    }

    class GuidePageListener implements ViewPager.OnPageChangeListener {
        private GuideActivity2 host;

        GuidePageListener() {
            host = GuideActivity2.this;
        }

        /**
         * 当前页面滑动时执行该函数
         *
         * @param position             页面位置
         * @param positionOffset       页面偏移量
         * @param positionOffsetPixels 偏移像素数
         */
        @Override
        public final void onPageScrolled(int position, float positionOffset,
                                         int positionOffsetPixels) {
            int fromRight;
            // 计算偏移的像素数
            int offset = (int) (host.pageWidth * positionOffset);
            // Margin = pageWidth × position + pageWidth × offset; with pageWidth 20, position 1
            // and offset 0.5 the margin is 20 + 10 = 30 px.
            fromRight = host.pageWidth * position + offset;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) host.indicatorView
                    .getLayoutParams();
            params.leftMargin = fromRight;
            // 更新指示器位置
            host.indicatorView.setLayoutParams(params);
        }

        /**
         * 当前页面发生改变时执行该函数
         */
        @Override
        public final void onPageSelected(int position) {
            // Index 3 is the last of the four pages; the start button appears there only if the
            // skip button is already showing, and it is hidden on every other page.
            if (position == imageResIds.length - 1) {
                if (host.skipButton.isShown())
                    host.startButton.setVisibility(View.VISIBLE);
            } else {
                host.startButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * finish() removes the guide from the back stack, so Back from MainActivity does not return
     * here.
     */
    final void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 在onPause中记录当前Activity的结束
        JPushInterface.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在onResume中记录当前Activity的开始
        JPushInterface.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Null when initView took the early-return path, because the receiver is registered only
        // on the guide path.
        if (h5InitReceiver != null) {
            AndroidUtil.unregisterReceiver(context, h5InitReceiver);
        }
        super.onDestroy();
    }

}
