/*
 * Shows the user's favorite notes as a pull-to-refresh list, 10 per page. onResume and reload both
 * clear noteList and request page 1. Each reply appends its notes to noteList, hands the whole
 * list to the adapter, stores the server's page_index and updates the empty view. loading is set
 * when a request goes out and cleared on reply or error. Tapping a note opens
 * CommonWebViewActivity with that note's path and ids.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.FavoriteNoteResponse;
import com.velsaren.qandroid.io.http.response.NoteData;
import com.velsaren.qandroid.ui.adapter.NoteAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {

	private NoteAdapter adapter;
	List<NoteData> noteList = new ArrayList<NoteData>();
	/**
	 * Stays -1 until the first reply supplies the server's page_index.
	 */
	int pageIndex = -1;
	/**
	 * Stays true from loadNotes until onResponse or onLoadError runs.
	 */
	boolean loading = false;

	// 供列表监听器加载指定页
	static void loadPage(NoteFragment fragment, int page) {
		fragment.loadNotes(page);
	}

	@Override
	public final void onResponse(Object obj) {
		FavoriteNoteResponse response = (FavoriteNoteResponse) obj;
		// The refresh and footer indicators are stopped on every reply, before the reply is
		// checked for success.
		if (refreshListView != null) {
			refreshListView.onRefreshComplete();
			refreshListView.hideFooterView();
		}
		if (response != null && response.result_code == 0
				&& response.qry_favorite_notes != null
				&& response.qry_favorite_notes.data != null) {
			this.pageIndex = response.qry_favorite_notes.page_index;
			// addAll appends, so a reply after a reload fills the cleared list; a null data list
			// goes to the else branch and leaves pageIndex unchanged.
			noteList.addAll(response.qry_favorite_notes.data);
			adapter.replaceItems(noteList);
			adapter.notifyDataSetChanged();
			updateEmptyState();
			loading = false;
		} else {
			loading = false;
			updateEmptyState();
		}
	}

	@Override
	public final void initViews() {

		refreshListView = (PullToRefreshListView) findView(R.id.lv_userPosts);
		refreshListView.bindActivity(activity);
		// 设置支持的上下拉刷新模式
		adapter = new NoteAdapter(activity, noteList);
		// Only pull-from-start refresh is enabled; later pages come through the load-more
		// listener.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnItemClickListener(this);
		adapter.setPicClickListener(new NotePictureClickListener(this));
		refreshListView.setOnRefreshListener(new NoteRefreshListener(this));
		refreshListView.setOnLoadMoreListener(new NoteLoadMoreListener(this));
	}

	@Override
	public final void initData() {

	}

	private void loadNotes(int pIndex) {
		loading = true;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("access_token", Config.getAccessToken());// 令牌
		params.put("page_index", pIndex + "");
		params.put("page_size", "10");

		// callback is inherited from BaseFragment2, and the reply is parsed as
		// FavoriteNoteResponse.
		OkHttpClientManager.getAsyn("/app-web/api/favorite/qry_favorite_notes", params, callback,FavoriteNoteResponse.class);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_usercomlist;
	}

	@Override
	protected final boolean onLoadError(Exception e) {
		loading = false;
		// loading is cleared before delegating, so the flag does not stay set after a failed
		// request.
		return super.onLoadError(e);
	}

	private void updateEmptyState() {
		// The empty view is set only when the adapter holds no items and the host activity is
		// still alive; nothing here removes it.
		if (refreshListView != null && activity != null && !activity.isFinishing() && adapter != null
				&& adapter.getCount() == 0) {
			refreshListView.setEmptyView(getEmptyView());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(arg1, position, this);
		// ListView positions count header views, so those are subtracted. Taps on headers or the
		// footer then fall outside 0..count-1 and are ignored, and the trace is still closed.
		int itemPosition = position - refreshListView.getRefreshableView().getHeaderViewsCount();
		if (itemPosition < 0 || itemPosition >= adapter.getCount()) {
			NBSEventTraceEngine.onItemClickExit();
			return;
		}

		Intent circleDetailIntent = new Intent(getActivity(),
				CommonWebViewActivity.class);
		circleDetailIntent.putExtra("detailurl", adapter.getItem(itemPosition).note_path);
		circleDetailIntent.putExtra("isNote", true);
		circleDetailIntent.putExtra("circle_id", adapter.getItem(itemPosition).circle_id);
		circleDetailIntent.putExtra("note_id", adapter.getItem(itemPosition).note_id);
		getActivity().startActivity(circleDetailIntent);
		NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	public final void reload() {
		if (noteList != null) {
			noteList.clear();
		}
		loadNotes(1);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Every resume fetches again from page 1, so coming back to this screen drops the pages
		// loaded earlier.
		if (noteList != null) {
			noteList.clear();
		}
		loadNotes(1);
	}
}
