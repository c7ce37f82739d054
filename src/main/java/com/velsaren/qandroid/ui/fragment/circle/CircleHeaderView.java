/*
 * Builds the header of the featured-community page: a banner image over a carousel, a row of
 * popular-community tiles with an empty-state layout, and a "more" link. The constructor inflates
 * the layout, sizes the banner from the given width, renders the tile row (empty at first) and
 * attaches the carousel listeners. The host then calls setCircles and setBanners with server data
 * to refill it. Taps on a tile, the banner or the "more" link each start an activity through the
 * stored context. A touch listener on the carousel toggles the shared pull-to-refresh layout while
 * the carousel is dragged.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.CirclePageHomeResponse;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CircleDetailsWebViewActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CommonWebViewActivity;
import com.velsaren.qandroid.ui.fragment.recommend.YetServiceActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.CircularImageView;
import com.velsaren.widget.MyView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The carousel gets a touch listener that never calls performClick, which this lint check would
 * otherwise flag.
 */
@SuppressLint("ClickableViewAccessibility")
public final class CircleHeaderView implements View.OnClickListener {
    
    private TextView titleView;
    private TextView subtitleView;
    private MyView carousel;
    public ImageView bannerImage;
    private LinearLayout circleContainer;
    private TextView moreView;
    private View rootView;

    private LinearLayout emptyLayout;
    private Context context;
    /**
     * Width in pixels. It sets both the banner height and the tile width; zero skips the banner
     * resize.
     */
    private int width;
    /**
     * The header owns this list: setCircles copies into it, so the caller's list is never kept.
     */
    private List<CirclePageHomeResponse.CircleHome.Circles> circles = new ArrayList<CirclePageHomeResponse.CircleHome.Circles>();
    /** 下拉刷新 */
    SwipeRefreshLayout refreshLayout;

