/*
 * Builds and fills the home page header from one inflated layout, sizing the banner, activity
 * panel and first service tile from the screen width. The public setters for banners, activity,
 * matches, services and experts each show their section when given data and hide it for null or an
 * empty list. The header is itself the click listener for the match pager arrows and the activity
 * panel. Inner listeners handle expert rows, service tiles, the empty-match button and page
 * changes, which keep the arrows in step with the pager position.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.response.BannersEntity;
import com.velsaren.qandroid.io.http.response.HomeActEntity;
import com.velsaren.qandroid.io.http.response.HomePageResponse;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;
import com.velsaren.qandroid.ui.fragment.recommend.JiepanActivity;
import com.velsaren.qandroid.ui.fragment.recommend.RecommendInfoActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.CircularImageView;
import com.velsaren.widget.ImageCycleView;
import com.velsaren.widget.MyView;
import com.velsaren.widget.MyViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public final class HomePageHeadView implements View.OnClickListener {
    /**
     * Static, so each new header overwrites it for every MatchItemListener; the weak reference
     * lets the activity be collected, after which a match tap does nothing.
     */
    private static WeakReference<MainActivity> mainActivity;
    private View rootView;
    /**
     * Drives three sizes: banner height at 46%, activity background at half, and service tile one
     * at 56% of this width.
     */
    private int screenWidth;
    Context context;
    private ImageCycleView bannerView;
    private LinearLayout actLayout;
    /**
     * Set by setActivity for a non-null entity and read by onClick when the activity panel is
     * tapped.
     */
    private String actUrl;
    private LinearLayout actTimeLayout;
    private TextView actTipText;
    private ImageView actBgImage;
    private LinearLayout actBgLayout;
    private TextView dayTensText;
    private TextView dayOnesText;
    private TextView hourTensText;
    private TextView hourOnesText;
    private RelativeLayout matchLayout;
    private MyViewPager matchPager;
    private Button emptyButton;
    private TextView emptyText;
    /**
     * Package-visible so MatchPageListener can show or hide the arrows.
     */
    ImageView prevButton;
    ImageView nextButton;
    private LinearLayout serviceLayout;
    private RelativeLayout serviceOneLayout;
    private TextView serviceOneName;
    private TextView serviceOneTip;
    private RelativeLayout serviceTwoLayout;
    private TextView serviceTwoName;
    private TextView serviceTwoTip;
    private RelativeLayout serviceThreeLayout;
    private TextView serviceThreeName;
    private TextView serviceThreeTip;
    private LinearLayout expertLayout;
    private MyView expertMoreView;
    private LinearLayout expertListLayout;
    private TextView expertMoreText;
    private Button serviceOneButton;
    private TextView boldTitleText;
    /**
     * Created on the first non-empty setMatches and reused afterwards; MatchPageListener reads its
     * page count.
     */
    HomeViewPagerAdapter viewPagerAdapter;

    public HomePageHeadView(Context context, View.OnClickListener footerClickListener, int screenWidth, MainActivity activity) {
        this.screenWidth = screenWidth;
        // Every new header replaces the activity seen by all MatchItemListener instances.
        mainActivity = new WeakReference<MainActivity>(activity);
        this.context = context;
        // Inflated without a parent, so nothing appears until the caller adds getView() to a
        // container.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.homepage2_header, null);
        this.bannerView = (ImageCycleView) this.rootView.findViewById(R.id.banner_view);
        ViewGroup.LayoutParams bannerLayoutParams = this.bannerView.getLayoutParams();
        // Cast truncates: a width of 1080 gives 1080 * 0.46 = 496.8, so the banner is 496 tall.
        bannerLayoutParams.height = (int) ((double) screenWidth * 0.46D);
        this.bannerView.setLayoutParams(bannerLayoutParams);
        // Puts the page dots 12dp above the bottom edge of the banner.
        this.bannerView.setDotsTopMargin(bannerLayoutParams.height - AndroidUtil.dp2px(context, 12.0F));
        this.actLayout = (LinearLayout) this.rootView.findViewById(R.id.act_layout);
        this.actLayout.setOnClickListener(this);
        this.actTimeLayout = (LinearLayout) this.rootView.findViewById(R.id.time_layout);
        this.actBgLayout = (LinearLayout) this.rootView.findViewById(R.id.act_bg_layout);
        this.actTipText = (TextView) this.rootView.findViewById(R.id.time_tip_text);
        this.actBgImage = (ImageView) this.rootView.findViewById(R.id.act_bg_img);
        this.dayTensText = (TextView) this.rootView.findViewById(R.id.day_tens_text);
        this.dayOnesText = (TextView) this.rootView.findViewById(R.id.day_ones_text);
        this.hourTensText = (TextView) this.rootView.findViewById(R.id.hour_tens_text);
        this.hourOnesText = (TextView) this.rootView.findViewById(R.id.hour_ones_text);
        ViewGroup.LayoutParams actBgLayoutParams = this.actBgLayout.getLayoutParams();
        // Integer division: a width of 1080 makes the background 540 wide.
        actBgLayoutParams.width = screenWidth / 2;
        this.actBgLayout.setLayoutParams(actBgLayoutParams);
        this.matchLayout = (RelativeLayout) this.rootView.findViewById(R.id.match_layout);
        this.matchPager = (MyViewPager) this.rootView.findViewById(R.id.match_viewpager);
        this.prevButton = (ImageView) this.rootView.findViewById(R.id.btn_viewpager_prev);
        this.nextButton = (ImageView) this.rootView.findViewById(R.id.btn_viewpager_next);
        this.prevButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.emptyButton = (Button) this.rootView.findViewById(R.id.tomatch_btn);
        // No setMatch call is made on this listener, so its status stays -1 and a tap only
        // switches to tab 2.
        this.emptyButton.setOnClickListener(new MatchItemListener());
        this.emptyText = (TextView) this.rootView.findViewById(R.id.matchempty_text);
        this.serviceLayout = (LinearLayout) this.rootView.findViewById(R.id.service_layout);
        this.serviceOneLayout = (RelativeLayout) this.rootView.findViewById(R.id.service_item_one);
        this.serviceTwoLayout = (RelativeLayout) this.rootView.findViewById(R.id.service_item_two);
        this.serviceThreeLayout = (RelativeLayout) this.rootView.findViewById(R.id.service_item_three);
        this.serviceOneName = (TextView) this.rootView.findViewById(R.id.item_name_one);
        this.serviceOneTip = (TextView) this.rootView.findViewById(R.id.item_desc_one);
        this.serviceTwoName = (TextView) this.rootView.findViewById(R.id.item_name_two);
        this.serviceTwoTip = (TextView) this.rootView.findViewById(R.id.item_desc_two);
        this.serviceThreeName = (TextView) this.rootView.findViewById(R.id.item_name_three);
        this.serviceThreeTip = (TextView) this.rootView.findViewById(R.id.item_desc_three);
        this.serviceOneButton = (Button) this.rootView.findViewById(R.id.semimable_btn);
        this.expertLayout = (LinearLayout) this.rootView.findViewById(R.id.expert_layout);
        this.expertMoreView = (MyView) this.rootView.findViewById(R.id.tomore_view);
        this.expertListLayout = (LinearLayout) this.rootView.findViewById(R.id.expert_list_layout);
        this.expertMoreText = (TextView) this.rootView.findViewById(R.id.show_tip_text);
        this.boldTitleText = (TextView) this.rootView.findViewById(R.id.tv_bold_title);
        this.boldTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.expertMoreText.setOnClickListener(new NewestRecommendClickListener(this));
        this.expertMoreView.setEdgeListener(new NoOpViewListener(this));
    }

    /**
     * The carousel only auto-cycles through startBannerScroll, which needs more than one banner.
     */
    public final void setBanners(List<BannersEntity> banners, ImageCycleView.ImageCycleCallback callback) {
        if (banners != null && banners.size() != 0) {
            this.bannerView.setVisibility(View.VISIBLE);
            this.bannerView.setBanners(banners, callback);
            this.startBannerScroll();
        } else {
            this.bannerView.setVisibility(View.GONE);
        }

    }

    /**
     * A null entity hides the panel but leaves actUrl as it was; the hidden panel cannot be
     * tapped.
     */
    public final void setActivity(HomeActEntity activity) {
        if (activity == null) {
            this.actLayout.setVisibility(View.GONE);
        } else {
            this.actUrl = activity.act_url;
            this.actLayout.setVisibility(View.VISIBLE);
            // The countdown starts hidden and is shown only for act_cd "ACT_WEEK".
            this.actTimeLayout.setVisibility(View.INVISIBLE);
            this.actTipText.setText(StringUtil.isEmpty(activity.act_tip) ? "" : activity.act_tip);
            if ("ACT_WEEK".equals(activity.act_cd)) {
                this.actTimeLayout.setVisibility(View.VISIBLE);
                // end_time is split as seconds. For example, 200000 gives 200000 / 86400 = 2 days,
                // shown as "0" "2". It gives 200000 / 3600 = 55 hours, and 55 % 24 = 7, shown as
                // "0" "7". When end_time is zero or less, the digit views keep their previous
                // text.
                if (activity.end_time > 0L) {
                    String day = "" + activity.end_time / 60L / 60L / 24L;
                    String hour = "" + activity.end_time / 60L / 60L % 24L;
                    // There are two digit boxes: a value of 10 or more is split into its first two
                    // characters, and a single digit gets a leading "0".
                    if (day.length() > 1) {
                        this.dayTensText.setText(day.substring(0, 1));
                        this.dayOnesText.setText(day.substring(1, 2));
                    } else {
                        this.dayTensText.setText("0");
                        this.dayOnesText.setText(day);
                    }

                    if (hour.length() > 1) {
                        this.hourTensText.setText(hour.substring(0, 1));
                        this.hourOnesText.setText(hour.substring(1, 2));
                    } else {
                        this.hourTensText.setText("0");
                        this.hourOnesText.setText(hour);
                    }
                }
            }

            // Without bg_pic the bundled sport_banner drawable is used as the background.
            if (StringUtil.isEmpty(activity.bg_pic)) {
                this.actBgImage.setBackgroundResource(R.drawable.sport_banner);
            } else {
                ImageLoader.getInstance().displayImage(activity.bg_pic, this.actBgImage);
            }

        }
    }

    /**
     * With matches, the arrows are reset to a first-page layout: prev is hidden and next is shown
     * unless there is exactly one match. An empty list swaps in the empty background, button and
     * text and hides the pager and both arrows.
     */
    public final void setMatches(List<MatchsEntity> matches) {
        if (matches != null && matches.size() != 0) {
            this.prevButton.setVisibility(View.GONE);
            this.nextButton.setVisibility(View.VISIBLE);
            if (1 == matches.size()) {
                this.nextButton.setVisibility(View.GONE);
            }

            this.matchLayout.setBackgroundResource(R.color.main_bg);
            this.emptyButton.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.GONE);
            this.matchPager.setVisibility(View.VISIBLE);
            // Later calls hand the new list to the same adapter rather than replacing it.
            if (this.viewPagerAdapter == null) {
                this.viewPagerAdapter = new HomeViewPagerAdapter(this.context, matches);
                this.matchPager.setAdapter(this.viewPagerAdapter);
            } else {
                this.viewPagerAdapter.setMatches(matches);
            }

            // An offscreen limit equal to the list size keeps every match page built. With 4
            // matches, up to 4 pages either side stay alive.
            this.matchPager.setOffscreenPageLimit(matches.size());
            // setOnPageChangeListener holds one listener, so each call replaces the previous
            // MatchPageListener.
            this.matchPager.setOnPageChangeListener(new MatchPageListener(this));
        } else {
            this.matchLayout.setBackgroundResource(R.drawable.homepage_empty_bg);
            this.emptyButton.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.VISIBLE);
            this.matchPager.setVisibility(View.GONE);
            this.prevButton.setVisibility(View.GONE);
            this.nextButton.setVisibility(View.GONE);
        }

    }

    /**
     * Each service is routed to one of three fixed tiles by srv_cd "1", "2" or "3", and other
     * codes are ignored. A later service with the same code overwrites the earlier tile's text and
     * listener. A tile with no matching service keeps its layout text and gets no listener.
     */
    public final void setServices(List<HomePageResponse.SrvsEntity> services) {
        if (services != null && services.size() != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)serviceOneLayout.getLayoutParams();
            // Tile one is 56% of the width: 1080 gives 604.8, truncated to 604.
            layoutParams.width = (int)((double)screenWidth * 0.56);
            serviceOneLayout.setLayoutParams(layoutParams);

            serviceLayout.setVisibility(View.VISIBLE);

            Iterator iterator = services.iterator();
            while (iterator.hasNext()) {
                HomePageResponse.SrvsEntity service = (HomePageResponse.SrvsEntity) iterator.next();
                if ("1".equals(service.srv_cd)) {
                    serviceOneName.setText(service.srv_name);
                    serviceOneTip.setText(service.srv_tip);
                    serviceOneLayout.setOnClickListener(new ServiceClickListener(service.srv_id, service.srv_cd));
                    // Only is_charge == 1 hides the button on tile one; any other value shows it.
                    if (service.is_charge == 1) {
                        serviceOneButton.setVisibility(View.GONE);
                    } else {
                        serviceOneButton.setVisibility(View.VISIBLE);
                    }
                }

                if ("2".equals(service.srv_cd)) {
                    serviceTwoName.setText(service.srv_name);
                    serviceTwoTip.setText(service.srv_tip);
                    serviceTwoLayout.setOnClickListener(new ServiceClickListener(service.srv_id, service.srv_cd));
                }

                if ("3".equals(service.srv_cd)) {
                    serviceThreeName.setText(service.srv_name);
                    serviceThreeTip.setText(service.srv_tip);
                    serviceThreeLayout.setOnClickListener(new ServiceClickListener(service.srv_id, service.srv_cd));
                }
            }
        } else {
            this.serviceLayout.setVisibility(View.GONE);
        }

    }
