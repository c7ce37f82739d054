/*
 * Drives the expert recommendation screen: initViews binds the header views and click handlers,
 * registers broadcast receivers and sets up the refresh handler, and loadData then builds or
 * refreshes the recommendation sections and fires the network requests. The service-stat answer
 * fills three fixed stat rows through showServiceStat, the media-expert query goes to
 * MediaExpertCallback, and a swipe, reload or several broadcasts lead back into loadData. Type
 * tiles come from a bundled asset and open a screen chosen by the tile's obj_type. The receivers
 * registered in initViews are unregistered in onDestroy, so initViews must run before loadData or
 * any click.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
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
import de.hdodenhof.circleimageview.CircleImageView;
import com.velsaren.widget.FixGridLayout;
import com.velsaren.widget.MyGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the swipe listener and the click listener for every fixed header view; which handler
 * runs is decided by view id in onClick.
 */
public class ExpertRecommendFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{
    private ImageButton backButton;
    private CircleImageView avatarView;
    private TextView titleText;
    private RelativeLayout titleLayout;
    private ImageView ruleImage;
    private LinearLayout diamondLayout;
    ImageView searchButton;
    private LinearLayout searchLayout;
    RelativeLayout bannerLayout;
    SwipeRefreshLayout refreshLayout;
    
	/**
	 * Each numbered stat row belongs to the service whose obj_id has the same digit, so row 1
	 * shows obj_id "1", and so on.
	 */
	TextView buyCount1,buyCount2,buyCount3;
	TextView lastDesc1,lastDesc2,lastDesc3;
	TextView result1,result2,result3;
	
	/**
	 * Only mediaTab is added to the header; grassTab and battleTab are built and given callbacks
	 * in loadData without being added there.
	 */
	private RecommendSection mediaTab;
	RecommendSection grassTab;
	RecommendSection battleTab;
    
	private LinearLayout typeLayout;
    private FixGridLayout typeGrid;
    
    LinearLayout headerContainer;
    
    MyGridView expertGrid;
    ExpertRecommendAdapter recommendAdapter;
   
    private BroadcastReceiver loginReceiver, logoutReceiver, networkReceiver,
    alipayReceiver, wxpayReceiver;
        
    private Handler refreshHandler;
    
    /**
     * Holds the title bar height from the host activity, or failing that the top of the visible
     * window frame; it stays 0 until initViews runs.
     */
    private int topOffset = 0;
    
    /**
     * Controls both the visibility of the type header and whether loadData reads the bundled type
     * list.
     */
    private boolean showDefaultTypes = true;
    
    /**
     * Sub-tab labels: the media section uses mediaNames, and both the grass and battle sections
     * share levelNames.
     */
    private String[] mediaNames = {"电视大咖", "报刊名记", "网络大拿"};
    private String[] levelNames = {"资深专家","高级专家","中级专家"};
    
    /**
     * Created on the first non-expert tap of the media header and reused after that, getting its
     * title and listener set again on each show.
     */
    BindToastDialog expertDialog;
    
    /**
     * These are looked up only when the recommend_guid cache entry is empty, so they stay null
     * otherwise.
     */
    ImageView guideImageOne;
    ImageView guideImageTwo;
    ImageView guideImageThree;
    
    /**
     * Runs through the service-stat list and fills the row whose digit matches obj_id; ids other
     * than "1" to "3" are ignored, and a later entry with the same id overwrites an earlier one.
     */
    static void showServiceStat(ExpertRecommendFragment fragment, List<NewRecommendResponse.RecomType> types) {
    	for (NewRecommendResponse.RecomType type : types) {
    		// The three checks are separate ifs rather than else-ifs, but one obj_id can still
    		// match only one of them.
    		if (type.obj_id.equals("1")) {
    			fragment.buyCount1.setText(type.buy_num + "  已订购");
    			fragment.result1.setText(type.result);
    			fragment.lastDesc1.setText(type.last_desc);
    		}
    		if (type.obj_id.equals("2")) {
    			fragment.buyCount2.setText(type.buy_num + "  已订购");
    			fragment.result2.setText(type.result);
    			fragment.lastDesc2.setText(type.last_desc);
    		}
    		if (type.obj_id.equals("3")) {
    			fragment.buyCount3.setText(type.buy_num + "  已订购");
    			fragment.result3.setText(type.result);
    			fragment.lastDesc3.setText(type.last_desc);
    		}
    	}
    }
    
