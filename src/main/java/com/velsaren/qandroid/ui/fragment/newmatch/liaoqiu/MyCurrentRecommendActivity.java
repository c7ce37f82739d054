/*
 * Lists the recommendations fetched for one match so the user can pick some and return them to the
 * caller. initView wires the list, adapter and buttons, and initData issues the GET whose reply
 * goes to RecommendCallback. The confirm button hands the adapter's selection back as an activity
 * result. The lifecycle overrides report each stage to the NBS tracing agent before calling the
 * superclass.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.QryChatRecomsResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class MyCurrentRecommendActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
	PullToRefreshListView recommendList;
	RecommendAdapter adapter;
	private TextView closeButton;
	private TextView confirmButton;
	private String matchId;
	
	public MyCurrentRecommendActivity(){
		new ArrayList<Object>();
	}
	
	// 列表为空时显示空页面
	void showEmptyView() {
		// Sets an empty-state view only when the adapter holds no rows and mContent is not
		// finishing; with rows present the list is left as it is.
		if (recommendList != null && mContent != null && !mContent.isFinishing() && adapter != null
				&& adapter.getCount() == 0) {
			recommendList.setEmptyView(getEmptyView("你还没有收藏资讯", R.drawable.ic_empty_attention));
		}
	}
	
	@Override
	public Integer getLayout() {
		return R.layout.recommend_layout;
	}

	@Override
	public void initView() {
		closeButton = (TextView) findViewById(R.id.close);
		confirmButton = (TextView) findViewById(R.id.sure);
		recommendList = (PullToRefreshListView) findViewById(R.id.recommendlist);
		// Pulling is disabled, so the list never starts a refresh of its own.
		recommendList.setMode(PullToRefreshBase.Mode.DISABLED);
		
		matchId = getIntent().getStringExtra("match_id");
		adapter = new RecommendAdapter(mContent);
		recommendList.setAdapter(adapter);
		// The adapter is handed the confirm button, which starts disabled; this class never
		// re-enables it itself.
		adapter.setSendButton(confirmButton);
		confirmButton.setEnabled(false);
		closeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
	}

	@Override
	public void initData() {
		Map localHashMap = new HashMap();
		localHashMap.put("match_id", matchId);
		localHashMap.put("access_token", Config.getAccessToken());
		String qryRecomsUrl = "/forum/api/recom/qry_chat_recoms";
		RecommendCallback recommendCallback = new RecommendCallback(this);
		// RecommendCallback receives this activity and handles the reply.
		OkHttpClientManager.getAsyn(qryRecomsUrl , localHashMap,
				recommendCallback,QryChatRecomsResponse.class);
	}

	/**
	 * Left empty; the recommendation request in initData goes through OkHttpClientManager instead.
	 */
	@Override
	public void onSuccess(HttpAction httpAction, JSON json) {
		
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		// Close finishes without setting a result.
		case R.id.close:
			finish();
			
			break;
		case R.id.sure:
			// Returns the selected items under the "data" extra with result code 2. The cast
			// requires the returned collection to be Serializable, otherwise it throws
			// ClassCastException.
			Intent intent = new Intent();
			intent.putExtra("data", (Serializable) adapter.getSelectedRecoms());
			setResult(2, intent);
			finish();
		default:
			break;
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
}