//推荐专家
    public final void setExperts(List<SpecialistSearchResponse.QryExperts.ExpertData> experts) {
        // All five conditions must hold; otherwise the whole expert section is hidden.
        if (this.context != null && this.rootView != null && this.expertListLayout != null && experts != null && experts.size() != 0) {
            this.expertLayout.setVisibility(View.VISIBLE);
            // Clearing first means repeated calls rebuild the list instead of appending duplicate
            // rows.
            this.expertListLayout.removeAllViews();
            for (int i = 0; i < experts.size(); ++i) {
                // A fresh row is inflated for each expert; no rows are reused.
                View view = LayoutInflater.from(this.context).inflate(R.layout.expert_item, null);
                CircularImageView imageView = (CircularImageView) view.findViewById(R.id.cmvAvatar);
                TextView nickText = (TextView) view.findViewById(R.id.nick_text);
                TextView expertName = (TextView) view.findViewById(R.id.item_desc_text);
                ImageView tuijian = (ImageView) view.findViewById(R.id.item_recomicon);
                // With no portrait_pic the avatar keeps the image defined in the row layout.
                if (!StringUtil.isEmpty(experts.get(i).portrait_pic)) {
                    ImageLoader.getInstance().displayImage(experts.get(i).portrait_pic, imageView);
                }

                if (!StringUtil.isEmpty(experts.get(i).nick_name)) {
                    nickText.setText(experts.get(i).nick_name);
                } else {
                    nickText.setText("");
                }

                // The tip line is removed from layout (GONE) when empty, rather than left blank.
                if (!StringUtil.isEmpty(experts.get(i).tip)) {
                    expertName.setVisibility(View.VISIBLE);
                    expertName.setText(experts.get(i).tip);
                } else {
                    expertName.setVisibility(View.GONE);
                }
                // Only has_recom == 1 shows the recommendation icon.
                if (1 == experts.get(i).has_recom) {
                    tuijian.setVisibility(View.VISIBLE);
                }else {
                    tuijian.setVisibility(View.GONE);
                }


                this.expertListLayout.addView(view);
                // The listener keeps user_no; an empty one makes the tap do nothing.
                view.setOnClickListener(new BloggerClickListener(experts.get(i).user_no));
            }
        } else {
            this.expertLayout.setVisibility(View.GONE);
        }

    }

    /**
     * A single banner never cycles.
     */
    public final void startBannerScroll() {
        if (this.bannerView != null && this.bannerView.getBannerCount() > 1) {
            this.bannerView.startCycle();
        }

    }

    public final void stopBannerScroll() {
        if (this.bannerView != null) {
            this.bannerView.stopCycle();
        }

    }

    public final View getView() {
        return this.rootView;
    }

    /**
     * The arrows move the pager one page with a smooth scroll, and ViewPager clamps indexes that
     * fall out of range. The activity panel opens WebActivity with actUrl.
     */
    public final void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_viewpager_prev:
                this.matchPager.setCurrentItem(this.matchPager.getCurrentItem() - 1, true);
                break;
            case R.id.btn_viewpager_next:
                this.matchPager.setCurrentItem(this.matchPager.getCurrentItem() + 1, true);
                break;
            case R.id.act_layout:
                if (!StringUtil.isEmpty(this.actUrl)) {
                    intent = new Intent(this.context, WebActivity.class);
                    intent.putExtra("url", this.actUrl);
                    break;
                }
                // No activity URL: return without launching anything.
                return;
        }

        // Both arrow cases leave intent null, so only the activity panel starts a screen.
        if (intent != null) {
            this.context.startActivity(intent);
        }

    }

    //点击推荐专家item跳转
    final class BloggerClickListener implements View.OnClickListener {
        /**
         * Context is read from the header at click time, not captured when the listener is built.
         */
        private HomePageHeadView outer = HomePageHeadView.this;
        private String userNo;

        public BloggerClickListener(String userno) {
            this.userNo = userno;
        }

        /**
         * A launch needs both a context and a non-empty user number.
         */
        public void onClick(View view) {
            if (this.outer.context != null && !com.velsaren.qandroid.util.StringUtil.isEmpty(userNo)) {
                Intent intent = new Intent(this.outer.context, BloggerPageActivity.class);
                intent.putExtra("user_no", userNo);
                this.outer.context.startActivity(intent);
            }
        }
    }

    /**
     * Static, so it reaches the activity only through the static weak reference. A status of -1
     * means setMatch was never called. In that case a tap only switches to tab 2; otherwise it
     * also loads a match page into that tab.
     */
    public static final class MatchItemListener implements View.OnClickListener {
        private String matchId;
        private int status = -1;

        public final void setMatch(int status, String matchId) {
            this.status = status;
            this.matchId = matchId;
        }

        public final void onClick(View v) {
            // A cleared reference makes the tap do nothing.
            MainActivity activity = mainActivity != null ? mainActivity.get() : null;
            if (activity != null) {
                activity.showTab(2);
                if (this.status != -1) {
                    String prePlayUrl = Config.getPlayPage() + "#page=prePlay.html&from=APP&m_id=";
                    String inPlayUrl = Config.getPlayPage() + "#page=inPlay_new.html&from=APP&m_id=";
                    // Status 0 picks the pre-play page and any other status picks the in-play
                    // page. For example, status 0 and id "123" give the play page followed by
                    // "#page=prePlay.html&from=APP&m_id=123".
                    String matchUrl = (0 != this.status ? inPlayUrl : prePlayUrl) + this.matchId;
                    activity.setGameFragmentUrl(matchUrl);
                }
            }

        }
    }

    //服务点击跳转
    final class ServiceClickListener implements View.OnClickListener {
        private HomePageHeadView outer = HomePageHeadView.this;
        private long srvId;
        private String srvCd;

        public ServiceClickListener(long srvId, String srvCd) {
            this.srvId = srvId;
            this.srvCd = srvCd;
        }

        /**
         * Code "1" opens JiepanActivity and every other code opens RecommendInfoActivity. Both
         * receive srv_id as a long extra and srv_cd as a String.
         */
        public void onClick(View view) {
            Intent intent = null;
            if ("1".equals(this.srvCd)) {
                intent = new Intent(this.outer.context, JiepanActivity.class);
            } else {
                intent = new Intent(this.outer.context, RecommendInfoActivity.class);
            }

            intent.putExtra("srv_id", this.srvId);
            intent.putExtra("srv_cd", this.srvCd);
            if (intent != null) {
                this.outer.context.startActivity(intent);
            }

        }
    }

    /**
     * Kept in step with the pager so the arrows never point past the ends.
     */
    static final class MatchPageListener implements ViewPager.OnPageChangeListener {
        private HomePageHeadView headView;

        MatchPageListener(HomePageHeadView homePageHeadView) {
            headView = homePageHeadView;
        }

        // 第一页隐藏左箭头，最后一页隐藏右箭头
        @Override
        public final void onPageSelected(int position) {
            // Both arrows are first made visible (0, View.VISIBLE) and then hidden (8, View.GONE)
            // at the ends. With one page, both end up hidden; with 3 pages at position 2, only
            // prev shows.
            headView.prevButton.setVisibility(0);
            headView.nextButton.setVisibility(0);
            if (position == 0) {
                headView.prevButton.setVisibility(8);
            }

            // Relies on viewPagerAdapter, which setMatches creates before it registers this
            // listener.
            if (position == headView.viewPagerAdapter.getCount() - 1)
                headView.nextButton.setVisibility(8);
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }
    }
}
