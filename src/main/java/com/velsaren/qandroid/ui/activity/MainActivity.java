/*
 * Hosts the app's bottom-tab screen: five tab positions map to fragment tags, and showTab and
 * changeFragment swap fragments in the container. Tabs 0 and 2 are hidden and shown, while the
 * others are detached and attached. lastFragmentTag tracks which fragment is currently active. On
 * the first creation in a process it shows a splash overlay with a timed progress animation and a
 * delayed runnable. Popup acts are queued in listShowActs, and each dialog dismissal calls back
 * into showActDialog until the combined dialog or the combat popup request follows. Two back
 * presses within two seconds finish every activity in Config.activityMap and end the process.
 */
package com.velsaren.qandroid.ui.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.AdvertResponse;
import com.velsaren.qandroid.io.http.response.CheckUpdateResponse;
import com.velsaren.qandroid.io.http.response.CombatPopResponse;
import com.velsaren.qandroid.io.http.response.HomeActResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.service.UpdateInfoService;
import com.velsaren.qandroid.ui.H5PackageUtil;
import com.velsaren.qandroid.ui.MainApplication;
import com.velsaren.qandroid.ui.fragment.WebFragment;
import com.velsaren.qandroid.ui.fragment.community.CommunityFragment;
import com.velsaren.qandroid.ui.fragment.community.NewCircleFragment;
import com.velsaren.qandroid.ui.fragment.home.NewHomePageFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.NewMatchFragment;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertRecommendFragment;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertRecommendFragment3;
import com.velsaren.qandroid.ui.fragment.user.UserCenterFragment;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.MyNotification;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.velsaren.widget.CombatPopDialog;
import com.velsaren.widget.DialogDismissListener;
import com.velsaren.widget.HomeCircularProgressBar;
import com.velsaren.widget.homead.ActDialog;
import com.velsaren.widget.homead.MoreActDialog;
import com.networkbench.agent.impl.NBSAppAgent;
import com.nineoldandroids.animation.ObjectAnimator;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主框架
 */
@NBSInstrumented
public class MainActivity extends BaseFragmentActivity implements OnClickListener, TraceFieldInterface {

    protected String TAG = "MainActivty";

    private RadioGroup menuTab = null;
    /**
     * Starts at -1 so the first showTab call passes its inequality check for any tab index,
     * including 0.
     */
    int currentIndex = -1;
    /**
     * Time of the last unconfirmed back press. Because it starts at 0, the first press always
     * shows the toast instead of exiting.
     */
    private long exitTime = 0;
    private FragmentManager mFragmentManager;
    /**
     * Holds the fragment tags by tab position, filled by initTags. createFragment and
     * createFragment2 compare against these strings to decide which fragment type to build.
     */
    private String[] tags = new String[5];
    String screenSize;

