/*
 * Shows a paged list of notes for one channel, adding a channel header once the fragment is ready
 * and an empty view when the server returns nothing. requestNotes posts a page while loading is
 * clear; onResponse replaces or appends notes, stores the next cursor and releases loading, and
 * load-more stops at cursor "0" or empty. A pull-down during a request marks refreshPending so
 * page "1" is fetched once that request ends.
 */
package com.velsaren.qandroid.ui.fragment.community;

import android.annotation.SuppressLint;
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

/**
 * 社区信息
 */
@SuppressLint("ValidFragment")
public class CommunityInfoFragment extends
		BaseFragment2<HomeCommonResponse> implements PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Sent as channel_id unless 0; it stays 1 with the no-argument constructor, while the other
	 * constructor sets it and the title used in page properties.
	 */
	private int channelId = 1;
	private List<HomeCommonResponse.NotesInfoEntity> notes = new ArrayList<HomeCommonResponse.NotesInfoEntity>();
	private NotesAdapter noteAdapter;
	private TextView loadMoreText;
	private ProgressBar loadMoreProgress;
	private View footerView;
	private CommunityHeader headerView;
	private String pageIndex = "1";
	private int pageSize = 10;
	/**
	 * While set, requestNotes sends nothing; onResponse and onLoadError clear it.
	 */
	private Boolean loading = false;
	/** Set by a pull-down during a request: that answer is dropped and page "1" asked for. */
	private boolean refreshPending = false;
	private String title;
	
	public CommunityInfoFragment() {
		
	}

	public CommunityInfoFragment(int channelid, String title) {
		this.channelId = channelid;
		this.title = title;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_communityinfo;
	}

	@Override
	public void initViews() {
		refreshListView = (PullToRefreshListView) findView(R.id.listview);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setFocusable(false);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnLastItemVisibleListener(this);
		addFooterView3();
		// The footer is added before setAdapter; the header count passed here is replaced in
		// onFragmentReady once the channel header is in.
		noteAdapter = new NotesAdapter(activity, notes, ((ListView) refreshListView.getRefreshableView()).getHeaderViewsCount(), channelId+"");
		refreshListView.setAdapter(noteAdapter);
		refreshListView.setOnItemClickListener(noteAdapter);
	}

	@Override
	public void onFragmentReady() {
		// Adds a channel header only while the list has fewer than two headers, then passes the
		// new count to the adapter so item positions skip the headers.
		if (((ListView) refreshListView.getRefreshableView()).getHeaderViewsCount() < 2) {
			headerView = new CommunityHeader(activity, k(), channelId);
			((ListView) refreshListView.getRefreshableView()).addHeaderView(headerView
					.getView());
			noteAdapter.setHeaderCount(((ListView) refreshListView.getRefreshableView())
					.getHeaderViewsCount());
		}
	}

	@Override
	public JSONObject getPageProperties(Context context) {
		JSONObject jsonobject = super.getPageProperties(context);
		// Any exception from put is ignored and the object is returned.
		try {
			jsonobject.put("$title", title);
			jsonobject.put("sa_page_level", "2");
		} catch (Exception e) {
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
		// Only an empty list triggers a fetch of page "1"; onRefresh clears the list to force one.
		if (notes.size() <= 0) {
			pageIndex = "1";
			requestNotes();
		}
	}

	private void requestNotes() {
		if (!loading) {
			synchronized (loading) {
				loading = true;
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("page_index", pageIndex);
				map.put("page_size", pageSize);
				map.put("note_type", "10");
				// Channel 0 sends no channel_id, so the request carries no channel filter.
				if (channelId != 0)
					map.put("channel_id", Integer.valueOf(channelId));

				OkHttpClientManager.postAsyn(activity, "/forum/api/note/new_notes_info_query", callback,
						HomeCommonResponse.class, map);
			}
		}
	}

	/**
	 * 动态添加底部加载提示view
	 */
	private void addFooterView3() {
		footerView = LayoutInflater.from(activity).inflate(R.layout.listview_footer, null);
		footerView.setVisibility(View.GONE);
		loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.progress);
		loadMoreProgress.setVisibility(View.VISIBLE);
		loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
		loadMoreText.setText("正在加载数据...");
		loadMoreText.setVisibility(View.VISIBLE);
		((ListView) refreshListView.getRefreshableView()).addFooterView(footerView);
	}

	/**
	 * No next page ("0" or empty): the end text shows if there are over 3 notes, otherwise the
	 * footer is hidden, with the spinner off in both cases; a next page shows the loading text and
	 * spinner. For example, 5 notes at "0" show the end text.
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
		// A pull-down came during this request: loading is cleared first since requestNotes skips
		// while it is set, and onRefreshComplete waits for the new answer.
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
			// Page "1" replaces the notes; later pages append.
			if (pageIndex.equals("1"))
				notes.clear();
			notes.addAll(homeResponse.new_notes_info_query.data);
			noteAdapter.setData(notes);
			pageIndex = homeResponse.new_notes_info_query.page_index;

			// Uses the new cursor: the empty view is set only when no notes are held and no
			// further page exists.
			if (notes.size() == 0 && pageIndex.equals("0")) {
				refreshListView.setEmptyView(getEmptyView());
			}

			updateFooter();

			synchronized (loading) {
				loading = false;
			}
		} else {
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
		if (refreshPending) {
			refreshPending = false;
			requestNotes();
			return true;
		}
		// After a failure the empty view needs an empty list and a last cursor of "0"; after a
		// pull-down the cursor is "1", so it is not set then.
		if (notes.size() == 0 && pageIndex.equals("0")) {
			refreshListView.setEmptyView(getEmptyView());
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
	public void onRefresh(PullToRefreshBase<ListView> refreshview) {
		if (headerView != null) {
			headerView.reset();
		}

		// Resets paging and clears notes so reloadIfEmpty requests the first page; while a request
		// is in flight, that answer is dropped and the first page requested when it comes in.
		pageIndex = "1";
		notes.clear();
		// Re-runs the header check, which adds a header only if fewer than two exist.
		onFragmentReady();
		if (loading) {
			refreshPending = true;
		}
		reloadIfEmpty();
	}
}
