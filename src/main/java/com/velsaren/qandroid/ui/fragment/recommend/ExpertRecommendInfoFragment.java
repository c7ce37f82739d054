/*
 * Builds the expert recommendation home page: initViews wires views, click handlers, a guide
 * overlay and broadcast receivers once, then loadData rebuilds or refreshes the three
 * RecommendTypeView sections, fills the category grid from a bundled asset file and fires the
 * network requests. loadData runs from pull-to-refresh, reload requests and a network-success
 * broadcast. The service-stats request hands off to the media-expert request from both of its
 * callbacks, so the expert grid is only requested after stats return or fail. basketballMode is
 * fixed at construction; it switches asset files, adds sport_type=1 to requests, skips the stats
 * request and appends "?sType=BB" to several web page URLs. Publishing a recommendation goes
 * through a login check, an expert check, a confirmation dialog, an apply-status query, and then
 * either a direct apply or the certification screen.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.GetExpertApplyResponse;
import com.velsaren.qandroid.io.http.response.MediaExpertResponse;
import com.velsaren.qandroid.io.http.response.NewRecommendResponse;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.activity.usercenter.FeedBackActivity;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.file.FileUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.FixGridLayout;
import com.velsaren.widget.MyGridView;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 专家推荐
 */

@SuppressLint("ValidFragment")
@NBSInstrumented
public class ExpertRecommendInfoFragment extends BaseFragment2<NewRecommendResponse> implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	/**
	 * Three stat rows, filled by updateServiceStats from entries whose obj_id is "1", "2" and "3"
	 * respectively.
	 */
	private TextView tvJcCount, tvYpCount, tvPjCount, tvJcResult, tvYpResult, tvPjResult, tvJcTime,
			tvYpTime, tvPjTime;
	private ImageView iconImage1, iconImage2, iconImage3, guideImage1, guideImage2, guideImage3;
	private LinearLayout topLayout, contentLayout, lcLayout;
	private RelativeLayout userLayout;
	private MyGridView boleGridView;
	private MediaExpertAdapter expertAdapter;
	private View dividerLine;
	private FixGridLayout typeGrid;
	/**
	 * Hidden each time the header is rebuilt and shown again only when showRecomTypes receives a
	 * non-empty list.
	 */
	private LinearLayout typeParentLayout; // 父容器
	private SwipeRefreshLayout swipeRefresh;

	/**
	 * Created in initHeaderView; once contentLayout holds at least three children, loadData calls
	 * refresh on these instead of recreating them.
	 */
	private RecommendTypeView mediaTypeView, grassrootTypeView, combatTypeView;

	/**
	 * Stops the pull-to-refresh spinner from onDataLoaded by going through the main-thread message
	 * queue.
	 */
	private Handler refreshHandler;

	/**
	 * Derived in bindClickListeners from the host activity's titleBarHeight, or from the window's
	 * visible frame when that gives 0.
	 */
	private int titleBarOffset = 0;

	// 是否展开了头部
	private boolean headVisible = true;

	/**
	 * Kept in fields so onDestroy can unregister each receiver that registerReceivers created.
	 */
	private BroadcastReceiver loginReceiver, logoutReceiver, networkReceiver, alipayReceiver,
			wxPayReceiver;

	/**
	 * Created lazily on the first showAttestationDialog call and reused after that.
	 */
	private BindToastDialog attestationDialog;

	/**
	 * Labels for the media section; expertLevelNames below is shared by the other two sections.
	 */
	private String mediaNames[] = { "电视大咖", "报刊名记", "网络大拿" };
	private String expertLevelNames[] = { "资深专家", "高级专家", "中级专家" };

	// 是否篮球模式
	private boolean basketballMode = false;

	/**
	 * Leaves basketballMode false.
	 */
	public ExpertRecommendInfoFragment() {
	}

	public ExpertRecommendInfoFragment(boolean basketballMode) {
		this.basketballMode = basketballMode;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_recommend_info;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initViews() {
		topLayout = (LinearLayout) findView(R.id.layout_top);
		// The top block is hidden when the channel flag recommendTopView is set.
		topLayout.setVisibility(AppConstant.channel.recommendTopView ? View.GONE : View.VISIBLE);

		contentLayout = (LinearLayout) findView(R.id.layout_content);

		lcLayout = (LinearLayout) findView(R.id.layout_lc);
		// Runs after contentLayout and lcLayout are looked up, before the rest of the views are
		// bound.
		initBaseViews();

		dividerLine = findView(R.id.line);

		swipeRefresh = (SwipeRefreshLayout) findView(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);

		tvJcCount = (TextView) findView(R.id.tv_jc_count);
		tvYpCount = (TextView) findView(R.id.tv_yp_count);
		tvPjCount = (TextView) findView(R.id.tv_pj_count);

		tvJcResult = (TextView) findView(R.id.tv_jc_zhong);
		tvYpResult = (TextView) findView(R.id.tv_yp_zhong);
		tvPjResult = (TextView) findView(R.id.tv_pj_zhong);

		tvJcTime = (TextView) findView(R.id.tv_jc_time);
		tvYpTime = (TextView) findView(R.id.tv_yp_time);
		tvPjTime = (TextView) findView(R.id.tv_pj_time);

		iconImage1 = (ImageView) findView(R.id.img_icon);
		iconImage2 = (ImageView) findView(R.id.img_icon2);
		iconImage3 = (ImageView) findView(R.id.img_icon3);

		userLayout = (RelativeLayout) findView(R.id.rl_user);
		boleGridView = (MyGridView) findView(R.id.gv_bole);
		boleGridView.setFocusable(false);

		// Clearing the layout's children here means the first loadData sees fewer than three
		// children and builds the header and sections.
		contentLayout.removeAllViews();

		// Must run after userLayout is assigned above, because it attaches this fragment as that
		// view's click listener.
		bindClickListeners();

		refreshHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (swipeRefresh != null) {
					swipeRefresh.setRefreshing(false);
				}
			}
		};

		initGuideViews();

		// Registered here and released in onDestroy, so the callbacks can fire while the fragment
		// is alive even if it is not visible.
		registerReceivers();
	}

	/**
	 * Adds the page title under "$title" to the parent's analytics JSON; if the put fails, the
	 * exception is swallowed and the parent's object is still returned.
	 */
	@Override
	public JSONObject buildAnalyticsJson(Context activity) {
		JSONObject json = super.buildAnalyticsJson(activity);
		try {
			String pageTitle = "首页推荐";
			json.put("$title", pageTitle);
		} catch (Exception e) {
		}
		return json;
	}

	/**
	 * 初始化新用户教程层
	 */
	private void initGuideViews() {
		// The guide is skipped once the "recommend_guid" cache entry is non-empty, which the last
		// guide step writes, or when the channel flag recommendGuid is set.
		if (!StringUtil.isEmpty(Config.getConfigCache(false, "recommend_guid"))) { // 不再显示新用户教程
			return;
		}
		if (AppConstant.channel.recommendGuid) {
			return;
		}
		guideImage1 = (ImageView) findView(R.id.img_guid1);
		guideImage2 = (ImageView) findView(R.id.img_guid2);
		guideImage3 = (ImageView) findView(R.id.img_guid3);
		// Only the first image is shown here; each tap hides and disables the current image so
		// repeated taps do nothing, and then slides in the next one.
		guideImage1.setVisibility(View.VISIBLE);
		guideImage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guideImage1.setEnabled(false);
				guideImage1.setVisibility(View.GONE);
				guideImage2.setVisibility(View.VISIBLE);
				guideImage1.setAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.slide_out_to_top));
				guideImage2.setAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.slide_in_from_bottom));
			}
		});
		guideImage2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				guideImage2.setEnabled(false);
				guideImage2.setVisibility(View.GONE);
				guideImage3.setVisibility(View.VISIBLE);
				guideImage2.setAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.slide_out_to_top));
				guideImage3.setAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.slide_in_from_bottom));
			}
		});
		guideImage3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				guideImage3.setEnabled(false);
				guideImage3.setVisibility(View.GONE);
				guideImage3.setAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.slide_out_to_top));
				// Persisting the marker and then updating the cache is what stops the guide from
				// appearing on later loads.
				Config.putConfigCache(false, "recommend_guid", "1");
				Config.updateConfigCache(false);
			}
		});
	}

	/**
	 * Rebuilds the content area: header first, then the media section immediately, while the other
	 * two sections add themselves only when their ready callbacks fire. That means the child count
	 * stays at 2 until at least one callback runs, and loadData keeps rebuilding until then.
	 */
	private void initHeaderView() {
		contentLayout.removeAllViews();
		View headview = LayoutInflater.from(activity).inflate(R.layout.recommend_headview, null);
		typeGrid = (FixGridLayout) headview.findViewById(R.id.layout_type);
		typeParentLayout = (LinearLayout) headview.findViewById(R.id.layout_type_parent);
		typeParentLayout.setVisibility(View.GONE);
		// Vertical spacing of 8 dp between grid rows, converted to pixels.
		typeGrid.setSpacing(0, AndroidUtil.dp2px(activity, 8));

		// 分割栏
		View dividerView = new View(activity);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, AndroidUtil.dp2px(activity, 7));
		dividerView.setBackgroundResource(R.color.white);
		dividerView.setLayoutParams(params);
		dividerView.setVisibility(headVisible ? View.VISIBLE : View.GONE);

		// When headVisible is false the header is kept in the layout but hidden, and loadData also
		// skips filling the category grid.
		headview.setVisibility(headVisible ? View.VISIBLE : View.GONE);
		contentLayout.addView(headview);

		mediaTypeView = new RecommendTypeView(activity, "媒体名家", mediaNames, 7, 0, basketballMode);
		grassrootTypeView = new RecommendTypeView(activity, "草根英雄", expertLevelNames, 9, 0,
				basketballMode);
		combatTypeView = new RecommendTypeView(activity, "实战高手", expertLevelNames, 11, 0, basketballMode);

		// Added synchronously, so right after this call contentLayout holds exactly the header and
		// this view.
		contentLayout.addView(mediaTypeView.getView());

		grassrootTypeView.setOnTypeViewReadyListener(new RecommendTypeView.OnTypeViewReadyListener() {
			@Override
			public void onTypeViewReady() {
				// A view that already has a parent cannot be added again (addView throws
				// IllegalStateException), so a repeated ready callback first detaches the view and
				// then appends it at the end.
				if (grassrootTypeView.getView().getParent() != null) {
					ViewParent viewParent = grassrootTypeView.getView().getParent();
					if (viewParent instanceof ViewGroup) {
						ViewGroup vg = (ViewGroup) viewParent;
						vg.removeView(grassrootTypeView.getView());
					}
				}
				contentLayout.addView(grassrootTypeView.getView());
			}
		});
		combatTypeView.setOnTypeViewReadyListener(new RecommendTypeView.OnTypeViewReadyListener() {
			@Override
			public void onTypeViewReady() {
				// Same detach-then-append step as the grassroot section, so the final order of
				// these two depends on which callback fires last.
				if (combatTypeView.getView().getParent() != null) {
					ViewParent viewParent = combatTypeView.getView().getParent();
					if (viewParent instanceof ViewGroup) {
						ViewGroup vg = (ViewGroup) viewParent;
						vg.removeView(combatTypeView.getView());
					}
				}
				contentLayout.addView(combatTypeView.getView());
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads user data every time the fragment resumes, so login and expert flags read later
		// are current.
		AndroidUtil.loadUserData(activity);
	}

	/**
	 * Example: on the first call contentLayout has 0 children, so initHeaderView runs; once
	 * header, media and at least one ready section are present (3 children), later calls only
	 * refresh the three sections.
	 */
	@Override
	public void loadData() {
		if (contentLayout.getChildCount() < 3) {
			initHeaderView();
		} else {
			if (mediaTypeView != null) {
				mediaTypeView.refresh();
			}
			if (grassrootTypeView != null) {
				grassrootTypeView.refresh();
			}
			if (combatTypeView != null) {
				combatTypeView.refresh();
			}
		}

		// The category grid is filled from a local asset, not the network, and only when the
		// header is expanded and the channel flag recommendTopView8 is off.
		if (headVisible && !AppConstant.channel.recommendTopView8) { // 展开了头部
			loadLocalRecommendTypes();
		}

		// The media-expert grid is requested only from the stats callbacks, so skipping stats in
		// basketball mode also skips that request here.
		if (!basketballMode) {
			requestServiceStats();
		}

		startRequest();

		// The spinner is stopped right away instead of waiting for the responses; the handler path
		// in onDataLoaded stops it again.
		swipeRefresh.setRefreshing(false);
		// 延时3s重新加载用户数据
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				AndroidUtil.loadUserData(activity);
			}
		}, 3000);
	}

	/**
	 * Asks for the first page of four media experts; the flat parameters are nested under the
	 * "qry_media_expert" key, serialized with Gson and posted as a JSON string. Errors are
	 * ignored, which leaves the grid as it was.
	 */
	private void requestMediaExperts() {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("page_index", "1");
		paramMap.put("page_size", "4");
		paramMap.put("obj_type", "0");
		paramMap.put("item_type", "10");
		if (basketballMode) {
			paramMap.put("sport_type", "1");
		}

		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			paramMap.put("access_token", Config.getAccessToken());
		}

		Map<String, Object> paramMap1 = new HashMap<String, Object>();
		paramMap1.put("qry_media_expert", paramMap);

		OkHttpClientManager.ResultCallback callback = new OkHttpClientManager.ResultCallback() {

			@Override
			public void onResponse(Object response) {
				handleResponse((MediaExpertResponse) response);
			}

			@Override
			public void onError(Request request, Exception e) {
			}

			public void handleResponse(MediaExpertResponse response) {
				// Skips the update when the fragment has no activity, when the data list is null
				// or empty, or when the channel flag recommendBole is set; otherwise userLayout is
				// shown and a new adapter replaces the old one.
				if (activity == null) {
					return;
				}
				if (response == null || response.qry_media_expert == null || response.qry_media_expert.data == null
						|| response.qry_media_expert.data.size() == 0) {
					return;
				}
				if (AppConstant.channel.recommendBole) {
					return;
				}
				userLayout.setVisibility(View.VISIBLE);

				expertAdapter = new MediaExpertAdapter(activity, response.qry_media_expert.data);
				boleGridView.setAdapter(expertAdapter);
			}
		};

		Gson gson = new Gson();
		String jsonStr = NBSGsonInstrumentation.toJson(gson, paramMap1);
		OkHttpClientManager.postAsyn("/app-web/api/soo/common", callback, MediaExpertResponse.class, jsonStr);
	}

	/**
	 * Reads the category list from a bundled text file, the basketball variant when basketballMode
	 * is set, and parses it as a NewRecommendResponse whose get_recom_home.data lists the tiles.
	 */
	private void loadLocalRecommendTypes() {
		String recomTypeStr = FileUtil
				.getAssetsFile(activity, basketballMode ? "recommend_lq_type.txt" : "recommend_type.txt");
		Gson gson = new Gson();
		NewRecommendResponse result = NBSGsonInstrumentation.fromJson(gson, recomTypeStr, NewRecommendResponse.class);
		showRecomTypes(result.get_recom_home.data);
	}

	/**
	 * Sends the app version code and platform name; both callbacks go on to requestMediaExperts,
	 * so the expert grid is requested whether or not the stats call succeeds.
	 */
	private void requestServiceStats() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("app_version", AndroidUtil.getVerCode(activity));
		paramMap.put("s_m", "Android");
		if (basketballMode) {
			paramMap.put("sport_type", "1");
		}

		OkHttpClientManager.getAsyn("/app-web/api/recom/get_service_stat", paramMap,
				new OkHttpClientManager.ResultCallback() {
			@Override
			public void onResponse(Object response) {
				handleResponse((NewRecommendResponse) response);
			}

			@Override
			public void onError(Request request, Exception e) {
				requestMediaExperts();
			}

			public void handleResponse(NewRecommendResponse response) {
				// Called before any checks, so the expert request still goes out when the fragment
				// has no activity or the stats payload is empty.
				requestMediaExperts();
				if (activity == null) {
					return;
				}
				if (response == null || response.get_service_stat == null || response.get_service_stat.data == null) {
					return;
				}

				// The stat rows stay hidden when the channel flag recommendLC is set.
				if (AppConstant.channel.recommendLC) {
					return;
				}
				// 更新服务统计
				updateServiceStats(response.get_service_stat.data);
			}
		}, NewRecommendResponse.class);
	}

	/**
	 * An empty or null list returns before the grid is shown or cleared, which leaves any earlier
	 * tiles in place.
	 */
	private void showRecomTypes(List<NewRecommendResponse.RecomType> dataList) {
		if (dataList == null || dataList.size() == 0) {
			return;
		}
		typeParentLayout.setVisibility(View.VISIBLE);
		typeGrid.removeAllViews();
		// Four tiles per row with 5 px of slack each; for example, a screenWidth of 1080 gives
		// 1080 / 4 - 5 = 265 px per tile (integer division).
		int itemWidth = screenWidth / 4 - 5;
		for (NewRecommendResponse.RecomType recom_Item : dataList) {
			LinearLayout recomContent = (LinearLayout) LayoutInflater.from(activity).inflate(
					R.layout.recommend_type_item, null);
			// This local variable is the tile's inner layout and hides the contentLayout field
			// inside the loop.
			LinearLayout contentLayout = (LinearLayout) recomContent.findViewById(R.id.layout_content);
			LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
			contentLayoutParams.width = itemWidth;
			// The tile root takes the inner layout's params with the width set to itemWidth, so
			// the grid lays out fixed-width tiles.
			recomContent.setLayoutParams(contentLayoutParams);
			// Each tile keeps its own RecomType, which MyTypeClickListener turns into an intent on
			// tap.
			recomContent.setOnClickListener(new MyTypeClickListener(recom_Item));

			TextView titleTextView = (TextView) recomContent.findViewById(R.id.tv_title);
			ImageView iconView = (ImageView) recomContent.findViewById(R.id.img_icon);

			titleTextView.setText(recom_Item.title);
			// The icon is looked up as a drawable resource by the name in pic.
			int resouceId = AppResource.getResouceId(activity, recom_Item.pic, "drawable");
			iconView.setBackgroundResource(resouceId);

			typeGrid.addView(recomContent);
		}
	}

	/**
	 * Shows the stats block and matches each entry to a row by obj_id; entries with other ids are
	 * ignored, and a row with no matching entry keeps its previous text.
	 */
	private void updateServiceStats(List<NewRecommendResponse.RecomType> lingchengList) {
		lcLayout.setVisibility(View.VISIBLE);
		for (NewRecommendResponse.RecomType obj : lingchengList) {
			if (obj.obj_id.equals("1")) {
				// Example: buy_num 120 displays as "120  已订购".
				tvJcCount.setText(obj.buy_num + "  已订购");

				tvJcResult.setText(obj.result);

				tvJcTime.setText(obj.last_desc);
			}
			if (obj.obj_id.equals("2")) {
				tvYpCount.setText(obj.buy_num + "  已订购");

				tvYpResult.setText(obj.result);

				tvYpTime.setText(obj.last_desc);
			}
			if (obj.obj_id.equals("3")) {
				tvPjCount.setText(obj.buy_num + "  已订购");

				tvPjResult.setText(obj.result);

				tvPjTime.setText(obj.last_desc);
			}
		}
	}

	@Override
	public void onReloadRequested() {
		loadData();
	}

	/**
	 * Stops the spinner through refreshHandler instead of directly.
	 */
	@Override
	protected void onDataLoaded(NewRecommendResponse data) {
		refreshHandler.sendEmptyMessage(0);
	}

	@Override
	protected boolean onLoadError(Exception error) {
		// Stops the spinner and returns true to the base class on a load error.
		swipeRefresh.setRefreshing(false);
		return true;
	}

	private void registerReceivers() {
		// After login, only coupons are reloaded here.
		loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success",
				new MyBroadcastReceiver.BroadcastReceiverCallback() {
					@Override
					public void receive(Context context, Intent intent) {
						AndroidUtil.loadCoupons();
					}
				});

		// Registered with a callback that does nothing.
		logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success",
				new MyBroadcastReceiver.BroadcastReceiverCallback() {
					@Override
					public void receive(Context context, Intent intent) {
					}
				});

		// A network-restored broadcast triggers a full reload.
		networkReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.network_success",
				new MyBroadcastReceiver.BroadcastReceiverCallback() {
					@Override
					public void receive(Context context, Intent intent) {
						loadData();
					}
				});

		// 支付完成后重新加载用户数据
		// 支付宝和微信，都是用的这个方法。
		MyBroadcastReceiver.BroadcastReceiverCallback callback = new
				MyBroadcastReceiver.BroadcastReceiverCallback() {
					@Override
					public void receive(Context context, Intent intent) {
						AndroidUtil.loadUserData(context);
					}
				};

		// Both payment-finished broadcasts share one callback that reloads user data using the
		// broadcast's context.
		alipayReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.alipay_finish", callback);

		wxPayReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.wxapay_finish", callback);
	}

	private void bindClickListeners() {
		userLayout.setOnClickListener(this);
		findView(R.id.rl_edit_recommend).setOnClickListener(this);
		findView(R.id.rl_my_recommend).setOnClickListener(this);
		findView(R.id.rl_my_attention).setOnClickListener(this);
		findView(R.id.rl_msg).setOnClickListener(this);
		findView(R.id.rl_jc).setOnClickListener(this);
		findView(R.id.rl_yp).setOnClickListener(this);
		findView(R.id.rl_pj).setOnClickListener(this);


		// Reads the title bar height from whichever of the two host activities holds this
		// fragment; any other host leaves the value at 0.
		if (getActivity() instanceof MainActivity) {
			titleBarOffset = ((MainActivity) getActivity()).titleBarHeight;
		}else if (getActivity() instanceof NewestRecommendActivity){
			titleBarOffset = ((NewestRecommendActivity)getActivity()).titleBarHeight;
		}
		// 异常数据需要重新计算titleBarOffset的值
		if (0 == titleBarOffset) {
			// Falls back to the top of the decor view's visible display frame, which is where
			// visible window content starts below the system bars.
			Rect rectangle = new Rect();
			Window window = activity.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
			titleBarOffset = rectangle.top;
		}
	}

	/**
	 * Unregisters every receiver that was created, before the base class tears down.
	 */
	@Override
	public void onDestroy() {
		if (loginReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, loginReceiver);
		}
		if (logoutReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, logoutReceiver);
		}
		if (networkReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, networkReceiver);
		}
		if (alipayReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, alipayReceiver);
		}
		if (wxPayReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, wxPayReceiver);
		}
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
			// Both back controls finish the host activity.
			case R.id.backTv: {// 返回
				activity.finish();
				break;
			}
			// Opens the rules page in WebActivity, built from the remote web host plus the app's
			// request path.
			case R.id.guizeTv: {// 查看规则
				Intent intent = new Intent(activity, WebActivity.class);
				intent.putExtra("url", Config.getRemoteWebHost() + AppConstant.requestPath
						+ "/ny3G/game-byzq/recommend/recommendStrategy.html");
				activity.startActivity(intent);
			}
			break;
			case R.id.seekSpecialistLl: {// 搜索专家
				activity.startActivity(new Intent(activity, SpecialistSearchActivity.class));
				break;
			}
			case R.id.rl_edit_recommend: {// 撰写推荐
				AndroidUtil.clickEvent(activity,
						basketballMode ? AppConstant.recommend_lq_event
								: AppConstant.recommend_zq_event,
						"sa_recom_publish_button");
				// Logged-out users go to the login screen; logged-in users go on to the expert
				// check in openRecommendEditor.
				if (StringUtil.isEmpty(Config.getAccessToken())) {
					activity.startActivity(new Intent(activity, LoginIndexActivity.class));
				} else {
					openRecommendEditor();
				}
				break;
			}
			case R.id.rl_my_recommend: {// 我的推荐
				AndroidUtil.clickEvent(activity,
						basketballMode ? AppConstant.recommend_lq_event
								: AppConstant.recommend_zq_event,
						"sa_recom_me_recommend");
				// The same login gate as above, then the user's own recommendations page, with the
				// basketball query added in basketball mode.
				if (StringUtil.isEmpty(Config.getAccessToken())) {
					activity.startActivity(new Intent(activity, LoginIndexActivity.class));
				} else {
					Intent intent = new Intent(getActivity(), WebActivity.class);
					intent.putExtra(
							"url",
							Config.getUrl("/ny3G/game-byzq/recommend/tj_mine.html"
									+ (basketballMode ? "?sType=BB" : "")));
					startActivity(intent);
				}
				break;
			}
			case R.id.rl_my_attention: {// 我的关注
				AndroidUtil.clickEvent(activity,
						basketballMode ? AppConstant.recommend_lq_event
								: AppConstant.recommend_zq_event,
						"sa_recom_me_concern");
				if (StringUtil.isEmpty(Config.getAccessToken())) {
					activity.startActivity(new Intent(activity, LoginIndexActivity.class));
				} else {
					Intent intent = new Intent(getActivity(), WebActivity.class);
					intent.putExtra(
							"url",
							Config.getUrl("/ny3G/game-byzq/recommend/focus.html"
									+ (basketballMode ? "?sType=BB" : "")));
					startActivity(intent);
				}
				break;
			}
			// Customer service opens without a login check.
			case R.id.rl_msg:// 在线客服
				AndroidUtil.clickEvent(activity,
						basketballMode ? AppConstant.recommend_lq_event
								: AppConstant.recommend_zq_event,
						"sa_recom_online_customer");
				// This declaration is scoped to the whole switch, so the cases below assign intent
				// without declaring it again.
				Intent intent = new Intent(getActivity(), FeedBackActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.rl_user:
				// The userLayout tap opens its web page with no login check.
				intent = new Intent(activity, WebActivity.class);
				intent.putExtra("url", Config.getUrl("/ny3G/game-byzq/recommend/blyh.html"
						+ (basketballMode ? "?sType=BB" : "")));
				activity.startActivity(intent);
				break;
			case R.id.rl_jc:// 解盘
				// These three stat rows always log under the football event name, whatever
				// basketballMode is; srv_cd "1" opens JiepanActivity, while "2" and "3" open
				// RecommendInfoActivity, matching the obj_id routing in MyTypeClickListener.
				AndroidUtil.clickEvent(activity, AppConstant.recommend_zq_event,
						"sa_recom_jiepan_button");
				intent = new Intent(activity, JiepanActivity.class);
				intent.putExtra("srv_cd", "1");
				startActivity(intent);
				break;
			case R.id.rl_yp:// 亚盘
				AndroidUtil.clickEvent(activity, AppConstant.recommend_zq_event,
						"sa_recom_yapan_button");
				intent = new Intent(activity, RecommendInfoActivity.class);
				intent.putExtra("srv_cd", "2");
				startActivity(intent);
				break;
			case R.id.rl_pj:// 平局
				AndroidUtil.clickEvent(activity, AppConstant.recommend_zq_event,
						"sa_recom_pingju_button");
				intent = new Intent(activity, RecommendInfoActivity.class);
				intent.putExtra("srv_cd", "3");
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * 发布推荐，非专家用户提示申请专家认证
	 */
	private void openRecommendEditor() {
		// Does nothing when no user info is cached; only is_expert equal to "1" opens the editor
		// page, and any other value shows the attestation dialog.
		JSON userInfo = Config.getUserInfo();
		if (userInfo != null) {
			if (!StringUtil.isEmpty(userInfo.get("is_expert")) && "1".equals(userInfo.get("is_expert"))) {
				// 用户已经是专家
				Intent intent = new Intent(activity, WebActivity.class);
				intent.putExtra("url",
						Config.getUrl("/ny3G/game-byzq/recommend/tjMatch.html"
								+ (basketballMode ? "?sType=BB" : "")));
				activity.startActivity(intent);
			} else {
				showAttestationDialog();
			}
		}
	}

	/**
	 * 申请专家确认框
	 */
	private void showAttestationDialog() {
		// The content text and confirm listener are set again on every show; confirming starts the
		// apply-status query and then dismisses the dialog.
		if (activity != null) {
			if (attestationDialog == null) {
				attestationDialog = new BindToastDialog(activity, BindToastDialog.SelectorType.EXPERTATTESTATION);
			}
			attestationDialog.setContentText(activity.getResources().getString(
					R.string.specialist_attestation));
			attestationDialog.setOnBindAbolishListener(new BindToastDialog.OnBindAbolishListener() {

				@Override
				public void abolishBind() {
					requestExpertApply();
					attestationDialog.dismiss();
				}
			});
			attestationDialog.show();
		}
	}

	/**
	 * 查询专家认证信息
	 */
	private void requestExpertApply() {
		// Queries the user's current expert application. Status 0 means a review is in progress
		// and shows a toast, -1 goes on to applyBaiyinExpert, and any other status does nothing. A
		// failed call or a non-zero result_code shows the network toast.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("access_token", Config.getAccessToken());
		OkHttpClientManager.ResultCallback callback = new OkHttpClientManager.ResultCallback() {
			@Override
			public void onResponse(Object response) {
				handleResponse((GetExpertApplyResponse) response);
			}

			@Override
			public void onError(Request request, Exception e) {
				Toast.makeText(activity, "无法发起专家认证申请，请检查您的网络", Toast.LENGTH_SHORT).show();
			}

			public void handleResponse(GetExpertApplyResponse response) {
				if (response == null || response.result_code != 0
						|| response.get_expert_apply == null) {
					Toast.makeText(activity, "无法发起专家认证申请，请检查您的网络", Toast.LENGTH_SHORT).show();
					return;
				}
				if (response.get_expert_apply.status == 0) {
					Toast.makeText(activity, "您的资料申请正在审核中,不能重复发起", Toast.LENGTH_SHORT).show();
				} else if (-1 == response.get_expert_apply.status) {
					applyBaiyinExpert();
				}
			}
		};
		OkHttpClientManager.getAsyn("/app-web/api/expert/get_expert_apply", paramMap, callback,
				GetExpertApplyResponse.class);
	}

	/**
	 * Users whose is_byh or is_combat is "1" get apply_type "0" posted directly, and user data is
	 * reloaded on success; everyone else is sent to the certification screen.
	 */
	private void applyBaiyinExpert() {
		JSON userInfo = Config.getUserInfo();
		String isByh = userInfo.get("is_byh");
		String isCombat = userInfo.get("is_combat");
		if ("1".equals(isByh) || "1".equals(isCombat)) {// 直接申请开通
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("access_token", Config.getAccessToken());
			paramMap.put("apply_type", "0");

			OkHttpClientManager.ResultCallback callback = new OkHttpClientManager.ResultCallback() {
				@Override
				public void onResponse(Object response) {
					handleResponse((BaseResponse) response);
				}

				@Override
				public void onError(Request request, Exception e) {
				}

				public void handleResponse(BaseResponse response) {
					if (response != null && response.result_code == 0) {
						Toast.makeText(activity, "开通成功", Toast.LENGTH_SHORT).show();
						AndroidUtil.loadUserData(activity);
					} else {
						Toast.makeText(activity, "开通失败", Toast.LENGTH_SHORT).show();
					}
				}
			};

			OkHttpClientManager.postAsyn(activity, "/app-web/api/expert/apply_baiyin", callback,
					BaseResponse.class, paramMap);

		} else {// 进入专家认证页面
			activity.startActivity(new Intent(activity, ExpertCertificationActivity2.class));
		}
	}

	/**
	 * Returns false to the base class, so this page does not use its cache.
	 */
	@Override
	public boolean isCacheEnabled() {
		return false;
	}

	/**
	 * A pull-to-refresh gesture runs the same full loadData as a reload.
	 */
	@Override
	public void onRefresh() {
		loadData();
	}

	/**
	 * Opens the screen for a tapped category tile, chosen by the tile's obj_type.
	 */
	@NBSInstrumented
	class MyTypeClickListener implements View.OnClickListener {

		// obj_type：跳转类型,0为web，1为推荐列表，2为博客，3、4为数据
		private NewRecommendResponse.RecomType recomType;

		public MyTypeClickListener(NewRecommendResponse.RecomType recomType) {
			this.recomType = recomType;
		}

		@Override
		public void onClick(View v) {
			Intent intent = null;
			// 跳转参数名
			String urlKey = "";
			// A missing or non-numeric obj_type stays at -1, which falls to the default case and
			// leaves intent null, so the tap does nothing.
			int objType = -1;
			try {
				objType = Integer.parseInt(recomType.obj_type);
			} catch (Exception e) {
			}
			switch (objType) {
			case 0: {// 推荐主页运营类型
				// Only web-type tiles log a click event, using the tile's own event_name.
				AndroidUtil.clickEvent(activity,
						basketballMode ? AppConstant.recommend_lq_event
								: AppConstant.recommend_zq_event,
						recomType.event_name);
				intent = new Intent(getActivity(), WebActivity.class);
				urlKey = "url";
			}
				break;
			case 1: {// 推荐主页推荐列表类型
				urlKey = "srv_cd";
				// Example: obj_type "1" with obj_id "1" opens JiepanActivity; any other obj_id
				// opens RecommendInfoActivity.
				if ("1".equals(recomType.obj_id)) { // 解盘的obj_id为1
					intent = new Intent(getActivity(), JiepanActivity.class);
				} else {
					intent = new Intent(getActivity(), RecommendInfoActivity.class);
				}
			}
				break;
			case 2: {// 推荐主页博客类型
				intent = new Intent(getActivity(), BloggerPageActivity.class);
				urlKey = "user_no";
			}
				break;
			case 3: {// 推荐主页数据类型
				// Data tiles also pass their title and tab_type; case 4 passes only the title.
				intent = new Intent(getActivity(), ExpertDataActivity.class);
				urlKey = "ana_type";
				intent.putExtra("title", recomType.title);//设置标题
				intent.putExtra("tab_type", recomType.tab_type);//设置标签页
			}
				break;
			case 4: {// 竞彩或中庸数据
				intent = new Intent(getActivity(), JingCaiOrMediumActivivity.class);
				urlKey = "ana_type";
				intent.putExtra("title", recomType.title);//设置标题
			}
			break;
			default:
				break;
			}
			// Every chosen branch receives Config.getUrl(recomType.url) under its own key, so
			// srv_cd, user_no and ana_type also carry that resolved URL value.
			if (intent != null) {
				// 打开链接
				intent.putExtra(urlKey, Config.getUrl(recomType.url));
				getActivity().startActivity(intent);
			}
		}
	}
}
