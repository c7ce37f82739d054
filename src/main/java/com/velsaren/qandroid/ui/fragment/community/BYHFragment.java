/*
 * Shows a paged list of notes under a banner header, fetched with is_byh set. requestNotes posts
 * one page at a time, and loading blocks a second post until onResponse or onLoadError clears it.
 * pageIndex starts at "1" and takes the cursor from each answer; load-more stops once it is "0" or
 * empty. A pull-down resets to page "1" and empties the list before fetching.
 */
package com.velsaren.qandroid.ui.fragment.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.HomeCommonResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BYHFragment extends BaseFragment2<HomeCommonResponse> implements
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

	@Override
	public int getLayoutId() {
		return R.layout.fragment_byh;
	}

	/**
	 * While set, requestNotes sends nothing, so at most one of its requests is out; onResponse and
	 * onLoadError clear it.
	 */
	private Boolean loading = false;
	/** Set by a pull-down during a request: that answer is dropped and page "1" asked for. */
	private boolean refreshPending = false;
	private List<HomeCommonResponse.NotesInfoEntity> notes = new ArrayList<HomeCommonResponse.NotesInfoEntity>();
	private NotesAdapter noteAdapter;
	private TextView loadMoreText;
	private ProgressBar loadMoreProgress;
	private View footerView;
	private BannerHeader headerView;
	/**
	 * Cursor sent as page_index: "1" makes onResponse replace the list, and after each answer it
	 * holds the server's next value, with "0" or empty meaning no more pages.
	 */
	private String pageIndex = "1";
	private int pageSize = 10;

	@Override
	public void initViews() {
		// 绑定下拉刷新listener
		refreshListView = (PullToRefreshListView) findView(R.id.listview_info);
		refreshListView.setFocusable(false);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnLastItemVisibleListener(this);
		headerView = new BannerHeader(activity);
		((ListView) refreshListView.getRefreshableView()).addHeaderView(headerView.getView());
		addFooterView2();
		noteAdapter = new NotesAdapter(activity, notes,
				((ListView) refreshListView.getRefreshableView()).getHeaderViewsCount(), "2");
		refreshListView.setAdapter(noteAdapter);
		refreshListView.setOnItemClickListener(noteAdapter);
	}

	@Override
	public void onFragmentReady()

	{
	}

	@Override
	public JSONObject getPageProperties(Context context) {
		// Any exception from put is ignored and the object is returned as it stands.
		JSONObject jsonobject = super.getPageProperties(context);
		try {
			jsonobject.put("$title", "百盈号");
			jsonobject.put("sa_page_level", "2");
		} catch (Exception exception) {
		}
		return jsonobject;
	}

	@Override
	public boolean isAutoLoad() {
		return false;
	}

	@Override
	public void onFragmentPause() {
	}

	public void reloadIfEmpty() {
		// Only an empty list triggers a fetch; with notes held nothing is sent.
		if (notes.size() <= 0) {
			pageIndex = "1";
			requestNotes();
		}
	}

	private void requestNotes() {
		// Skips the call while a request is in flight, so load-more cannot fetch the same page
		// twice; a pull-down skipped here is sent when the answer in flight comes in.
		if (!loading) {
			synchronized (loading) {
				loading = true;
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("page_index", pageIndex);
				map.put("page_size", pageSize);
				map.put("note_type", "10");
				map.put("is_hot", 0);
				map.put("is_byh", "1");
				OkHttpClientManager.postAsyn(activity, "/forum/api/note/new_notes_info_query", callback,
						HomeCommonResponse.class, map);
			}
		}
	}

	@Override
	public void q() {
		// Resets the banner header before the base implementation runs.
		headerView.reset();
		super.q();
	}

	/**
	 * 动态添加底部加载提示view
	 */
	private void addFooterView2() {
		footerView = LayoutInflater.from(activity).inflate(R.layout.listview_footer,
				null);
		footerView.setVisibility(View.GONE);
		loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.progress);
		loadMoreProgress.setVisibility(View.VISIBLE);
		loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
		loadMoreText.setText("正在加载数据...");
		loadMoreText.setVisibility(View.VISIBLE);
		((ListView) refreshListView.getRefreshableView()).addFooterView(footerView);
	}

	/**
	 * With no next page (cursor "0" or empty) the footer shows the end text if more than 3 notes
	 * are held and is hidden otherwise, spinner off; with a next page it shows the loading text
	 * and spinner. For example, cursor "0" with 2 notes hides it.
	 */
	private void updateFooter() {
		if (footerView == null || loadMoreText == null || loadMoreProgress == null) {
			return;
		}

		footerView.setVisibility(View.VISIBLE);
		if (StringUtil.isEmpty(pageIndex) || "0".equals(pageIndex)) {
			if (notes.size() > 3) {
				loadMoreText.setText("没有更多数据加载");
				footerView.setVisibility(View.VISIBLE);
			} else {
				loadMoreText.setText("");
				footerView.setVisibility(View.GONE);
			}

			loadMoreProgress.setVisibility(View.GONE);
		} else {
			loadMoreText.setText("正在加载中...");
			loadMoreProgress.setVisibility(View.VISIBLE);

		}
	}

	@Override
	protected void onResponse(HomeCommonResponse homeResponse) {
		// loading is cleared before requestNotes because that method skips while it is set;
		// onRefreshComplete is left for the answer to the new request.
		if (refreshPending) {
			refreshPending = false;
			synchronized (loading) {
				loading = false;
			}
			requestNotes();
			return;
		}

		refreshListView.onRefreshComplete();
		if (homeResponse != null
				&& homeResponse.new_notes_info_query != null
				&& homeResponse.new_notes_info_query.data != null) {
			// Page "1" replaces the list; later pages append to it.
			if (pageIndex.equals("1")) {
				notes.clear();
			}
			notes.addAll(homeResponse.new_notes_info_query.data);
			noteAdapter.setData(notes);
			// Stores the server's next cursor; when it is "0" or empty, load-more sends no further
			// requests.
			pageIndex = homeResponse.new_notes_info_query.page_index;
			updateFooter();
			synchronized (loading) {
				loading = false;
			}
		} else {
			// With no data only loading is released; pageIndex and the footer stay, so load-more
			// asks for the same page again.
			synchronized (loading) {
				loading = false;
			}
		}
	}

	@Override
	protected boolean onLoadError(Exception e) {
		synchronized (loading) {
			loading = false;
		}
		// loading was released above, so page "1" is posted again.
		if (refreshPending) {
			refreshPending = false;
			requestNotes();
			return true;
		}
		refreshListView.onRefreshComplete();
		return true;
	}

	@Override
	public void onLoadMore() {
		// No next page, so reaching the last item sends nothing.
		if (StringUtil.isEmpty(pageIndex) || "0".equals(pageIndex)) {
			return;
		}
		requestNotes();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
		if (headerView != null) {
			headerView.reset();
		}
		pageIndex = "1";
		notes.clear();
		// With a request in flight the post below is skipped, and refreshPending makes its answer
		// or error send page "1".
		if (loading) {
			refreshPending = true;
		}
		requestNotes();
		// requestNotes has just set loading or found it set, so this call sends nothing while that
		// request is out.
		reloadIfEmpty();
	}
}
