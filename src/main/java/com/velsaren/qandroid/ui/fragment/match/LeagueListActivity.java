/*
 * Lets the user pick leagues from a grid and hands the chosen ids back to the activity that
 * started it. initData reads the launching intent's extras, turns them into query parameters and
 * starts an asynchronous GET for the league list. initView wires the title-bar back and confirm
 * views and the clear and select-all buttons to onClick, which edits the adapter's selection or
 * finishes. Confirm returns the adapter's selected ids under "ids" with RESULT_OK, while back
 * finishes without setting a result here. While shown, the activity holds its own tag in
 * AppConstant.currentFragmentTag, and onDestroy sets it to MatchListFragment2's class name.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.LeagueListResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.adapter.LeagueAdapter;
import com.velsaren.qandroid.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 联赛列表主类
 */
public class LeagueListActivity extends BaseActivity implements View.OnClickListener{
	private ImageButton backButton;
	private  TextView confirmView;
	private Button clearButton;
	private Button allButton ;
	private GridView leagueGrid;
	LeagueAdapter leagueAdapter;
	//状态
	public int []status = { 1, 2, 0 } ; 

	@Override
	public Integer getLayout() {
		return 2130903103;
	}

	@Override
	public void initData() {
		// getStringExtra returns null when the launching intent has no "ids" extra, which replaces
		// the "" default of the field.
		ids = getIntent().getStringExtra("ids");
		//赛事信息
		String saishi = getIntent().getStringExtra("saishi");
		//赛事标签索引
		int currentIndex = getIntent().getIntExtra("currentIndex",0);
		//比赛日期差
		int matchDayDiff = getIntent().getIntExtra("match_diff_day", 0);
		Map<String,Object> params = new HashMap<String, Object>();
		// The event value itself is used as the parameter key, with "1" as its value, and it is
		// left out when empty.
		if(!StringUtil.isEmpty(saishi))
			params.put(saishi, "1");
		// A difference of 0, which is also the default when the extra is missing, sends no
		// match_diff_day parameter at all.
		if(matchDayDiff != 0)
			params.put("match_diff_day", matchDayDiff);
		// currentIndex selects a value from status, and an index of 3 or more falls back to slot
		// 0. For example, index 2 sends status 0, and index 5 sends status 1.
		params.put("status", status[currentIndex < status.length ? currentIndex : 0]) ;
		//参加获取联赛列表请求
		String url = "/app-web/api/match/qry_leagues";
		//异步启动联赛列表线程
		OkHttpClientManager.getAsyn(url, params, new LeagueListCallback(this), LeagueListResponse.class);
	}
	String ids = "";
	@Override
	public void initView() {
		AppConstant.currentFragmentTag = "LeagueListActivity";
		backButton = (ImageButton)findViewById(R.id.titlebar_btn_back);
		confirmView = (TextView)findViewById(R.id.titlebar_tv_right) ;
		confirmView.setClickable(true);
		confirmView.setOnClickListener(this);
		backButton.setClickable(true) ;
		backButton.setOnClickListener(this) ;
		clearButton = (Button) findViewById(R.id.btn_clear);
		allButton = (Button)findViewById(R.id.btn_all);
		leagueAdapter = new LeagueAdapter(this);
		leagueGrid = (GridView) findViewById(R.id.gv_league_list);
		leagueGrid.setAdapter(leagueAdapter);
		clearButton.setClickable(true);
		clearButton.setOnClickListener(this);
		allButton.setClickable(true);
		allButton.setOnClickListener(this);
	}

	@Override
	public void onSuccess(HttpAction httpAction, JSON rsData) {

	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_clear){
			leagueAdapter.clearSelection() ;
		}else if(v.getId() == R.id.btn_all){
			leagueAdapter.selectAll() ;
		}else if(v.getId() == R.id.titlebar_btn_back){
			finish() ;
		}else if(v.getId() == R.id.titlebar_tv_right){
			// The selected ids travel back in the result intent under the same "ids" key that the
			// caller used to launch this activity.
			Intent data = new Intent();
			data.putExtra("ids", leagueAdapter.getSelectedIds());
			setResult(RESULT_OK, data);
			finish() ;
		}
	}
	
	//回收
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Runs after super.onDestroy, so the shared tag no longer names this activity once it is
		// torn down.
		AppConstant.currentFragmentTag = MatchListFragment2.class.getName();
	}
}