    long clickTime = 0;
    public static String USER_ACTION_REG = "register";
    public static String USER_ACTION_LOGIN = "login";
    private RelativeLayout tv_skip;
    private TextView tv_tip;
    private HomeCircularProgressBar progressBar;
    private boolean isInit = false;
    /**
     * Splash length in milliseconds. initPageIndex uses 3000 instead when the H5 result is already
     * available.
     */
    private int del_time = 5 * 1000;
    private int slidWidth;
    UpdateInfoService msgService;
    /**
     * Once bound, takes the service from the binder, attaches a listener that wraps apkUIHandler,
     * and starts the download. downloadApk must therefore set both apkUIHandler and downloadUrl
     * before it binds.
     */
    ServiceConnection conn = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            msgService = ((UpdateInfoService.UpdateInfoBinder) service).getService();
            msgService.setListener(new ApkProgressListener(apkUIHandler));
            msgService.startDownload(downloadUrl);
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };
    @Override
    public void initView() {
        mContent = this;
        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true).start(this);
        NBSAppAgent.setUserCrashMessage("deviceCode", EquipmentRequest.getDeviceCode(mContent));
        NBSAppAgent.setUserCrashMessage("isInfo",AppConstant.isInfo+"");
        int widthi = mContent.getWindowManager().getDefaultDisplay().getWidth();

        int heighti = mContent.getWindowManager().getDefaultDisplay().getHeight();
        screenSize = widthi +"x" + heighti;
        img_index_bg = (ImageView) findViewById(R.id.img_index_bg);
        ViewGroup.LayoutParams para = img_index_bg
                .getLayoutParams();
        // Background height is the smaller of width×1.4 and height×0.75. For example, on
        // 1080x1920, h=1512 and w=1440, so the image is 1440 pixels tall.
        int h = (int) (widthi * 1.4);
        int w = (int) (heighti * 0.75);
        para.height = h > w ? w : h;
        img_index_bg.setLayoutParams(para);
        // The splash background image is replaced only when a cached URL exists; otherwise the
        // layout's own image stays.
        String url = Config.getConfigCache(false, "main_adv_index");

        if (!StringUtil.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(
                    url,
                    img_index_bg);
        }
        mFragmentManager = getSupportFragmentManager();
        mNotificationManager = (NotificationManager) mContent.getSystemService(Context.NOTIFICATION_SERVICE);
        menuTab = (RadioGroup) this.findViewById(R.id.radiogroup_menu);
        for (int i = 0; i < menuTab.getChildCount(); i++) {
            View v = menuTab.getChildAt(i);
            // Each tab gets its index as a tag, so the single shared click listener can tell which
            // position was tapped.
            v.setTag(i);
            v.setOnClickListener(menuTabClickListener);
        }


        progressBar = (HomeCircularProgressBar) findViewById(R.id.progressBarCircularIndeterminate);

        tv_tip = (TextView) findViewById(R.id.tv_tip);
        // The tip starts visible only if the H5 result is already true. Otherwise h5InitSuccess
        // reveals it when the broadcast arrives.
        tv_tip.setVisibility(H5PackageUtil.getInstance(mContent).isH5Result() ? View.VISIBLE : View.GONE);
        tv_skip = (RelativeLayout) findViewById(R.id.tv_skip);
        tv_skip.setVisibility(View.GONE);
        tv_skip.setOnClickListener(this);
        // 初始化底部菜单选项卡对应的fragment标签
        initTags();

        // Must run after progressBar and tv_skip are looked up, because it animates the first and
        // toggles the second. It also assigns rlayout_index, which the guide check below reads.
        initPageIndex();
        // 设置默认选中的选项卡
        showTab(getIntent().getIntExtra("indexTag", 0));


    // A cached "1" hides the splash overlay, even if initPageIndex has just made the skip button
    // visible.
    String is_user_guide_showed = Config.getConfigCache(false, "is_user_guide_showed");
    if (!StringUtil.isEmpty(is_user_guide_showed) && "1".equals(is_user_guide_showed)) {
        rlayout_index.setVisibility(View.GONE);
    }
         // Static flag set once the view is built; nothing in this class reads it.
         isApp = true;

        initRegister();


    }
    private NotificationManager mNotificationManager;
    private ImageView img_index_bg;

    /**
     * MainApplication.splashShown is static, so only the first MainActivity created in a process
     * shows the splash. Later instances hide the overlay at once.
     */
    private void initPageIndex() {
        rlayout_index = (RelativeLayout) findViewById(R.id.rlayout_index);
        rlayout_index.setOnClickListener(new MainNoopClickListener(this));
        if (MainApplication.splashShown){
            rlayout_index.setVisibility(View.GONE);
            tv_skip.setVisibility(View.GONE);
        }else{
            MainApplication.splashShown=true;
            tv_skip.setVisibility(View.VISIBLE);
            HomeCircularProgressBar mIndeterminateProgressView = progressBar;
            // Chooses 3000 ms when the H5 result is ready, or del_time (5000 ms) when it is not;
            // delayShow below uses the same choice.
            int del = H5PackageUtil.getInstance(mContent).isH5Result() ? 3 * 1000 : del_time;
            // A failure to build or start the animation is swallowed, so the delayed runnable is
            // still posted.
            try {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mIndeterminateProgressView, "progress", 100f);
                animator.setDuration(del);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
            }catch (Exception e){}

            delayShow(H5PackageUtil.getInstance(mContent).isH5Result() ? 3 * 1000 : del_time);
        }

    }

    /**
     * isFirstStart is evaluated before the isInfo check and writes its flag on the first call. On
     * the very first launch the unread-message request is skipped, and it is also skipped whenever
     * isInfo is true.
     */
    final void loadAdv() {
        getAdvs();
        checkUpdate();
        if (!isFirstStart(mContent) && !AppConstant.isInfo) {
            //获取未读消息
            MyNotification.getInstance(mContent).sendQappMsg(mContent);
        }

    }

    /**
     * Runs only when checkType is "app". The request is sent when the cached "updateDate" is empty
     * or differs from today's DateUtil string, so a matching date suppresses the check for the
     * rest of that day.
     */
    private void checkUpdate() {
        //检查更新
        if("app".equals(AppConstant.checkType)) {
            String checkDate = Config.getConfigCache(false, "updateDate");
            String todayDate = DateUtil.getDatetime(System.currentTimeMillis());
            if (StringUtil.isEmpty(checkDate) || !checkDate.equals(todayDate)) {
                Map<String, Object> mapParam = new HashMap<String, Object>();
                mapParam.put("s_m", "Android");
                mapParam.put("d_t", EquipmentRequest.getDeviceCode(mContent));
                mapParam.put("channel_no", AndroidUtil.getMetaData(mContent));
                mapParam.put("app_ver", AndroidUtil.getVerName(mContent));
                mapParam.put("ver_cd", AndroidUtil.getVerCode(mContent));
                mapParam.put("access_token", Config.getAccessToken());

                OkHttpClientManager.getAsyn("/app-web/api/device/check_update", mapParam, new CheckUpdateCallback(this),
                        CheckUpdateResponse.class);
            }
        }
    }
    String downloadUrl;
    Handler apkUIHandler;
    /**
     * Stores the handler and URL for the service connection, then binds with BIND_AUTO_CREATE. The
     * download itself begins in onServiceConnected.
     */
    public void downloadApk(Handler handler, String url) {
        apkUIHandler = handler;
        downloadUrl = url;

        Intent intent = new Intent(this, UpdateInfoService.class);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("last-fragment-tag", lastFragmentTag);
    }

    /**
     * The array position is the tab index used by showTab, changeFragment and setGameFragmentUrl.
     * Indices 0 and 2 get hide/show treatment, and the rest get detach/attach.
     */
    private void initTags() {

        // The home tab keeps the tag of HomePageFragment, an older version of the page that stays out of the build.
        tags[0] = "com.velsaren.qandroid.ui.fragment.home.HomePageFragment";
        tags[1] = NewMatchFragment.class.getName();//赛事
        tags[2] = WebFragment.class.getName();

        tags[3] = ExpertRecommendFragment3.class.getName();

        tags[4] = UserCenterFragment.class.getName();
    }


    /**
     * The Handler is bound to the calling thread's looper, so the runnable runs on that thread
     * after delMillis.
     */
    final void delayShow(long delMillis) {
        new Handler().postDelayed(new H5TimeoutRunnable(this), delMillis);
    }
    private BroadcastReceiver loginSuccessReceiver;
    private BroadcastReceiver h5initSuccessReceiver;
    /**
     * The returned receivers are kept in fields so onDestroy can unregister exactly these
     * instances.
     */
    private void initRegister() {
        loginSuccessReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.qandroid.login.success", new HomeRefreshCallback(this));
        //H5初始化成功广播
        h5initSuccessReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.h5_init_success", new H5InitCallback(this));

    }
    /**
     * isInit makes this run once; later broadcasts do nothing.
     */
    public void h5InitSuccess() {
        if(!isInit) {
            isInit = true;
            tv_tip.setVisibility(View.VISIBLE);
        }
    }

    private UserCenterFragment userCenterFragment;
    private ImageView img_logo_index;

    RelativeLayout rlayout_index;

    /**
     * Without an access token it shows the logged-out icon. With a token, missing user info or a
     * portrait of "default" or empty shows the logged-in icon, and any other value is loaded as an
     * image URL.
     */
    public void upDataUserportrait(CircleImageView img) {
        if (img == null || mContent == null || mContent.isFinishing()) {
            return;
        }
        if (StringUtil.isEmpty(Config.getAccessToken())) {
            img.setImageResource(R.drawable.icon_unlogin);
        } else {
            JSON userJson = Config.getUserInfo();

            if (userJson == null || "default".equals(userJson.get("portrait_pic")) || StringUtil.isEmpty(userJson.get("portrait_pic"))) {
                img.setImageResource(R.drawable.icon_login);
            } else {
                ImageLoader.getInstance().displayImage(userJson.get("portrait_pic"), img);
            }
        }
    }

    private String lastFragmentTag;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回退出程序
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 with exitTime 0 shows the toast and stores 10000. A
            // press at 11500 differs by 1500, which is at most 2000, so the app exits; a press at
            // 13000 would show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();

            } else {
                // The manager is fetched again if it is missing, so notification id 11 is
                // cancelled before exiting.
                if (mNotificationManager == null &&  mContent !=null) {
                    mNotificationManager = (NotificationManager) mContent.getSystemService(Context.NOTIFICATION_SERVICE);
                }
                if (mNotificationManager != null){
                    mNotificationManager.cancel(11);
                }
                exitApp();

            }
            // Back is always consumed here; any other key returns false without reaching the
            // superclass.
            return true;
        }
        return false;
    }

    private void exitApp() {
        // Exceptions from finishing other activities are swallowed, so this activity's finish and
        // System.exit still run. System.exit(0) ends the whole process.
        try {
            for (Class c : Config.activityMap.keySet()) {
                Config.activityMap.get(c).finish();
            }
        }catch (Exception e){}
        finish();
        System.exit(0);
    }


    // 根据tag显示对应的选项卡
    public void showTab(int tag) {
        // Re-selecting the current tab does nothing. tag must be 0–4, since it indexes tags
        // directly.
        if (currentIndex != tag) {
            changeFragment(tags[tag]);
            showButtomTab(tag);
            currentIndex = tag;
        }
    }

    private OnClickListener menuTabClickListener = new TabClickListener(this);

    final void showButtomTab(int index) {
        if (menuTab == null) {
            return;
        }
        // Assumes the child at index is a RadioButton. Checking it lets the RadioGroup clear the
        // previously checked tab.
        RadioButton rabt = ((RadioButton) menuTab.getChildAt(index));
        rabt.setChecked(true);
    }

    /**
     * 切换显示的fragment
     */
    private void changeFragment(String tag) {
        if (mContent == null || mContent.isFinishing()) {
            return;
        }
        // The global current tag is updated even when the same fragment is requested again and the
        // method returns early.
        AppConstant.currentFragmentTag = tag;
        if (tag.equals(lastFragmentTag)) // 与上次显示的fragment是同一个
        {
            return;
        }

        // A single transaction first hides or detaches the previous fragment, then shows, attaches
        // or adds the new one, so exactly one tab fragment is left active.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        detachFragment(transaction);
        // 查找缓存fragment
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            // 有缓存fragment，不用重新创建
            if(tag.equals(tags[0]) || tag.equals(tags[2])) {
                transaction.show(fragment);
                if(fragment instanceof WebFragment){
                    ((WebFragment) fragment).setUrl(Config.getPlayPage());
                }else if(fragment instanceof NewHomePageFragment){
                    ((NewHomePageFragment) fragment).onTabShown();
                }
            }else{
                // Other tabs were detached, so attaching rebuilds their view hierarchy.
                transaction.attach(fragment);
            }
        } else {
            // 创建fragment实例
            if(AppConstant.isInfo){
                // The isInfo layout uses createFragment2, which puts community fragments at tabs 2
                // and 3.
                transaction.add(R.id.container, createFragment2(tag), tag);
            }else {
                transaction.add(R.id.container, createFragment(tag), tag);
            }
        }
        // Recorded before commit; commit is asynchronous, but the next call already compares
        // against this tag.
        lastFragmentTag = tag;
        transaction.commit();
    }

    /**
     * 隐藏或分离上一次显示的fragment
     */
    private void detachFragment(FragmentTransaction transaction) {
        // Nothing is done when no tab has been shown yet or the previous tag has no fragment in
        // the manager.
        Fragment view = null;
        if(lastFragmentTag != null){
            view = mFragmentManager.findFragmentByTag(lastFragmentTag);
        }
        if (view !=null) {
            // Must mirror the hide/detach split in changeFragment. A hidden tab is later shown,
            // and a detached one is attached, and the two are not interchangeable.
            if(lastFragmentTag.equals(tags[0]) || lastFragmentTag.equals(tags[2])) {
                transaction.hide(view);
            }else {
                transaction.detach(view);
            }
            if (view instanceof NewHomePageFragment){
                ((NewHomePageFragment) view).onTabHidden();
            }
        }

    }

    /**
     * 根据tag创建对应的fragment
     */
    private Fragment createFragment(String tag) {
        // Throws IllegalArgumentException for any tag outside the five in tags. The WebFragment
        // for tab 2 gets the play page URL before it is added.
        Fragment fragment = null;
        if (tags[0].equals(tag)) {
            fragment = new NewHomePageFragment();
        } else if (tags[1].equals(tag)) {
            fragment = new NewMatchFragment();
        } else if (tags[2].equals(tag)) {
            fragment = new WebFragment();
             ((WebFragment) fragment).setUrl(Config.getPlayPage());
        } else if (tags[3].equals(tag)) {

            fragment = new ExpertRecommendFragment();

        } else if (tags[4].equals(tag)) {
            fragment = new UserCenterFragment();
        } else {
            throw new IllegalArgumentException("这个标签还没有对应的fragment！");
        }
        return fragment;
    }
    private Fragment createFragment2(String tag) {
        // Same tab mapping as createFragment for tabs 0, 1 and 4, with community and circle
        // fragments at tabs 2 and 3.
        Fragment fragment = null;
        if (tags[0].equals(tag)) {
            fragment = new NewHomePageFragment();
        } else if (tags[1].equals(tag)) {
            fragment = new NewMatchFragment();
        } else if (tags[2].equals(tag)) {
            fragment = new CommunityFragment();
        } else if (tags[3].equals(tag)) {

            fragment = new NewCircleFragment();

        } else if (tags[4].equals(tag)) {
            fragment = new UserCenterFragment();
        } else {
            throw new IllegalArgumentException("这个标签还没有对应的fragment！");
        }
        return fragment;
    }

    /**
     * 设置游戏tab的链接地址
     */
    public void setGameFragmentUrl(String url) {
        // Sets the tab state directly instead of going through showTab, so a later showTab(2) is a
        // no-op.
        currentIndex = 2;
        AppConstant.currentFragmentTag = tags[2];
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Looked up before detachFragment. If tab 2 is already current, the same transaction hides
        // it and then shows it again, leaving it visible with the new URL.
        Fragment webFragment = mFragmentManager.findFragmentByTag(tags[2]);
        detachFragment(transaction);

        if (webFragment == null) {
            webFragment = new WebFragment(url);
            transaction.add(R.id.container, webFragment, tags[2]);
        } else {
            // In isInfo mode tag 2 holds a CommunityFragment, so no URL is loaded and the fragment
            // is only shown.
            if (webFragment instanceof WebFragment) {
                ((WebFragment) webFragment).loadUrl(url);
            }
            transaction.show(webFragment);
        }

        lastFragmentTag = tags[2];
        transaction.commit();
        showButtomTab(2);
    }

    public void showRecommend(){
        // The recommendation page sits at tab 2 in the isInfo layout and at tab 3 otherwise.
        if(AppConstant.isInfo){
            showTab(2);
        }else {
            showTab(3);
        }
    }
    /**
     * Static flag that is true between onResume and onPause of a MainActivity.
     */
    public static boolean isForeground = false;
    @Override
    public void onPause() {

            isForeground = false;
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    public void onResume() {

            isForeground = true;
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    public Integer getLayout() {
        return AppConstant.isInfo ? R.layout.activity_main2 : R.layout.activity_main;
    }


    @Override
    public void initData() {
        // Posts the runnable 2000 ms after data setup, on the thread that calls initData.
        new Handler().postDelayed(new UpdateCheckRunnable(this), 2 * 1000);
    }

    private JSON settingJson;
    final void initSetting() {
        // Defaults are written only when no "match_settings" entry is cached; an existing entry is
        // left as is.
        String setting = Config.getConfigCache(false, "match_settings");
        if (StringUtil.isEmpty(setting)) {
            // An existing settingJson is reused only when it wraps a non-null object; otherwise a
            // fresh JSON is created.
            if (settingJson == null || settingJson.getObj() == null) {
                settingJson = new JSON();
            }
            setStoreState(true, "goalVocality");
            setStoreState(true, "goalShake");
            setStoreState(true, "goalPopup");
            setStoreState(true, "redCardVocality");
            setStoreState(true, "redCardShake");
            setStoreState(true, "redCardPopup");
            setStoreState(true, "attentionCompetitionSwitch");
            setStoreState(true, "attentionMessageSwitch");
            setStoreState(true, "rankingShowSwitch");
            setStoreState(false, "timeSwitch");
            setStoreState(true, "jingcaiNumberShowSwitch");
            setStoreState(true, "yellowCardShowSwitch");
            // setStoreState has already saved and flushed the JSON on each call. The final save is
            // needed because vocalityName is added after the last of those flushes.
            settingJson.put("vocalityName", "默认");
            Config.putConfigCache(false, "match_settings", settingJson.toString());
            Config.updateConfigCache(false);

        }
    }

    /**
     * Writes one boolean key, then serialises and flushes the whole settingJson, so settingJson
     * must be non-null before the first call.
     */
    private void setStoreState(boolean enabled, String key) {
        settingJson.put(key, enabled);

        Config.putConfigCache(false, "match_settings", settingJson.toString());
        Config.updateConfigCache(false);

    }

    public static boolean isApp = false;


    @Override
    public void onSuccess(HttpAction action, JSON respJson) {
    }


    @Override
    protected void onDestroy() {
        // Each receiver is unregistered only if initRegister created it.
        if (loginSuccessReceiver != null) {
            AndroidUtil.unregisterReceiver(mContent, loginSuccessReceiver);
        }
        if (h5initSuccessReceiver != null) {
            AndroidUtil.unregisterReceiver(mContent, h5initSuccessReceiver);
        }
        super.onDestroy();
    }


    /**
     * Milliseconds that showSigleAct turns into the yyyy-MM-dd date stored for a shown act. It
     * defaults to 0.
     */
    long sysTime;


    /**
     * 弹窗关闭之后继续显示下一个活动弹窗
     */
    final class ActDialogDismissListener implements DialogDismissListener {
        private MainActivity activity = MainActivity.this;

        @Override
        public final void dialogDismiss() {
            activity.showActDialog();
        }
    }


    public int titleBarHeight;

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.img_rightView_titleBar_normal: {
                loadAdv();
                break;
            }
            case R.id.tv_skip: {
                if (tv_tip.isShown()) {
                    rlayout_index.setVisibility(View.GONE);
                    tv_skip.setVisibility(View.GONE);
                }
                break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

    /**
     * The access token is sent only when one exists. The device id here comes from
     * AndroidUtil.getDeviceId, whereas the update check uses EquipmentRequest.getDeviceCode.
     */
    final void getHomeAct2(String showType) {
        HashMap<String, Object> params = new HashMap<>();
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            params.put("access_token", Config.getAccessToken());
        }
        params.put("channel_no", AndroidUtil.getMetaData(mContent));
        params.put("app_version", AndroidUtil.getVerName(mContent));
        params.put("show_type", showType);
        params.put("d_t", AndroidUtil.getDeviceId(mContent));

        OkHttpClientManager.getAsyn("/forum/api/info/qry_act_conf", params, new HomeActCallback(this), HomeActResponse.class);
    }
    private void showSigleAct(HomeActResponse.HomeActEntity data) {
        // The entry is removed first, so the queue shrinks on every call, even when this act is
        // skipped.
        listShowActs.remove(data);
        // Example: act_cd "A" with show_tag "1" uses the key "home_act_A_1". Any non-empty cached
        // value under that key skips the act permanently.
        String key = "home_act_" + data.act_cd + "_" + data.show_tag;
        String cache = Config.getConfigCache(false, key);
        String dateAct = DateUtil.format(new Date(this.sysTime), "yyyy-MM-dd");
        if (StringUtil.isEmpty(cache) && !StringUtil.isEmpty(data.bg_pic)) {
            showHomeActDialog(data, dateAct, key);
        } else {
            showActDialog();
        }
    }
    private void showMoreAct() {
        if (mContent == null || mContent.isFinishing()) {
            return;
        }
        // moreShow is static and is never reset in this class, so the combined dialog opens at
        // most once per process.
        MoreActDialog moreActDialog = new MoreActDialog(mContent, listActs, titleBg, new MainDialogDismissListener(this));
        if (moreActDialog != null && !moreShow) {
            moreShow = true;
            moreActDialog.show();
        }
    }
    public static boolean moreShow = false;
    ActDialog actDialog;
    String titleBg = "";
    int oldProgress = 0;
    List<HomeActResponse.HomeActEntity> listShowActs = new ArrayList<>();
    List<HomeActResponse.HomeActEntity> listActs = new ArrayList<>();

    // 显示当前的弹窗
    final void showActDialog() {
        // Order of preference: the next single act, then the combined list, then the combat popup
        // request once both lists are empty.
        if (listShowActs != null && listShowActs.size() > 0) {
            showSigleAct(listShowActs.get(0));
        }else if(listActs != null && listActs.size() > 0){
            showMoreAct();
        }else {
            getShizhan();
        }
    }


    private void showHomeActDialog(HomeActResponse.HomeActEntity data, String dateAct, String key) {
        if (data == null) {
            return;
        }
        if (mContent != null && !mContent.isFinishing()) {
            actDialog = new ActDialog(mContent, new ActDialogDismissListener());
        }
        if (actDialog == null || mContent == null || mContent.isFinishing()) {
            return;
        }
        actDialog.setActData(data.bg_pic, data.act_url);
        // Waits 5000 ms while the splash overlay is visible, otherwise 10 ms. The key is saved
        // with the date right away, before the dialog appears.
        new Handler().postDelayed(new MainDialogShowRunnable(this), this.rlayout_index.isShown() ? 5 * 1000 : 10);
        Config.putConfigCache(false, key, dateAct);
        Config.updateConfigCache(false);
    }

    CombatPopDialog shizhanDialog;

    final void getShizhan() {
        //判断是否登录
        if (StringUtil.isEmpty(Config.getAccessToken()) || shizhanDialog != null) {
            return;
        }
        String cacheDateShizhan = Config.getConfigCache(false, "shizhanDate");
        String shizhanTime = DateUtil.getDatetime(System.currentTimeMillis());
        // A cached value containing a comma stops the request for good. A value equal to today's
        // date stops it for today.
        if (!StringUtil.isEmpty(cacheDateShizhan) && cacheDateShizhan.contains(",")) {
            return;
        }
        if (shizhanTime.equals(cacheDateShizhan)) {
            return;
        }
        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("access_token", Config.getAccessToken());

        // The callback receives both today's string and the previous cached value.
        OkHttpClientManager.getAsyn("/forum/api/info/combat_pop", mapParam, new CombatPopCallback(this, shizhanTime,cacheDateShizhan),CombatPopResponse.class);
    }

    private void getAdvs() {
        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("adv_cd", "ADV_SLIST,ADV_INDEX,ADV_INDEX_GAME,ADV_MDETALL,MH_DETAIL,R_DETAIL,USER_CEN,ACT_TITLE,RECOM_DETAIL");
        // The client type is "byzx" in isInfo mode and "byzq" otherwise.
        mapParam.put("client_type", AppConstant.isInfo?"byzx":"byzq");

        OkHttpClientManager.getAsyn("/app-web/api/advert/qry_adverts", mapParam, new AdvertCallback(this),AdvertResponse.class);
    }
    /**
     * Returns true only on the first call for the stored preferences. It writes false
     * synchronously with commit, so every later call, in any activity, returns false.
     */
    public boolean isFirstStart(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
        if (settings.getBoolean("FIRSTStart", true)) {
            settings.edit().putBoolean("FIRSTStart", false).commit();
            return true;
        } else {
            return false;
        }
    }
    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Rect rect = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
        int titleBarHeight = contentViewTop - statusBarHeight;
        this.titleBarHeight = titleBarHeight;
    }
}
