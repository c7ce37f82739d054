/*
 * Shows a paged, filterable list of expert recommendations. The header holds a category grid and a
 * tab bar, a sticky copy of the tabs sits above the list, and the footer shows loading state.
 * loadData resets pageIndex to "1" and calls requestExpertList, which builds the query from
 * orderBy, recomType, leagueId and isFree. onResponse appends each page and stores the server's
 * next page index, where "0" means the end. The views, popups and broadcast receivers are created
 * in initViews, so it must run before loadData, and the receivers are released in onDestroyView.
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
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.GetExpertApplyResponse;
import com.velsaren.qandroid.io.http.response.MatchRecommendResponse;
import com.velsaren.qandroid.io.http.response.NewRecommendResponse;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.recommend.MatchRecommendAdapter;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.FixGridLayout;
import com.velsaren.widget.LeaguePopupWindow;
import com.velsaren.widget.OptionPopupWindow;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertRecommendFragment3 extends BaseFragment2
    implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener, android.view.View.OnClickListener
{
	/**
	 * 下拉动画控件
	 */
	SwipeRefreshLayout refreshLayout;
	/**
	 * 列表
	 */
	private ListView listView;
	/**
	 * 列表适配器
	 */
	private MatchRecommendAdapter adapter;
	/**
	 * 列表数据
	 */
	private List<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms> dataList;

	/*共同标签*/
	private ImageButton backButton;

	/*页头页尾*/
	View emptyView;
	/**
	 * Hidden in initViews and made visible only when showRecomTypes receives a non-empty category
	 * list.
	 */
	LinearLayout typeGridContainer;
	FixGridLayout typeGrid;
	
	//tab按钮
	CheckedTextView headerTabType;
	/**
	 * Each header tab has a sticky counterpart; toggleFilter flips both so their checked states
	 * stay mirrored.
	 */
	CheckedTextView headerTabSort;
	CheckedTextView headerTabPrice;
	
	/**页脚*/
	private View footerView;
	/**
	 * These footer views are switched between the loading state (showLoading) and the no-more-data
	 * state (showNoMoreData).
	 */
	ProgressBar loadingProgress;
	TextView loadingText; 
	ImageView footerIcon;

	private TextView backText;
	private ImageView ruleButton;
	private LinearLayout searchLayout;
    private RelativeLayout titleBar;
    private LinearLayout buyDiamondLayout;
    ImageView expertButton;

	/*悬浮标签
	 * */
	LinearLayout stickyBar;
	CheckedTextView stickyTabType;
	CheckedTextView stickyTabSort;
	CheckedTextView stickyTabPrice;
	
	
	
	
	/***
	 * 标题栏下拉菜单,排序
	 */
	private OptionPopupWindow sortDropDown ;
	/**
	 * The three sort arrays are parallel: index i in each describes one option. For example, index
	 * 2 is high-to-low price with value 3.
	 */
	String[] sortLabels = new String[]{"按时间","按战绩","按价格从高到低","按价格从低到高"};
	String[] sortKeys = new String[]{"时间","战绩","价格","价格"};
	Integer[] sortValues = new Integer[]{0,1,3,4};
	
	/***
	 * 标题栏下拉菜单,过滤类型
	 */
	private OptionPopupWindow typeDropDown ;
	/**
	 * The filter arrays are parallel as well. Value 0 (all types) results in no recom_type
	 * parameter, because requestExpertList only sends it when it is above 0.
	 */
	private String[] filterLabels = new String[]{"全部玩法","竞彩单关","竞彩亚盘","大小球"};
	String[] filterKeys = new String[]{"分类","单关","亚盘","大小球"};
	Integer[] filterValues = new Integer[]{0,1,2,3};
	
    /***
     * 标题栏下拉菜单,联赛
     */
    LeaguePopupWindow priceDropDown ;
	
	
	//排序
	int orderBy = 0;
	//筛选
	int recomType = 0;
	//筛选联赛
	String leagueId;
	//筛选免费
	int isFree = -1; 
	boolean loading;
	/**
	 * Set true when requestExpertList starts a request, and cleared by onResponse and onLoadError.
	 */
	boolean requesting =false;
	boolean hasMore;
	
	/**
	 * Kept as the server returns it. "1" marks a first-page load, which replaces dataList and
	 * removes the spacer. "0" means no further page exists.
	 */
	String pageIndex = "1";
	/**
	 * Sent as page_size on every list request.
	 */
	private int pageSize = 10;
	// 登陆成功广播
	private BroadcastReceiver loginReceiver;
	// 登出成功广播
	private BroadcastReceiver logoutReceiver;
	// 同意用户协议广播
	private BroadcastReceiver agreeReceiver;
	// 网络可用广播
	private BroadcastReceiver networkReceiver;

	/**
	 * A RefreshHandler2 created in initViews; onResponse sends it message 0 on every list reply.
	 */
	private Handler handler;

	// 是否显示分类页头
	private boolean headerVisible = true;

	// 不足一屏时补位的页脚
	private View bottomSpacer;

	// 记录滚动条位置
	int scrollPosition;

	//标题栏高度偏移
    int titleBarHeight = 0;
    
    /**
     * Created on first use in onClick and reused afterwards; its title and listener are set again
     * on each show.
     */
    BindToastDialog bindDialog;

	/**
	 * 显示推荐分类
	 */
	static void showRecomTypes(ExpertRecommendFragment3 fragment, List<NewRecommendResponse.RecomType> list)
	{
		// A null or empty list leaves the grid container in its current state, which is hidden
		// after initViews.
		if (list != null && list.size() != 0)
		{
			fragment.typeGridContainer.setVisibility(View.VISIBLE);
			fragment.typeGrid.removeAllViews();
			// Four items fit across a row. For example, a 1080 px wide screen gives 1080 / 4 - 10
			// = 260 px per item.
			int itemWidth = fragment.screenWidth / 4 - 10;
			for (NewRecommendResponse.RecomType type : list)
			{
				LinearLayout item = (LinearLayout) LayoutInflater.from(fragment.activity).inflate(R.layout.recommend_type_item, null);
				// The inner layout_content's params are reused as the item's own, because
				// inflating with a null parent gives the root no params.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((LinearLayout) item.findViewById(R.id.layout_content))
						.getLayoutParams();
				layoutParams.width = itemWidth;
				item.setLayoutParams(layoutParams);
				// Each item gets its own RecomClickListener bound to its category, so a tap routes
				// by that category's obj_type.
				item.setOnClickListener(fragment.new RecomClickListener(type));
				TextView titleView = (TextView) item.findViewById(R.id.tv_title);
				ImageView iconView = (ImageView) item.findViewById(R.id.img_icon);
				titleView.setText(type.title);
				ImageLoader.getInstance().displayImage(type.pic, iconView);
				fragment.typeGrid.addView(item);
			}
		}
	}

	/**
	 * 显示正在加载
	 */
	static void showLoading(ExpertRecommendFragment3 fragment)
	{
		// The footer views are left untouched once the activity is gone or finishing.
		if (null != fragment.activity && !fragment.activity.isFinishing())
		{
			fragment.footerIcon.setVisibility(View.GONE);
			fragment.loadingProgress.setVisibility(View.VISIBLE);
			fragment.loadingText.setText("正在加载数据...");
			fragment.loadingText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 查询专家申请状态
	 */
	static void requestExpertApply(ExpertRecommendFragment3 fragment)
	{
		// The token is sent even when empty; the reply is handled by ExpertApplyStatusCallback.
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("access_token", Config.getAccessToken());
		OkHttpClientManager.getAsyn("/app-web/api/expert/get_expert_apply",
				params, new ExpertApplyStatusCallback(fragment),
				GetExpertApplyResponse.class);
	}

	/**
	 * 专家推荐列表数据回调
	 */
	@Override
	protected final void onResponse(Object result)
	{
		NewRecommendResponse response = (NewRecommendResponse) result;
		// The handler is notified before any other work, even when the activity is null.
		handler.sendEmptyMessage(0);
		requesting = false;
		if (null != activity)
		{
			// Any missing level in the response is treated as the end of the data, by setting
			// pageIndex to "0".
			if(null != response && null != response.qry_expert_recoms && null != response.qry_expert_recoms.data  )
			{
				// On a first-page load, the old rows are dropped so a refresh or filter change
				// replaces the list instead of appending to it.
				if ("1".equals(pageIndex))
				{
					dataList.clear();
				}
				dataList.addAll(response.qry_expert_recoms.data);
				// The server's page_index becomes the next page requested. An empty value ends
				// paging.
				if(!StringUtil.isEmpty(response.qry_expert_recoms.page_index))
				{
					pageIndex = response.qry_expert_recoms.page_index;	
				}else{
					pageIndex = "0";
				}
			}else{
				pageIndex = "0";
			} 
			
			// The adapter is refreshed even on a failed reply, so previously loaded rows remain
			// shown.
			adapter.updateData(dataList,null, true);
			
			if(pageIndex.equals("0"))
			{
                showNoMoreData();
				
                //不足一屏时用空白页脚补足高度
                if(adapter.getCount() <3)
                {
                   // The spacer fills the league popup height minus 68 dp and 140 dp per row. For
                   // example, with a 1000 px popup, density 2 and one row: 1000 - 136 - 280 = 584
                   // px.
                   int height = priceDropDown.getPopupHeight() - AndroidUtil.dp2px(activity, 68) - AndroidUtil.dp2px(activity, 140)*adapter.getCount(); 
                   bottomSpacer = new View(activity);
                   AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,height);
                   bottomSpacer.setLayoutParams(params);
                   bottomSpacer.setBackgroundResource(R.color.mm_app);
                   listView.addFooterView(bottomSpacer);
                   // The adapter is set again after addFooterView so the ListView picks up the new
                   // spacer footer.
                   listView.setAdapter(adapter);
                }
			}
		}
	}
	
	
	/**
	 * 展开悬浮认筛选条件控件
	 * @param type
	 */
    private void toggleFilter(int type,CheckedTextView view)
    {
        //恢复到筛选标签
        if(scrollPosition < 2)
        {
            // Header positions are 0 spacer, 1 category grid, 2 tab bar. Jumping to position 2
            // brings the tab bar to the top before a popup opens beneath it.
            listView.setSelection(2);
        }
        
        // Type 1 drives the play-type popup, type 2 the sort popup, and any other value the league
        // popup.
        if(type == 1)
        {
            // Both copies flip together. The popup is shown only when the header tab is now
            // checked, and it is anchored to the view that was tapped.
            headerTabType.setChecked(!headerTabType.isChecked());
            stickyTabType.setChecked(!stickyTabType.isChecked());
            if(headerTabType.isChecked())
            {
                typeDropDown.showAsDropDown(view);
            }else
            {
                typeDropDown.dismiss();
            }
        }else if(type == 2)
        {
            headerTabSort.setChecked(!headerTabSort.isChecked());
            stickyTabSort.setChecked(!stickyTabSort.isChecked());
            if(headerTabSort.isChecked())
            {
                sortDropDown.showAsDropDown(view);
            }else
            {
                sortDropDown.dismiss();
            }
        }else{
            
            headerTabPrice.setChecked(!headerTabPrice.isChecked());
            stickyTabPrice.setChecked(!stickyTabPrice.isChecked());
            if(headerTabPrice.isChecked())
            {
                priceDropDown.showAsDropDown(view);
            }else
            {
                priceDropDown.dismiss();
            }
        }
    }


	
	
	
	@Override
    public final int getLayoutId()
	{
		return R.layout.fragment_recommend_expert2;
	}

	@SuppressLint("HandlerLeak") 
	@Override
    public final void initViews()
	{
		backButton = ((ImageButton) findView(R.id.btn_back));
		backText = (TextView) findView(R.id.title_text);
		titleBar = ((RelativeLayout) findView(R.id.rl_title_layout));
		buyDiamondLayout = (LinearLayout)findView(R.id.buy_diamond);
		//判断是否显示标题栏
		Bundle args = this.getArguments();
		// The title bar is made visible only when the showTitle argument is exactly "true";
		// otherwise it keeps its layout default.
		if(null != args && null != titleBar)
		{
			if("true".equals(args.getString("showTitle") ))
			{
				//显示标题栏
				titleBar.setVisibility(View.VISIBLE);
			}
		}
		expertButton = ((ImageView) findView(R.id.iv_inte));

		ruleButton = ((ImageView) findView(R.id.btn_rule));
		searchLayout = ((LinearLayout) findView(R.id.search_bar));
        emptyView = super.findView(R.id.loadnone_layout);
        
		// The same list instance is handed to the adapter, and onResponse later mutates it in
		// place.
		dataList = new ArrayList<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms>();
		
		
		//页面元素初始化
		listView = ((ListView) super.findView(R.id.listview));
		
		adapter = new MatchRecommendAdapter(activity, dataList,1,true);
		
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		View typeView = inflater.inflate(R.layout.header_spe_type, null);
		View sortView = inflater.inflate(R.layout.header_spe_sort_ex3, null);
		typeGrid = (FixGridLayout) typeView.findViewById(R.id.type_gridview);
		typeGridContainer = (LinearLayout) typeView.findViewById(R.id.type_container);
		// The category grid stays hidden until showRecomTypes has categories to show.
		typeGridContainer.setVisibility(View.GONE);
		typeGrid.setSpacing(0,AndroidUtil.dp2px(activity, 8.0f));
		
		
		//标签
		headerTabType = (CheckedTextView) sortView.findViewById(R.id.header_sort_type);
		headerTabSort = (CheckedTextView) sortView.findViewById(R.id.header_sort_data);
		headerTabPrice = (CheckedTextView) sortView.findViewById(R.id.header_sort_price);
        
		//悬浮条
		stickyBar = (LinearLayout) super.findView(R.id.pinned_sort_bar);
		stickyTabType = (CheckedTextView) super.findView(R.id.sortbar_type);
		stickyTabSort = (CheckedTextView) super.findView(R.id.sortbar_sort);
		stickyTabPrice = (CheckedTextView) super.findView(R.id.sortbar_price);
		
	     //占位
        View space = new View(activity);
        
        
        // A 7 dp white spacer is placed above the category grid.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AndroidUtil.dp2px(activity, 7));
        space.setBackgroundResource(R.color.white);
        space.setLayoutParams(params);
        space.setVisibility(headerVisible? View.VISIBLE:View.GONE);
        typeView.setVisibility(headerVisible? View.VISIBLE:View.GONE);
        // The order in which headers are added fixes the positions that toggleFilter relies on
        // (space 0, typeView 1, sortView 2).
        listView.addHeaderView(space);
        listView.addHeaderView(typeView);
        listView.addHeaderView(sortView);
        
        //加载更多页脚
        footerView = LayoutInflater.from(activity).inflate(R.layout.include_match_list_add_new,null);
        footerView.setBackgroundResource(R.color.white);
        loadingProgress = (ProgressBar) footerView.findViewById(R.id.loading_progressbar);
        loadingProgress.setVisibility(View.VISIBLE);
        loadingText = (TextView) footerView.findViewById(R.id.loading_load);
        footerIcon = (ImageView) footerView.findViewById(R.id.loading_img);
        footerIcon.setVisibility(View.GONE);
        loadingText.setText("正在加载数据...");
        loadingText.setVisibility(View.VISIBLE);
        // The footer is added before setAdapter so the list wraps the adapter with it.
        listView.addFooterView(footerView);
		//数据适配器将数据绑定到视图
		listView.setAdapter(adapter);
		
		refreshLayout = (SwipeRefreshLayout) super.findView(R.id.refresh_layout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light);
		refreshLayout.setOnRefreshListener(this);
		
		
		backButton.setOnClickListener(this);
		backText.setOnClickListener(this);
		expertButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		ruleButton.setOnClickListener(this);
		buyDiamondLayout.setOnClickListener(this);
		//标签组
		super.findView(R.id.frame_type).setOnClickListener(this);
		super.findView(R.id.frame_type2).setOnClickListener(this);
		super.findView(R.id.layout_order).setOnClickListener(this);
        super.findView(R.id.layout_order2).setOnClickListener(this);
        
        super.findView(R.id.layout_filter).setOnClickListener(this);
        super.findView(R.id.layout_filter2).setOnClickListener(this);
        
		//列表项点击处理
		listView.setOnItemClickListener(adapter);
		adapter.setListener(new ExpertRecommendFragment3Callback(this));
		listView.setOnScrollListener(new ExpertRecommendScrollListener(ExpertRecommendFragment3.this));
		
		//菜单
		sortDropDown =  new OptionPopupWindow(activity, sortLabels , new ExpertRecommendFilterListener(ExpertRecommendFragment3.this), 0); 
		
		  //菜单
       typeDropDown =  new OptionPopupWindow(activity, filterLabels , new SortSelectListener(ExpertRecommendFragment3.this), 0); 
        
        // The title bar offset comes from the host activity when it is one of the two known types.
        if(getActivity() instanceof MainActivity)
        {
            titleBarHeight = (((MainActivity) getActivity()).titleBarHeight);
        }else if(getActivity() instanceof NewestRecommendActivity){
            titleBarHeight = (((NewestRecommendActivity) getActivity()).titleBarHeight);
        }
        
        // If the offset is still 0, the top of the visible display frame (the status bar height)
        // is used instead.
        if(titleBarHeight == 0)
        {
            Rect frame = new Rect();  
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            titleBarHeight = frame.top;
        }
       // Example: a 1920 px screen height, density 3 and a 75 px offset give 1920 - 414 - 75 - 2 =
       // 1429 px.
       int height =  screenHeight - AndroidUtil.dp2px(activity, 138) - titleBarHeight - 2;//
       if(titleBarHeight == 0)
       {
           height = height -AndroidUtil.dp2px(activity, 15);
       }

       // This height is also read back through getPopupHeight in onResponse to size the spacer
       // footer.
       priceDropDown = new LeaguePopupWindow(activity, new LeagueSelectListener(ExpertRecommendFragment3.this), height);
		
	    handler = new RefreshHandler2(ExpertRecommendFragment3.this);
		
		expertButton.setEnabled(true);
		
		AndroidUtil.loadUserData(activity);

		// The four receivers registered here must stay paired with the unregister calls in
		// onDestroyView.
		loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success",new CouponRefreshReceiver(ExpertRecommendFragment3.this));
		logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success",new ReloadDataReceiver(ExpertRecommendFragment3.this));
		// 监听接受同意用户协议
		agreeReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.do_agree_success", new ReloadOnBroadcastReceiver(ExpertRecommendFragment3.this));
		networkReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.network_success", new RefreshReceiverCallback(
				ExpertRecommendFragment3.this));
		
	}

	/**
	 * 重新加载数据
	 */
	@Override
    public final void loadData()
	{
		//重设为第一页
		pageIndex = "1";
		// The category grid data is fetched only while the header is visible; the expert list is
		// always requested.
		if(headerVisible)
		{
			 HashMap<String,Object> params = new HashMap<String,Object>() ;
			 params.put("app_version", AndroidUtil.getVerCode(activity));
	         params.put("s_m", "Android");
			 OkHttpClientManager.getAsyn("/app-web/api/recom/get_recom_home",
		                params, new RecommendHomeCallback(ExpertRecommendFragment3.this ),
		                NewRecommendResponse.class);
		}
		
		requestExpertList();
        //加载优惠券
        AndroidUtil.loadCoupons();
	}
	
	/**
	 * 发起专家请求
	 */
    final void requestExpertList()
    {
        // On a first-page request, the spacer footer from an earlier short list is removed so it
        // does not stack under new rows.
        if(pageIndex.equals("1"))
        {
            //移除补位页脚
            listView.removeFooterView(bottomSpacer);
        }
        
        requesting = true;
        HashMap<String,Object> params = new HashMap<String,Object>() ;
        // The token is attached only for a logged-in user, so anonymous users can still browse.
        if(!StringUtil.isEmpty(Config.getAccessToken()))
        {
            params.put("access_token", Config.getAccessToken());
        }
        
        // A recomType of 0 means all types, so the parameter is omitted.
        if(recomType > 0)
        {
            params.put("recom_type", recomType);
        }
        
        if(!StringUtil.isEmpty(leagueId))
        {
            params.put("league_id", leagueId);
        }
        
        // order_by is always sent, with 0 as the default.
        params.put("order_by", orderBy);
        
        // The default isFree of -1 leaves is_free out of the request; 0 or more is sent as is.
        if(isFree >= 0)
        {
            params.put("is_free", isFree);
        }
        
        
        params.put("page_size", pageSize);
        params.put("page_index", pageIndex);

        OkHttpClientManager.getAsyn("/app-web/api/recom/qry_expert_recoms",
                params, callback,
                NewRecommendResponse.class);
    }


	
	/**
	 * A reload is identical to loadData: it starts again from page 1.
	 */
	@Override
    public final void reload() 
	{
		
		loadData();
	}
	
	/**
	 * 显示没有更多数据
	 */
	private void showNoMoreData()
	{
		if(null != activity && !activity.isFinishing())
		{
			loadingProgress.setVisibility(View.GONE);
			loadingText.setText("暂无更多数据！");
			loadingText.setVisibility(View.VISIBLE);
			footerIcon.setVisibility(View.GONE);
		}
	}


	/**
	 * Clears the in-flight flag, shows the no-more-data footer and stops the swipe spinner.
	 */
	@Override
	protected final boolean onLoadError(Exception e)
	{
		requesting = false; 
		showNoMoreData();
		refreshLayout.setRefreshing(false);
		return true;
	}

	@Override
	public final void onDestroyView()
	{
		// Each receiver is null-checked because registration happens only in initViews.
		if (loginReceiver != null)
		{
			AndroidUtil.unregisterReceiver(activity, loginReceiver);
		}

		if (logoutReceiver != null)
		{
			AndroidUtil.unregisterReceiver(activity, logoutReceiver);
		}
		
        if (agreeReceiver != null)
        {
            AndroidUtil.unregisterReceiver(activity, agreeReceiver);
        }

		if (networkReceiver != null)
		{
			AndroidUtil.unregisterReceiver(activity, networkReceiver);
		}
		super.onDestroyView();
	}
	
	@Override 
	public final void onResume()
	{
	    super.onResume();
	    // While the title bar offset is still unknown, ScrollOffsetUpdater runs once after 1000
	    // ms.
	    if(titleBarHeight == 0)
	    {
	        //一次性界面恢复,重新获取顶部标题栏的高度偏移量
	        new Handler().postDelayed(new ScrollOffsetUpdater(this), 1000);
	    }
	}

	@Override
	public void onClick(View v)
	{
	    // The enter and exit trace calls bracket every click, so no case may return before the
	    // exit call below.
	    NBSEventTraceEngine.onClickEventEnter(v, this);
        
		switch (v.getId())
		{
		case 2131296544:
		case 2131296545:
			break;
		case R.id.btn_back:
		case R.id.title_text:
			activity.finish();
			break;
		case R.id.btn_rule:
			Intent intent =  new Intent(activity,WebActivity.class);
			intent.putExtra("url",Config.getUrl("/app/web/expertRule.html"));
			activity.startActivity(intent);
			break;
		case R.id.buy_diamond:
	        intent =  new Intent(activity,WebActivity.class);
            intent.putExtra("url",Config.getBuyDiamendPage()+"?type=ZS&from=APP");
            activity.startActivity(intent);
            break;
        case R.id.iv_inte:
			//申请专家
			if(StringUtil.isEmpty(Config.getAccessToken()))
			{
			    intent = new Intent(activity,LoginIndexActivity.class);
			    activity.startActivity(intent);
			}else  
			{
			    //需要绑定手机号才能申请专家
			    JSON json = Config.getUserInfo();
			    // If the user info is null, the expert button does nothing.
			    if ( null != json) {
	                // Comparing from Integer.valueOf(1) means a null or missing is_expert simply
	                // counts as not an expert.
	                if (Integer.valueOf(1).equals(json.getInteger("is_expert"))) {
	                    intent = new Intent(activity, WebActivity.class);
	                    intent.putExtra("url", Config.getTjMatch());
	                    activity.startActivity(intent);
	                } else {
	                    if (null != activity) {

	                        if (null == bindDialog) {
	                            bindDialog = new BindToastDialog(activity, BindToastDialog.SelectorType.EXPERTATTESTATION);
	                        }
	                        bindDialog.setTitleText(activity.getResources().getString(R.string.expert_attestation_bind_tip));

	                        bindDialog.setListener(new AbolishBindListener(ExpertRecommendFragment3.this));
	                        bindDialog.show();
	                    }
	                }
			    }
			}
			break;
		case R.id.search_bar:
			 intent = new Intent(activity,SpecialistSearchActivity.class);
			activity.startActivity(intent);
			break;
		// The sticky and header copies of each tab pass their own view, so the popup drops below
		// whichever copy was tapped.
		case R.id.frame_type2:
            toggleFilter(1,stickyTabType);
			break;
		case R.id.frame_type:
            toggleFilter(1,headerTabType);
			break;
		case R.id.layout_order2:
            toggleFilter(2,stickyTabSort);
            break;
        case R.id.layout_order:
            toggleFilter(2,headerTabSort);
            break;
		case R.id.layout_filter2:
            toggleFilter(3,stickyTabPrice);
            break;
		case R.id.layout_filter:
            toggleFilter(3,headerTabPrice);
            break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Opens the screen for one category tile. Its destination and the extra key depend on the
	 * category's obj_type.
	 */
	final class RecomClickListener implements View.OnClickListener 
	{
		private NewRecommendResponse.RecomType recomType;
		private ExpertRecommendFragment3 outerFragment;

		public RecomClickListener(NewRecommendResponse.RecomType recomType)
		{
			this.outerFragment = ExpertRecommendFragment3.this;
			this.recomType = recomType;
		}

		@Override
		public final void onClick(View v)
		{

			String key = "";
			Intent intent = null;
			int recomType = -1;
			try
			{
				// A null or non-numeric obj_type leaves recomType at -1, which falls to default,
				// so no screen opens.
				recomType = Integer.parseInt(this.recomType.obj_type);
			} catch (Exception e)
			{
			}
			switch (recomType)
			{
			case 1:
				key = "srv_cd";
				// For obj_type 1, an obj_id of "1" opens JiepanActivity; any other obj_id opens
				// RecommendInfoActivity.
				if("1".equals(this.recomType.obj_id))
				{
                    intent = new Intent(outerFragment.getActivity(), JiepanActivity.class);
                    
                }else{
                    intent = new Intent(outerFragment.getActivity(), RecommendInfoActivity.class); 
                }
			
				break;
			case 2:
				intent = new Intent(outerFragment.getActivity(), BloggerPageActivity.class);
				key = "user_no";
				break;
			case 3:
				intent = new Intent(outerFragment.getActivity(), ExpertDataActivity.class);
				key = "ana_type";
				intent.putExtra("title", this.recomType.title);
				intent.putExtra("tab_type", this.recomType.tab_type);
				break;
            case 4:
				intent = new Intent(outerFragment.getActivity(), JingCaiOrMediumActivivity.class);
				key = "ana_type";
				intent.putExtra("title", this.recomType.title);
				break; 
			case 0:
				intent = new Intent(outerFragment.getActivity(), WebActivity.class);
				key = "url";
				break;
			default:
				break;
			}
			if (null != intent)
			{
				// obj_id is passed under the key chosen by the case. For example, obj_type 2
				// passes it as user_no, and obj_type 0 passes it as url.
				intent.putExtra(key, this.recomType.obj_id);
				outerFragment.getActivity().startActivity(intent);
			}
		}

	}

	/**
	 * A pull-to-refresh reloads from page 1, just as loadData does.
	 */
	@Override
    public final void onRefresh() {
		loadData();
	}
}
