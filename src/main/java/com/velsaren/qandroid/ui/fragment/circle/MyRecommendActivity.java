/*
 * Shows three fixed tabs of recommendations, each a MyRecommentFragment, either for the signed-in
 * user ("isMe") or for another user. initView reads the intent extras, sets up the title and icons
 * for the chosen mode, and builds the fragment and title lists. initData must run after it to bind
 * those lists to the pager and tab strip and to select the starting tab. In own mode the fragments
 * call setBuyNumAndMoney to show purchase totals. Click handling covers closing, the
 * expert-application icon and the blogger page. The lifecycle overrides report each event to the
 * tracing agent before calling the framework.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.GetExpertApplyResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseFragmentActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.tab.CategoryTabStrip;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class MyRecommendActivity extends BaseFragmentActivity implements View.OnClickListener,TraceFieldInterface {

	private CategoryTabStrip tabStrip;
	private ViewPager viewPager;
	private TextView titleView;
	private ImageButton backButton;
	private TextView closeView;
	ImageView expertApplyIcon;
	/**
	 * Selects own-recommendation mode: the totals bar and the expert icon show, and user_no comes
	 * from the stored user info.
	 */
	private boolean isMe = false;
	/**
	 * Starts from the "user_no" extra. In own mode it is replaced by the signed-in user's number.
	 */
	private String userNo = "";
	/**
	 * Zero-based index of the tab to open. Out-of-range values leave the first tab selected.
	 */
	private int recomType;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> titles = new ArrayList<String>();

    private TextView buyNumView;
    private TextView moneyView;
    private LinearLayout containerLayout;
    private ImageView bloggerButton;

	@Override
	public void initView() {
		tabStrip = (CategoryTabStrip) findViewById(R.id.category_strip);
		viewPager = (ViewPager)  findViewById(R.id.pager);
		backButton = (ImageButton)findViewById(R.id.back);
		closeView = (TextView)findViewById(R.id.close_textview);
		expertApplyIcon = (ImageView) findViewById(R.id.expert_apply_icon);
		titleView = (TextView) findViewById(R.id.title_textview);
		buyNumView = (TextView) findViewById(R.id.buy_num_textview);
		moneyView = (TextView) findViewById(R.id.money_textview);
		containerLayout = (LinearLayout) findViewById(R.id.buy_info_container_layout);
		bloggerButton = (ImageView) findViewById(R.id.blogger_page_icon);
		backButton.setOnClickListener(this);
		closeView.setOnClickListener(this);
		expertApplyIcon.setOnClickListener(this);
		bloggerButton.setOnClickListener(this);
		isMe = getIntent().getBooleanExtra("isMe", false);
		userNo = getIntent().getStringExtra("user_no");
		recomType = getIntent().getIntExtra("recom_type", 0);
		if(isMe){
			titleView.setText("我的推荐");
			expertApplyIcon.setVisibility(View.VISIBLE);
			containerLayout.setVisibility(View.VISIBLE);
			bloggerButton.setVisibility(View.GONE);
			// With no stored user info, own mode keeps the extra's user number and the blogger
			// icon stays hidden.
			if(Config.getUserInfo() != null){
				userNo = Config.getUserInfo().get("user_no");
				// Here is_expert is compared as the string "1"; the expert-icon click reads the
				// same key as an Integer.
				if("1".equals(Config.getUserInfo().get("is_expert"))){
					bloggerButton.setVisibility(View.VISIBLE);
				}
			}
			// Without a user number there is no blogger page to open, so the icon is hidden even
			// for experts.
			if(StringUtil.isEmpty(userNo)){
				bloggerButton.setVisibility(View.GONE);
			}
		}else{
			titleView.setText("推荐");
			expertApplyIcon.setVisibility(View.GONE);
			containerLayout.setVisibility(View.GONE);
			bloggerButton.setVisibility(View.GONE);
		}
		// Clearing first keeps a repeated initView from doubling the tabs.
		fragments.clear();
		titles.clear();
		for(int i = 0; i < 3; i++){
			Bundle bundle = new Bundle();
			Fragment fragment = new MyRecommentFragment();
			// Fragments get a one-based type (1 to 3), while the "recom_type" extra is a
			// zero-based tab index.
			bundle.putInt("recom_type", i+1);
			bundle.putString("user_no", userNo);		
			bundle.putBoolean("isMe", isMe);
			fragment.setArguments(bundle);
			fragments.add(fragment);
			if(i == 0){
				titles.add("竞彩单关");
			}else if(i == 1){
				titles.add("亚盘");
			}else{
				titles.add("大小球");
			}
			
		}
		
	}
	@Override
	public void initData() {
		CommonFragmentAdapter adapter = new CommonFragmentAdapter(getSupportFragmentManager(), titles, fragments);
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
		// The limit equals the page count (3), so every tab stays alive and keeps its loaded list
		// while the user switches tabs.
		viewPager.setOffscreenPageLimit(fragments.size());
		// For example, recom_type 2 selects the third tab; 3 or a negative value returns early and
		// stays on the first.
		if(recomType >= fragments.size() || recomType < 0){
			return;
		}
		viewPager.setCurrentItem(recomType);
	}

	/**
	 * Left empty; the lists are loaded by the fragments.
	 */
	@Override
	public void onSuccess(HttpAction mAction, JSON mJsonObj) {

	}

	@Override
	public Integer getLayout() {
		return R.layout.activity_my_recommend;
	}

	@Override
	public void onClick(View v) {
		// Trace enter and exit bracket the whole switch, so every branch must fall through to the
		// exit call rather than return.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.back:
		case R.id.close_textview:
			finish();
			break;
		case R.id.expert_apply_icon:
			JSON userInfo = Config.getUserInfo();
    		// With no stored user info the tap does nothing.
    		if(userInfo != null){
    			Integer isExpert = userInfo.getInteger("is_expert");
    			// Experts go straight to the web page from Config.getTjMatch(); everyone else gets
    			// the expert-attestation dialog.
    			if(isExpert != null && 1 == isExpert){
    				Intent intent = new Intent(mContent,WebActivity.class);
    				intent.putExtra("url", Config.getTjMatch());
    				mContent.startActivity(intent);
    			}else{
    				if(mContent != null){
						// The dialog is created once and reused; its title and listener are set
						// again on each tap.
						if(expertDialog == null){
							expertDialog = new BindToastDialog(mContent, BindToastDialog.SelectorType.EXPERTATTESTATION);
						}
						String title = mContent.getResources().getString(R.string.publish_error_apply_expert);
						expertDialog.setTitleText(title);
						expertDialog.setListener(new MyRecommendBindDialogListener(this));
						expertDialog.show();
    				}
    			}
    		}
			break;
			case R.id.blogger_page_icon:
                // Opens the blogger page for userNo, which in own mode is the signed-in user.
                Intent intent = new Intent(this, BloggerPageActivity.class);
                intent.putExtra("user_no", userNo);
                mContent.startActivity(intent);
                break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * 设置购买信息
	 * @param buyNum 购买人数
	 * @param money 获得的金额
	 */
    public final void setBuyNumAndMoney(int buyNum, double money) {
    	// Guards calls made before initView has bound the views.
    	if(null == buyNumView || null == moneyView){
    		return ;
    	}
        buyNumView.setText(""+buyNum);
        // Uses Java's default double formatting, so 12.5 shows as "12.5钻" and 3 shows as "3.0钻".
        moneyView.setText(money+"钻");
    }

    /**
     * 请求专家申请信息
     */
    static void requestExpertApply(MyRecommendActivity activity) {
        // Only the access token is sent. The response is parsed as GetExpertApplyResponse and
        // handed to ExpertApplyCallback2 along with this activity.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("access_token", Config.getAccessToken());
        OkHttpClientManager.getAsyn("/app-web/api/expert/get_expert_apply", params, new ExpertApplyCallback2(activity),
                GetExpertApplyResponse.class);
    }
    
    /**
     * Created lazily on the first non-expert tap and reused afterwards.
     */
    BindToastDialog expertDialog;
    
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
    	// Each lifecycle override reports to the tracing agent by simple class name before calling
    	// through to the framework.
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
}