    public CircleHeaderView(Context context, int width, SwipeRefreshLayout refreshLayout) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.width = width;
        // Inflated without a parent; the host attaches the result returned by getView.
        rootView = LayoutInflater.from(context).inflate(R.layout.circle_recommend_header, null);
        titleView = (TextView) rootView.findViewById(R.id.carousel_title);
        subtitleView = (TextView) rootView.findViewById(R.id.popular_circle);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_circle_layout);
        carousel = (MyView) rootView.findViewById(R.id.carousel_layout);
        circleContainer = (LinearLayout) rootView.findViewById(R.id.recomend_circle_layout);
        moreView = (TextView) rootView.findViewById(R.id.circle_more);
        bannerImage = (ImageView) rootView.findViewById(R.id.banner_image);
        LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) bannerImage.getLayoutParams();
        // The banner height is 36% of the width, truncated. For example, 1080 * 0.36 = 388.8 gives
        // 388. A zero width keeps the height from the layout.
        if (width != 0) {
            bannerParams.height = (int) (width * 0.36);
            bannerImage.setLayoutParams(bannerParams);
        }
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        subtitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        moreView.setOnClickListener(this);
        // The list is still empty here, so this shows the empty-state layout until setCircles
        // supplies data.
        renderCircles(context);
        carousel.setEdgeListener(new CircleHeaderListener(this));
        carousel.setOnTouchListener(new SwipeToggleTouchListener(this));
    }

    public final void setCircles(List<CirclePageHomeResponse.CircleHome.Circles> circles) {
        // A null list leaves the current tiles as they are. An empty list clears them and shows
        // the empty-state layout.
        if (circles != null) {
            this.circles.clear();
            this.circles.addAll(circles);
            renderCircles(context);
        }
    }

    public final void setBanners(final List<CirclePageHomeResponse.CircleHome.Banners> banners) {
        // On any failed guard, including an empty list, the banner shown before is left in place.
        if (context == null || banners == null || banners.size() == 0 || bannerImage == null) {
            return;
        }
        // Only the first banner with a non-empty picture is shown, and its click target replaces
        // any earlier listener. Later banners are ignored.
        for (int i = 0; i < banners.size(); i++) {
            if (!StringUtil.isEmpty(banners.get(i).info_pic)) {
                ImageLoader.getInstance().displayImage(banners.get(i).info_pic,
                        bannerImage);
                bannerImage.setOnClickListener(new BannerClickListener(banners.get(i).info_url,banners.get(i).obj_type,banners.get(i).obj_id));
                break;
            }
        }
    }

    /**
     *
     * 精选社区-广告栏
     */
    final class BannerClickListener implements View.OnClickListener {
        private String infoUrl;
        private String objType;
        private String objId;
        public BannerClickListener(String infoUrl,String objType,String objId) {
        	this.infoUrl = infoUrl;
        	this.objType = objType;
        	this.objId = objId;
        }
        @Override
        public final void onClick(View v) {
        	// Every branch needs both obj_id and obj_type, including type "2", which itself uses
        	// only the URL.
        	if(StringUtil.isEmpty(objId) || StringUtil.isEmpty(objType) ){
        		return;
        	}
        	Intent intent = null;
        	// Type "0" opens the URL in the common web view as a non-note page, tagged with the
        	// object id.
        	if("0".equals(objType)){
        		//资讯
        		if(StringUtil.isEmpty(infoUrl) || StringUtil.isEmpty(objId)){
        			return;
        		}
        		intent = new Intent(context,CommonWebViewActivity.class);
            	intent.putExtra("detailurl", infoUrl);
            	intent.putExtra("isNote", false);
                intent.putExtra("data_id", objId);
        	}else if("1".equals(objType)){
        		//定制服务
        		if(StringUtil.isEmpty(objId)){
        			return;
        		}
        		// Type "1" opens the service screen for obj_id.
        		intent = new Intent(context,YetServiceActivity.class);
        		intent.putExtra("srv_id", objId);
        	}else if("2".equals(objType)){
        		//自定义资讯
        		if(StringUtil.isEmpty(infoUrl)){
        			return;
        		}
        		// Type "2" opens infoUrl in the plain web activity.
        		intent = new Intent(context,WebActivity.class);
            	intent.putExtra("url", infoUrl);
        	}else if("3".equals(objType)){
        		//精选帖子
        		if(StringUtil.isEmpty(objId)){
        			return;
        		}
        		// Type "3" opens the common web view in note mode by note id, without a URL.
        		intent = new Intent(context,CommonWebViewActivity.class);
            	intent.putExtra("isNote", true);
                intent.putExtra("note_id", objId);
        	}
        	  // Any other obj_type leaves intent null, so the tap does nothing.
        	  if(intent != null){
        		  context.startActivity(intent);
        	  }
        }
    }
    /**
     *
     * 主页-推荐社区-流行社区
     */
    final class CircleClickListener implements View.OnClickListener {
        /**
         * Each tile gets its own listener carrying that circle's id; an empty id makes the tap a
         * no-op.
         */
        public CircleClickListener(String circleId) {
            this.circleId = circleId;
        }

        private String circleId;

        @Override
        public final void onClick(View v) {
            if (context == null || StringUtil.isEmpty(circleId)) {
                return;
            }
            Intent intent = new Intent(context, CircleDetailsWebViewActivity.class);
            intent.putExtra("circle_id", circleId);
            context.startActivity(intent);
        }
    }

    /**
     * 加载流行社区
     */
    private void renderCircles(Context context) {
        if (context == null || rootView == null || circleContainer == null) {
            return;
        }
        // Clearing first lets repeated calls rebuild the row instead of appending duplicate tiles.
        circleContainer.removeAllViews();
        if (circles == null || circles.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        // One LayoutParams is shared by every tile, each a fifth of the width wide. For example, a
        // width of 1080 gives 216 px per tile.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width / 5,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < circles.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.circle_recommend_header_popular_circle_item,
                    null);
            view.setLayoutParams(param);
            CircularImageView circleImage = (CircularImageView) view.findViewById(R.id.circle_logo);
            TextView circleName = (TextView) view.findViewById(R.id.circle_name);
            TextView followNum = (TextView) view.findViewById(R.id.circle_follow_num);
            // With no logo URL, the image view keeps whatever the item layout sets.
            if (!StringUtil.isEmpty(circles.get(i).logo_pic)) {
                ImageLoader.getInstance().displayImage(circles.get(i).logo_pic, circleImage);
            }
            if (!StringUtil.isEmpty(circles.get(i).circle_name)) {
                circleName.setText(circles.get(i).circle_name);
            } else {
                // An empty name is set to "" explicitly, so the tile never shows text left over in
                // the layout.
                circleName.setText("");
            }
            // The follow count is printed as is, after two leading spaces.
            followNum.setText("  " + circles.get(i).follow_num);
            circleContainer.addView(view);
            view.setOnClickListener(new CircleClickListener(circles.get(i).circle_id));
        }
    }

    public final View getView() {
        return rootView;
    }

    @Override
    public final void onClick(View v) {
        if (context == null) {
            return;
        }
        // Only the "more" link is routed here; other ids are ignored.
        switch (v.getId()) {
        case R.id.circle_more:
            Intent intent = new Intent(context, AssortmentActivity1.class);
            context.startActivity(intent);
            break;
        }
    }

}