    /**
     * Clears the three stat rows before a new get_service_stat answer fills them.
     */
    final void restoreTextViewsOnTabTypeChange() {
    	// Needs initViews to have bound all nine views first, or setText would hit a null.
    	for (TextView view : new TextView[] { buyCount1, buyCount2, buyCount3, result1, result2, result3, lastDesc1, lastDesc2, lastDesc3 }) {
    		view.setText("");
    	}
    }
    
    /**
     * Asks the common endpoint for page 1 with four media experts; the parameters are nested under
     * the "qry_media_expert" key, so the server sees a one-key JSON object.
     */
    static void queryMediaExperts(ExpertRecommendFragment fragment) {
    	HashMap<String, Object> params = new HashMap<String, Object>();
    	params.put("page_index", "1");
    	params.put("page_size", "4");
    	params.put("obj_type", "0");
    	params.put("item_type", "10");
    	// A guest request is sent without access_token rather than with an empty one.
    	if (!StringUtil.isEmpty(Config.getAccessToken())) {
    		params.put("access_token", Config.getAccessToken());
    	}
    	HashMap<String, Object> request = new HashMap<String, Object>();
    	request.put("qry_media_expert", params);
    	MediaExpertCallback callback = new MediaExpertCallback(fragment);
    	Gson gson = new Gson();
    	String json = NBSGsonInstrumentation.toJson(gson, request);
    	OkHttpClientManager.postAsyn("/app-web/api/soo/common", callback, MediaExpertResponse.class, json);
    }
    
    /**
     * Unlike queryMediaExperts, this puts access_token in even when it is empty; the answer is
     * handled by ExpertApplyCallback.
     */
    static void requestExpertApply(ExpertRecommendFragment fragment) {
    	Map<String, Object> params = new HashMap<String, Object>();
    	params.put("access_token", Config.getAccessToken());
    	OkHttpClientManager.getAsyn("/app-web/api/expert/get_expert_apply", params,
    			new ExpertApplyCallback(fragment), GetExpertApplyResponse.class);
    }
    
