/*
 * Shows the user's account ledger pages as tabs over a ViewPager. initView chooses one tab
 * (diamonds) or two (diamonds and coins) depending on AppConstant.isInfo and wraps each page URL
 * from Config.getUrl in a WebFragment. It then hands titles and fragments to a
 * CommonFragmentAdapter and attaches the tab strip. No data is requested, and clicks only fire the
 * tracing hooks.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseFragmentActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.ui.fragment.WebFragment;
import com.velsaren.widget.tab.CategoryTabStrip;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AccountDetailActivity extends BaseFragmentActivity implements View.OnClickListener, TraceFieldInterface {
	private WebFragment diamondFragment;
	private WebFragment coinFragment;

	private TextView titleText;

	private Fragment[] fragments;
	private String[] tabTitles;

	private CategoryTabStrip tabStrip;
	private ViewPager viewPager;
	private CommonFragmentAdapter pagerAdapter;

	@Override
	public void initView() {
		
		tabStrip = (CategoryTabStrip) findViewById(R.id.common_tabs_calendar);
		viewPager = (ViewPager) findViewById(R.id.common_viewpager);
		titleText = (TextView) findViewById(R.id.common_search_title_text);
		titleText.setText("账户明细");
		
		// With isInfo set, only the diamond page is built and coinFragment stays null.
		if(AppConstant.isInfo){
			tabTitles = new String[] {"钻石明细"};
			diamondFragment = new WebFragment(Config.getUrl("/app/web/accounts.html"));
		}else{
			tabTitles = new String[] {"钻石明细", "金币明细"};
			diamondFragment = new WebFragment(Config.getUrl("/app/web/accounts.html"));
			coinFragment = new WebFragment(Config.getUrl("/app/web/accounts_jb.html"));
		}
		// The array always has two slots; in the single-tab case the second one is null.
		fragments = new Fragment[] {diamondFragment, coinFragment};

		pagerAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), tabTitles, fragments);
		viewPager.setAdapter(pagerAdapter);

		// The pager already has its adapter and pages when the strip is attached to it.
		tabStrip.setViewPager(viewPager);
		
		// The back button finishes through a separate listener class that is given this activity.
		findViewById(R.id.toolbar_btn_back).setOnClickListener(new AccountDetailCloseListener(this));
	}

	@Override
	public void initData() {
	}

	@Override
	public Integer getLayout() {
		return R.layout.activity_account_detail_index;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSuccess(HttpAction action, JSON json) {

	}

	/**
	 * No views use this handler for work; it only pairs the trace enter and exit calls.
	 */
	@Override
	public void onClick(View v) {
	    NBSEventTraceEngine.onClickEventEnter(v, this);
	    NBSEventTraceEngine.onClickEventExit();
	}
	
	
    /**
     * Each lifecycle event is reported to the tracing agent before super runs.
     */
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }
    
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }
    
    public void  onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }
    
    public void  onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    
    }
}
