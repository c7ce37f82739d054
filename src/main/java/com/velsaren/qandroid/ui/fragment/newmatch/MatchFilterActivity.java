/*
 * Lets the user pick leagues on four tabs, all, hot, jc and analysis, each a MatchFilterFragment
 * with type key "", is_hot, is_jc or is_analysis. initData relies on the pager and fragments that
 * initView builds. It picks the starting tab from the saishi extra and loads only that tab,
 * passing the ids extra as preselected leagues. Other tabs load on first selection, tracked in
 * fragmentLoaded. Select all, clear and confirm act only on the current tab, and confirm returns
 * its checked ids and type key as the result.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.widget.MyViewPager;
import com.astuetz.PagerSlidingTabStrip;
import com.velsaren.qandroid.util.StringUtil;

public class MatchFilterActivity extends BaseActivity implements OnClickListener{
	private ImageButton backButton;
	private MyViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private CommonFragmentAdapter adapter;
	private String[] titles;
	private TextView selectAll, clear,confirm;
	Fragment[] fragments;
	/**
	 * One flag per tab in tab order; true means loadLeagues has already been called for that tab.
	 */
	boolean[] fragmentLoaded = new boolean[4];  // 全部，热门，竞彩，解盘
	
	String matchType = "";
	int currentPage = 0;
	
	private String ids = "";
	
	int current_index = 0;
	
	@Override
	public Integer getLayout() {
		return R.layout.activity_league;
	}

	@Override
	public void initData() {
		ids = getIntent().getStringExtra("ids");
		current_index = getIntent().getIntExtra("current_index", 0);
		if(!StringUtil.isEmpty(getIntent().getStringExtra("saishi"))){
			matchType = getIntent().getStringExtra("saishi");
		}
		// An empty or missing saishi opens tab 0, is_hot tab 1 and is_jc tab 2. Any other value
		// opens tab 3 and is kept as matchType.
		if("".equals(matchType)){
			currentPage = 0;
		}else if("is_hot".equals(matchType)){
			currentPage = 1;
		}else if("is_jc".equals(matchType)){
			currentPage = 2;
		}else{
			currentPage = 3;
		}
		// Marked before switching tabs, so a page-selected callback from setCurrentItem finds the
		// tab loaded and does not request it again.
		fragmentLoaded[currentPage] = true;
		viewPager.setCurrentItem(currentPage);
		MatchFilterFragment fragment = (MatchFilterFragment)fragments[currentPage];
		fragment.setTypeKey(matchType);
		// Only the starting tab receives the ids, so preselection applies to it alone.
		fragment.setKeyword(ids);
		fragment.setDayIndex(current_index);
		fragment.loadLeagues();
	}

	@Override
	public void initView() {
		backButton = (ImageButton) this.findViewById(R.id.ibBack);
		tabStrip =  (PagerSlidingTabStrip) this.findViewById(R.id.tabs);
		viewPager = (MyViewPager) this.findViewById(R.id.vp);
		selectAll = (TextView) this.findViewById(R.id.navRight2);
		clear = (TextView) this.findViewById(R.id.clear);
		confirm = (TextView) this.findViewById(R.id.confirm);
		
		fragments = new Fragment[] { new MatchFilterFragment(),
				new MatchFilterFragment(), new MatchFilterFragment(), 
				new MatchFilterFragment() };
		titles = new String[] { "全部","热门", "竞彩", "解盘"};
		adapter = new CommonFragmentAdapter(getSupportFragmentManager(), titles, fragments);
		viewPager.setAdapter(adapter);
		// A limit of 4 keeps every other tab attached, so loaded lists and checks survive swiping
		// away.
		viewPager.setOffscreenPageLimit(4);
		tabStrip.setViewPager(viewPager);
		int width = this.getWindowManager().getDefaultDisplay().getWidth()/4;
		tabStrip.setShouldExpand(true);
		tabStrip.notifyDataSetChanged();
		
		confirm.setOnClickListener(this);
		backButton.setOnClickListener(this);
		selectAll.setOnClickListener(this);
		clear.setOnClickListener(this);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					matchType = "";
					break;
				case 1:
					matchType = "is_hot";
					break;
				case 2:
					matchType = "is_jc";
					break;
				case 3:
					matchType = "is_analysis";
					break;
				}
				// Kept so that the buttons in onClick act on the tab now shown.
				currentPage = position;
				// 每个标签页只在第一次选中时加载
				if(!fragmentLoaded[position]){
					MatchFilterFragment fragment = (MatchFilterFragment)fragments[position];
					fragment.setTypeKey(matchType);
					fragment.setDayIndex(current_index);
					fragment.loadLeagues();
					fragmentLoaded[position] = true;
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}


	@Override
	public void onSuccess(HttpAction action, JSON json) {
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibBack:
			finishCurrent();
			break;
		case R.id.navRight2:
			((MatchFilterFragment)fragments[currentPage]).getAdapter().checkAll();
			break;
		case R.id.clear:
			((MatchFilterFragment)fragments[currentPage]).getAdapter().uncheckAll();
			break;
		// The result carries only the current tab's checked ids and type key, e.g. "is_jc" when
		// confirming on the third tab.
		case R.id.confirm:
			Intent it = new Intent();
			it.putExtra("ids", ((MatchFilterFragment)fragments[currentPage]).getAdapter().getCheckedIds());
			it.putExtra("saishi", matchType);
			setResult(RESULT_OK, it);
			finish();
			break;
		}
	}
	
}