    /**
     * Every successful response handled here becomes an empty message 0 on refreshHandler, which
     * is only set in initViews.
     */
    @Override
    protected final void onResponse(Object response) {
    	refreshHandler.sendEmptyMessage(0);
    }
    
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_expert_recommend;
    }

    /**
     * The refresh handler, every receiver and the guide images are set up here, so the fragment
     * depends on this running before loadData.
     */
    @SuppressLint("HandlerLeak")
	@Override
    public final void initViews() {
    	
    	backButton = (ImageButton) findView(R.id.btn_back);
    	titleText = (TextView) findView(R.id.title_text);
    	titleLayout = (RelativeLayout) findView(R.id.title_layout);
    	diamondLayout = (LinearLayout) findView(R.id.diamond_layout);
    	avatarView = (CircleImageView) findView(R.id.title_right);
    	avatarView.setVisibility(View.GONE);
    	headerContainer = (LinearLayout) findView(R.id.container);
    	
    	Bundle arg = getArguments();
		// The title bar is shown only when the "showTitle" argument is the string "true";
		// otherwise the layout's own visibility is left as it is.
		if(arg!=null&&titleLayout!=null){
			String showTitle = arg.getString("showTitle");
			if("true".equals(showTitle)){
				titleLayout.setVisibility(View.VISIBLE);
			}
		}
    	
    	searchButton = (ImageView) findView(R.id.search_icon);
    	ruleImage = (ImageView) findView(R.id.rule_image);
    	searchLayout = (LinearLayout) findView(R.id.search_edit_layout);
    	refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
    	refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light);
    	refreshLayout.setOnRefreshListener(this);
    	buyCount1 = (TextView) findView(R.id.buy_count_number1);
    	buyCount2 = (TextView) findView(R.id.buy_count_number2);
    	buyCount3 = (TextView) findView(R.id.buy_count_number3);
    	result1 = (TextView) findView(R.id.result_number1);
    	result2 = (TextView) findView(R.id.result_number2);
    	result3 = (TextView) findView(R.id.result_number3);
    	lastDesc1 = (TextView) findView(R.id.last_buy_desc1);
    	lastDesc2 = (TextView) findView(R.id.last_buy_desc2);
    	lastDesc3 = (TextView) findView(R.id.last_buy_desc3);
    	expertGrid = (MyGridView) findView(R.id.expert_gridview);
    	bannerLayout = (RelativeLayout) findView(R.id.top_banner);
    	expertGrid.setFocusable(false);
    	// Clears the header so that the first loadData call sees fewer than three children and
    	// builds the sections.
    	headerContainer.removeAllViews();
    	
    	backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		ruleImage.setOnClickListener(this);
		diamondLayout.setOnClickListener(this);
		bannerLayout.setOnClickListener(this);
    
		findView(R.id.header_medium_layout).setOnClickListener(this);
    	
		findView(R.id.header_recommend_layout).setOnClickListener(this);
		findView(R.id.header_focus_layout).setOnClickListener(this);
		
		findView(R.id.header_feedback_layout).setOnClickListener(this);
		
		findView(R.id.header_championship_result_recommend).setOnClickListener(this);
		findView(R.id.header_live_recommend).setOnClickListener(this);
		findView(R.id.header_pass_recommend).setOnClickListener(this);
		
		// Takes the bar height from either known host; with any other host topOffset stays 0 and
		// the fallback below is used.
		if(getActivity() instanceof MainActivity){
			topOffset = ((MainActivity)getActivity()).titleBarHeight;
		}else if(getActivity() instanceof NewestRecommendActivity){
			topOffset = ((NewestRecommendActivity)getActivity()).titleBarHeight;
		}
		// The fallback uses the top edge of the visible display frame, which is where content
		// begins under the status bar.
		if(topOffset == 0){
			Rect rect = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			topOffset = rect.top;
		}
		refreshHandler = new RefreshHandler(this);
		// The first-run guide shows only image one; images two and three get listeners here and
		// are left to those listeners to show.
		if(StringUtil.isEmpty(Config.getConfigCache(false, "recommend_guid"))){
			guideImageOne = (ImageView) findView(R.id.header_guide_image_one);
			guideImageTwo = (ImageView) findView(R.id.header_guide_image_two);
			guideImageThree = (ImageView) findView(R.id.header_guide_image_three);
			guideImageOne.setVisibility(View.VISIBLE);
			guideImageOne.setOnClickListener(new GuideOneClickListener(this));
			guideImageTwo.setOnClickListener(new GuideTwoClickListener(this));
			guideImageThree.setOnClickListener(new GuideThreeClickListener(this));
		}
		
		searchButton.setEnabled(true);
		
		// The login broadcast goes to CouponsReceiver and the network-success broadcast goes to
		// RefreshReceiver.
		loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success", new CouponsReceiver(this));

		logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success", new NoopReceiver(this));

		networkReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.network_success", new RefreshReceiver(this));

		// pay refresh
		UserDataReceiver payReceiver = new UserDataReceiver(this);
		alipayReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.alipay_finish",payReceiver);
		wxpayReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.wxapay_finish", payReceiver);
    }

	@Override
	public final void onStart() {
		super.onStart();
	}
    
    @Override
    public final void loadData(){
    	// When the header has fewer than three children it is rebuilt from scratch; one build adds
    	// the type header and mediaTab's root, which is two children, so the count after a build
    	// is 2.
    	if(headerContainer.getChildCount()<3){
    		headerContainer.removeAllViews();
    		View contain = LayoutInflater.from(activity).inflate(R.layout.fragment_expert_recommend_header, null);
        	typeGrid = (FixGridLayout) contain.findViewById(R.id.type_grid);
        	typeLayout = (LinearLayout) contain.findViewById(R.id.type_title_layout);
        	typeLayout.setVisibility(View.GONE);
        	typeGrid.setSpacing(0, AndroidUtil.dp2px(activity, 8));
        	View divider = new View(activity);
        	AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AndroidUtil.dp2px(activity, 7));
        	divider.setBackgroundResource(R.drawable.gap);
        	divider.setLayoutParams(params);
        	// The divider gets its visibility and size set but is not added to headerContainer
        	// here.
        	divider.setVisibility(showDefaultTypes?View.VISIBLE:View.GONE);
        	contain.setVisibility(showDefaultTypes?View.VISIBLE:View.GONE);
        	headerContainer.addView(contain);
        	
        	// The trailing numbers are passed through to RecommendSection as they stand; grass and
        	// battle share the same level labels.
        	mediaTab = new RecommendSection(activity, "媒体名家", mediaNames, 7, 0);
        	grassTab = new RecommendSection(activity, "草根英雄", levelNames, 9, 0);
        	battleTab = new RecommendSection(activity, "实战高手", levelNames, 11, 0);

        	headerContainer.addView(mediaTab.getRootView());

        	mediaTab.setCallback(new MediaTabCallback(this));
        	
			grassTab.setCallback(new GrassTabCallback(this));
        	
        	battleTab.setCallback(new BattleTabCallback(this));
    	}else{
    		// On the refresh path each section reloads itself; the null checks cover sections that
    		// were never built.
    		if(mediaTab!=null){
    			mediaTab.refresh();
    		}
    		if(grassTab!=null){
    			grassTab.refresh();
    		}
    		if(battleTab!=null){
    			battleTab.refresh();
    		}
    	}
    	
    	// The type tiles come from the bundled recommend_type.txt asset instead of a request,
    	// parsed into the same response type the network uses.
    	if(showDefaultTypes){
    		String defaultDataString = FileUtil.getAssetsFile(activity, "recommend_type.txt");
            Gson gson = new Gson();
            NewRecommendResponse mResult = NBSGsonInstrumentation.fromJson(gson, defaultDataString,NewRecommendResponse.class);
            showRecommendTypes(mResult.get_recom_home.data);
    	}
    	
    	HashMap<String, Object> params = new HashMap<String,Object>();
    	params.put("app_version",AndroidUtil.getVerCode(activity));
    	params.put("s_m", "Android");
    	OkHttpClientManager.getAsyn("/app-web/api/recom/get_service_stat",params,
    			new ServiceStatCallback(this), NewRecommendResponse.class);
   
    	queryMediaExperts(this);
    	// The spinner stops as soon as the requests are sent, not when they finish. A failed
    	// request also stops it in onLoadError.
    	refreshLayout.setRefreshing(false);
    	// About three seconds after each load, DelayedRefreshRunnable runs on the main thread via
    	// a new Handler.
    	new Handler().postDelayed(new DelayedRefreshRunnable(this), 3000);
    }
    
    /**
     * Shows the type grid: a null or empty list returns early and leaves the title row hidden,
     * since loadData set it to GONE.
     */
    private void showRecommendTypes(List<NewRecommendResponse.RecomType> types){
    	if(types == null || types.size() ==0){
    		return;
    	}
    	typeLayout.setVisibility(View.VISIBLE);
    	typeGrid.removeAllViews();
    	// Four tiles fit in a row with a 10 px margin each; for example a 1080 px screen gives
    	// 1080/4 - 10 = 260 px per tile.
    	int gridItemWidth = screenWidth/4 - 10;
        for (NewRecommendResponse.RecomType item : types) {
        	LinearLayout typeItem = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_expert_recommend_header_item, null);
        	LinearLayout sumItem =  (LinearLayout) typeItem.findViewById(R.id.container);
        	LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) sumItem.getLayoutParams();
        	contentParams.width = gridItemWidth;
        	// The inner container's params object gets the new width and is then set on the outer
        	// item, so both point to the same params.
        	typeItem.setLayoutParams(contentParams);
        	typeItem.setOnClickListener(new RecomTypeClickListener(item));
        	TextView title = (TextView) typeItem.findViewById(R.id.title);
        	ImageView iconView = (ImageView) typeItem.findViewById(R.id.title_icon);
            title.setText(item.title);
            // The icon is found by the resource name in item.pic in the drawable folder.
            iconView.setBackgroundResource(AppResource.getResouceId(activity, item.pic, "drawable"));
            typeGrid.addView(typeItem);
        }
    
    }

    @Override
    public final void reload() {
    	loadData();
    }
    
    /**
     * Stops the spinner on any load failure, because loadData may already have stopped it before
     * the failing answer came back.
     */
    @Override
	protected final boolean onLoadError(Exception ex) {
		refreshLayout.setRefreshing(false);
		return true;
	}

    /**
     * Unregisters each receiver that was registered before handing over to the base destroy.
     */
    @Override
    public final void onDestroy() {
        if (loginReceiver != null) {
        	AndroidUtil.unregisterReceiver(activity, loginReceiver);
        }
        if (logoutReceiver != null) {
        	AndroidUtil.unregisterReceiver(activity, logoutReceiver);
        }
        if (networkReceiver != null) {
        	AndroidUtil.unregisterReceiver(activity, networkReceiver);
        }
        if(alipayReceiver != null){
        	AndroidUtil.unregisterReceiver(activity, alipayReceiver);
        }
        if(wxpayReceiver != null){
        	AndroidUtil.unregisterReceiver(activity, wxpayReceiver);
        }
        super.onDestroy();
    }

	@Override
	public void onClick(View v) {
		// Every exit from the switch reaches onClickEventExit, so the enter and exit trace calls
		// stay paired.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Intent intent;
		switch(v.getId()){
		// Both the back button and the title text close the host activity.
		case R.id.btn_back:
		case R.id.title_text:
			activity.finish();
			break;
		case R.id.diamond_layout:
			intent = new Intent(activity,WebActivity.class);
			intent.putExtra("url", Config.getBuyDiamendPage()+"?type=ZS&from=APP");
			activity.startActivity(intent);
			break;
		case R.id.rule_image:
			intent = new Intent(activity,WebActivity.class);
			intent.putExtra("url", Config.getRemoteWebHost()+AppConstant.requestPath+"/ny3G/game-byzq/recommend/recommendStrategy.html");
			activity.startActivity(intent);
			break;
		case R.id.search_edit_layout:
			activity.startActivity(new Intent(activity,SpecialistSearchActivity.class));
		break;
		case R.id.top_banner:
			intent = new Intent(activity,WebActivity.class);
			intent.putExtra("url", Config.getUrl("/ny3G/game-byzq/recommend/blyh.html"));
			activity.startActivity(intent);
			break;
		// Guests are sent to log in; a logged-in expert (is_expert 1) gets the match page; any
		// other logged-in user sees the attestation dialog; if no user info is stored, nothing
		// happens.
		case R.id.header_medium_layout:
			if (StringUtil.isEmpty(Config
    				.getAccessToken())) {
    			activity.startActivity(new Intent(activity,LoginIndexActivity.class));
    		} else {
    			JSON userJson = Config
    					.getUserInfo();
    			if(userJson!=null){
    				// Comparing from Integer.valueOf(1) means a missing is_expert gives false
    				// instead of throwing on unboxing.
    				if(Integer.valueOf(1).equals(userJson.getInteger("is_expert"))){
    					intent =new Intent(activity,WebActivity.class);
    					intent.putExtra("url", Config.getUrl("/ny3G/game-byzq/recommend/tjMatch.html"));
    					activity.startActivity(intent);
    				}else{
    					if(activity==null){
    						break;
    					}
    					if(expertDialog==null){
    						expertDialog = new BindToastDialog(activity,BindToastDialog.SelectorType.EXPERTATTESTATION);
    					}
    					expertDialog.setTitleText(activity.getResources().getString(R.string.progress_text_error_prove_media_expert));
    					expertDialog.setListener(new ExpertAttestationDialogCallback(this)); 
    					expertDialog.show();
    				}
    			}
    		}
			break;
		// The recommend and focus entries both need a token and open their page in WebActivity;
		// without a token they open login.
		case R.id.header_recommend_layout:
			if (StringUtil.isEmpty(Config
    				.getAccessToken())) {
    			activity.startActivity(new Intent(activity,LoginIndexActivity.class));
    		} else {
    			intent = new Intent(getActivity(),WebActivity.class);
    			intent.putExtra("url", Config.getUrl(
					"/ny3G/game-byzq/recommend/tj_mine.html"));
    			startActivity(intent);
    		}
			
			break;
		case R.id.header_focus_layout:
			if (StringUtil.isEmpty(Config
    				.getAccessToken())) {
    			activity.startActivity(new Intent(activity,LoginIndexActivity.class));
    		} else {
    			intent = new Intent(getActivity(),WebActivity.class);
    			intent.putExtra("url", Config.getUrl(
    					"/ny3G/game-byzq/recommend/focus.html"));
    			startActivity(intent);
    		}
			break;
		case R.id.header_feedback_layout:
			intent = new Intent(getActivity(), FeedBackActivity.class);
			getActivity().startActivity(intent);
			break;
		// These three fixed entries mirror case 1 of RecomTypeClickListener: srv_cd "1" opens
		// JiepanActivity and "2" and "3" open RecommendInfoActivity.
		case R.id.header_championship_result_recommend:
			intent = new Intent(activity,JiepanActivity.class);
			intent.putExtra("srv_cd", "1");
			startActivity(intent);
			break;
		case R.id.header_live_recommend:
			intent = new Intent(activity,RecommendInfoActivity.class);
			intent.putExtra("srv_cd", "2");
			startActivity(intent);
			break;
		case R.id.header_pass_recommend:
			intent = new Intent(activity,RecommendInfoActivity.class);
			intent.putExtra("srv_cd", "3");
			startActivity(intent);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * A swipe runs the same full load as reload and the first load.
	 */
	@Override
	public final void onRefresh() {
		loadData();
	}
	
	/**
	 * Opens the screen for one type tile; each tile gets its own listener that holds its
	 * RecomType.
	 */
	final class RecomTypeClickListener implements View.OnClickListener {

    	private ExpertRecommendFragment fragment = ExpertRecommendFragment.this;
    	private NewRecommendResponse.RecomType type;
    	
    	public RecomTypeClickListener(NewRecommendResponse.RecomType data) {
    		this.type = data;
    	}
    	
    	@Override
    	public final void onClick(View v) {
    		Intent intent = null;
    		String itemType = "";
    		// If obj_type is missing or not a number, urlType stays -1, no case matches, intent
    		// stays null and the tap does nothing.
    		int urlType = -1;
    		try {
    			urlType = Integer.parseInt(type.obj_type);
    		} catch (Exception e) {

    		}
    		// The obj_type values map as 0 web page, 1 service, 2 blogger page, 3 expert data and
    		// 4 the JingCai/medium screen; each sets the extra key that the common putExtra uses
    		// below.
    		switch (urlType) {
			case 0:
				intent = new Intent(fragment.getActivity(), WebActivity.class);
				itemType = "url";
				break;
			// obj_id "1" opens JiepanActivity, and any other id opens RecommendInfoActivity, both
			// with the id under "srv_cd".
			case 1:
				itemType = "srv_cd";
				if ("1".equals(type.obj_id)) {
					intent = new Intent(fragment.getActivity(), JiepanActivity.class);
				} else {
					intent = new Intent(fragment.getActivity(), RecommendInfoActivity.class);
				}
				break;
			case 2:
				intent = new Intent(fragment.getActivity(), BloggerPageActivity.class);
				itemType = "user_no";
				break;
			case 3:
				intent = new Intent(fragment.getActivity(), ExpertDataActivity.class);
				itemType = "ana_type";
				
				intent.putExtra("title", type.title);
				intent.putExtra("tab_type", type.tab_type);
				
				break;
			case 4:
				intent = new Intent(fragment.getActivity(), JingCaiOrMediumActivivity.class);
				itemType = "ana_type";
				
				intent.putExtra("title", type.title);
				
				break;
			}
    		// Only case 0 passes type.url through Config.getUrl; every other case passes obj_id
    		// under its own key, such as "user_no" or "ana_type".
    		if (intent != null) {
    			// Web types pass type.url through Config.getUrl; the others pass obj_id, as
    			// ExpertRecommendFragment3 does.
    			intent.putExtra(itemType, urlType == 0 ? Config.getUrl(type.url) : type.obj_id);
    			fragment.getActivity().startActivity(intent);
    		}
    	}
    }
	
}
