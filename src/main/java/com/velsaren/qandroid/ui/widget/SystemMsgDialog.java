/*
 * Shows a bottom-anchored dialog, full width and 70% of screen height, listing comments for the
 * match given by setMatchId. The comments are loaded page by page from the comments endpoint. show
 * fetches once and marks the dialog as shown, and pulling up at the end of the list fetches more,
 * appending to dataList, which is handed to the adapter after each append. dismiss resets the page
 * to 1 and clears the list, so every show starts over. setMatchId must be called before show,
 * since loadData reads it at request time.
 */
package com.velsaren.qandroid.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchComments;
import com.velsaren.qandroid.io.http.response.SystemMsgDialogResonse;
import com.velsaren.qandroid.ui.adapter.A;
import com.velsaren.qandroid.ui.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.qandroid.ui.widget.pulltorefresh.PullToRefreshListView;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMsgDialog extends Dialog implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	Context context;
	PullToRefreshListView listView;
	A mAdapter;
	private ImageView closeIv;
	/**
	 * Page number sent with each request. It is replaced by page_index from each successful
	 * response, and a value of 0 stops further loads in onRefresh.
	 */
	int index = 1;
	List<MatchComments> dataList = new ArrayList<MatchComments>();
	private String matchId;
	/**
	 * Guards show, so a second call while the dialog is up neither re-shows it nor starts another
	 * request.
	 */
	private boolean isShow = false ;
	public SystemMsgDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		init();
	}

	public SystemMsgDialog(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.crop_with_urldialog);
		closeIv = (ImageView) findViewById(R.id.close_iv);
		closeIv.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		mAdapter = new A(context);
		mAdapter.setData(dataList);
		// PULL_FROM_END makes onRefresh fire when the user pulls at the end of the list.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.getLoadingLayoutProxy().setLoadingDrawable(context.getResources().getDrawable(R.drawable.loading_ico));
		listView.setOnRefreshListener(this);
		listView.setEmptyView(getEmptyView("暂无播报信息"));
		
		listView.setAdapter(mAdapter);
		setDialogSty();
	}
	
	private void loadData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page_index", index);
		map.put("page_size", 20);
		map.put("obj_type", "3");
		map.put("comment_type", 1);
		map.put("obj_id", matchId);
		OkHttpClientManager.getAsyn("/app-web/api/comment/qry_comments", map, new OkHttpClientManager.ResultCallback<SystemMsgDialogResonse>(){

			@Override
			public void onError(Request request, Exception e) {
				finshRefreshComple();
				// Errors with no message, or whose message names a connection, reachability,
				// stream-end or host-resolution failure, toast a network notice. Any other error
				// sets the empty view.
				if (e != null && e.getMessage() != null && !e.getMessage().contains("failed to connect") && !e.getMessage().contains("Network is unreachable")
						&& !e.getMessage().contains("unexpected end of stream on Connection") && !e.getMessage().contains("Unable to resolve")) {
					if(listView != null){
						listView.setEmptyView(getEmptyView("暂无播报信息"));
					}
				} else {
					Toast.makeText(context, "网络不给力，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onResponse(SystemMsgDialogResonse resonse) {
				
				try {
					finshRefreshComple();
					// Only result code 0 counts as success. The page index is taken even when no
					// rows come back, and an empty page sets the empty view without clearing rows
					// already shown.
					if (0 == resonse.result_code) {
						if (resonse.qry_comments != null) {
							index = resonse.qry_comments.page_index;
						}
						if (resonse != null && resonse.qry_comments != null && resonse.qry_comments.data != null && resonse.qry_comments.data.size() != 0) {
							dataList.addAll(resonse.qry_comments.data);
							mAdapter.setData(dataList);
							mAdapter.notifyDataSetChanged();
						} else {
							listView.setEmptyView(getEmptyView("暂无播报信息"));
						}
						
					} else {
						if (listView != null) {
							listView.setEmptyView(getEmptyView("暂无播报信息"));
						}
					}
				} catch(Exception e) {
					// A failure while applying the response is only logged; the refresh spinner
					// was already stopped at the top of the try.
					Log.e("SystemMsgDialogResonse", e.getMessage() + e);
				}
			}},SystemMsgDialogResonse.class); 
	}
	
	final void finshRefreshComple(){
		if(listView != null){
			listView.onRefreshComplete();
		}
	}
	
	public void show() {
		if(!isShow ){
			isShow = true;
			super.show();
			loadData();
		}
	}
	public void dismiss(){
		// The reset happens before closing, so the next show requests page 1 into an empty list.
		index = 1;
		if (dataList != null) {
			dataList.clear();
		}
		super.dismiss();
		// isShow is cleared only if the window actually closed.
		if (!isShowing()) {//真实的窗口
			isShow = false;
		}
	}
	private void setDialogSty() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowMgr.getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;

		Window win = getWindow();
		win.setWindowAnimations(R.style.dialogWindowAnim);
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = (int) (screenHeight * 0.7);
		win.setGravity(Gravity.BOTTOM);
		win.setAttributes(lp);
	}

	@Override
	public void onClick(View view) {
		// The click handling is bracketed by trace enter and exit calls.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		case R.id.close_iv:
			dismiss();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public  TextView getEmptyView(String msg){
		TextView textView = new TextView(context);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		textView.setGravity(Gravity.CENTER);
		// An empty message falls back to a default text.
		textView.setText(StringUtil.isEmpty(msg)? "暂无数据" : msg);
		textView.setEnabled(false); //排除点击效果
		
		return textView;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> base) {
		// Example: after a response with page_index 0, the next pull shows the no-more toast.
		// onRefreshComplete is posted to this thread's handler, so it runs after this callback
		// returns.
		if (index != 0) {
			loadData();
		} else {
			Toast.makeText(context, "没有更多系统播报加载", Toast.LENGTH_SHORT).show();
			new Handler().post(new Runnable() {
				
				@Override
				public void run() {
					if (listView != null) {
						listView.onRefreshComplete();
					}
					
				}
			});
		}
	}
}
