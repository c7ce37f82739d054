/*
 * Bottom-anchored dialog that pages through the comments for one object id in a pull-up-to-load
 * list. show sends the request for the current page, and CommentsCallback appends each page to the
 * shared comments list and stores the next page index. Pulling up requests that page until the
 * server reports 0. dismiss resets the page and the list so the next show starts over. setObjId
 * should come before show, because loadComments reads objId.
 */
package com.velsaren.widget;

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
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论dialog
 */
public final class CommentsDialog extends Dialog implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	private ImageView closeButton;
	/**
	 * Next page to request: it starts at 1, is replaced from each reply, and 0 means the server
	 * has no further pages.
	 */
	int pageIndex = 1;
	PullToRefreshListView listView;
	com.velsaren.qandroid.ui.adapter.MatchCommentsAdapter adapter;
	/**
	 * Owned here and shared with the adapter and with CommentsCallback, which appends each page to
	 * it.
	 */
	List<MatchComments> comments = new ArrayList<MatchComments>();
	private boolean showing = false;
	private String objId;
	Context context;

	/**
	 * Static helper called by CommentsCallback to end the pull-to-refresh indicator; it does
	 * nothing when the list view was not found.
	 */
	static void completeRefresh(CommentsDialog dialog) {
		if (dialog.listView != null) {
			dialog.listView.onRefreshComplete();
		}
	}
	
	public CommentsDialog(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_comments_list);
		closeButton = (ImageView) findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.comment_list);
		adapter = new com.velsaren.qandroid.ui.adapter.MatchCommentsAdapter(this.context);
		adapter.setItems(comments);

		// Only pull-from-end is enabled, so every refresh gesture means load the next page.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.getLoadingLayoutProxy().setLoadingDrawable(this.context.getResources().getDrawable(R.drawable.arrow_up));
		listView.setOnRefreshListener(this);
		// The placeholder is set before any data arrives, so an empty list shows text while the
		// first page loads.
		listView.setEmptyView(createEmptyView("暂无播报信息"));
		listView.setAdapter(adapter);

		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;

		Window win = getWindow();
		win.setWindowAnimations(R.style.DialogAnimationBottom);
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Height is 70 percent of the screen, e.g. a 1920 px screen gives 1344 px; width fills the
		// screen and the window sits at the bottom.
		lp.height = (int) (height * 0.7);
		win.setGravity(Gravity.BOTTOM);
		win.setAttributes(lp);
	}

	private void loadComments() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("page_index", pageIndex);
		// Each request asks for 20 items of comment_type 1 on obj_type "3" for the current objId.
		param.put("page_size", 20);
		param.put("obj_type", "3");
		param.put("comment_type", 1);
		param.put("obj_id", objId);

		com.velsaren.qandroid.io.http.OkHttpClientManager.getAsyn("/app-web/api/comment/qry_comments", param,
				new CommentsCallback(this), SystemMsgDialogResonse.class);
	}

	@Override
	public void show() {
		// The showing flag, not isShowing, gates the request, so repeated show calls while open
		// send only one request.
		if (!showing) {
			showing = true;
			super.show();
			loadComments();
		}
	}

	@Override
	public void dismiss() {
		// Resets paging and clears the shared list before closing, so the next show begins at page
		// 1 with no stale rows; showing is cleared only if the dialog really closed.
		pageIndex = 1;
		if (comments != null) {
			comments.clear();
		}
		super.dismiss();
		if (!isShowing()) {
			showing = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_button:
			dismiss();
			break;
		default:
			break;
		}
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public TextView createEmptyView(String msg) {
		TextView tv = new TextView(context);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tv.setLayoutParams(layoutParams);
		tv.setGravity(Gravity.CENTER);
		tv.setText(StringUtil.isEmpty(msg) ? "暂无数据" : msg);
		tv.setEnabled(false);
		return tv;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// When no pages remain, completion is posted to the current thread's looper instead of
		// being called directly, so it runs after this refresh callback has returned.
		if (pageIndex != 0) {
			// 上拉加载
			loadComments();
		} else {
			Toast.makeText(context, "没有更多系统播报加载", Toast.LENGTH_SHORT).show();
			Handler handler = new Handler();
			handler.post(new ListRefreshTask(this));
		}
	}
}
