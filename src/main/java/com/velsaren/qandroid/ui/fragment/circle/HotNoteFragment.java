/*
 * Shows a paged list of circle notes for one channel, fetched from the circle-home endpoint with
 * swipe-to-refresh and load-more. loadPage sends the request. onResponse replaces or appends notes
 * depending on the refresh flag, records the server's page index and shows an empty view when
 * nothing is listed. onLoadError stops the spinners. Login, logout and circle-edit broadcasts
 * arrive through receivers registered in initViews and unregistered in onDestroyView.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.support.v4.widget.SwipeRefreshLayout;

import com.velsaren.qandroid.AppVersionUtil;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.CirclePageHomeResponse;
import com.velsaren.qandroid.io.http.response.HomePagerInfoNoteResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class HotNoteFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {
	private HotNoteAdapter adapter;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * The single list handed to the adapter; it is cleared on a refresh and appended to otherwise.
	 */
	private List<HomePagerInfoNoteResponse.HomeInfo.NoteResponse> notes = new ArrayList<HomePagerInfoNoteResponse.HomeInfo.NoteResponse>();
	/**
	 * Page index reported by the last response, stored even when that response carries no notes.
	 */
	int pageIndex;
	/**
	 * When true, the next successful response replaces the notes; onRefresh, loadData and reload
	 * set it before requesting page 1.
	 */
	boolean refresh = true;
	/**
	 * Set when a request starts and cleared in onResponse or onLoadError.
	 */
	boolean loading = false;
	private BroadcastReceiver loginReceiver;
	private BroadcastReceiver logoutReceiver;
	private BroadcastReceiver editCircleReceiver;

	/**
	 * Sent as channel_id and used in the request tag; the no-argument constructor leaves it at 0.
	 */
	private int channelId;

	@SuppressLint("ValidFragment")
	public HotNoteFragment(int channelId) {
		this.channelId = channelId;
	}

	public HotNoteFragment() {
	}

	/**
	 * Package-level entry point that lets other classes in this package request a page, since
	 * loadPage is private.
	 */
	static void requestPage(HotNoteFragment fragment, int page) {
		fragment.loadPage(page);
	}

	@Override
	protected final boolean onLoadError(Exception exception) {
		loading = false;
		swipeRefreshLayout.setRefreshing(false);
		refreshListView.onRefreshComplete();
		hideLoading();
		showEmptyIfNeeded();
		return super.onLoadError(exception);
	}

	@Override
	protected final void onResponse(Object model) {
		CirclePageHomeResponse result = (CirclePageHomeResponse) model;
		// Cleared before the activity check, so a response that arrives after the activity
		// finishes still ends the loading state.
		loading = false;
		if (activity == null || activity.isFinishing()) {
			return;
		}
		swipeRefreshLayout.setRefreshing(false);
		refreshListView.onRefreshComplete();
		hideLoading();
		// Notes count as received only with result_code 0 and a non-null notes list; e.g. a
		// refresh answered with 10 notes replaces the list with those 10, while a later
		// non-refresh answer of 10 more makes it 20.
		if (result != null && result.result_code == 0 && result.get_circle_home != null && result.get_circle_home.notes != null) {
			pageIndex = result.get_circle_home.page_index;
			if (refresh) {
				notes.clear();
			}
			notes.addAll(result.get_circle_home.notes);

			adapter.setNotes(notes);
			adapter.notifyDataSetChanged();
			showEmptyIfNeeded();
		} else {
			if (result != null && result.get_circle_home != null) {
				pageIndex = result.get_circle_home.page_index;
			}
			showEmptyIfNeeded();
		}
	}

	private void showEmptyIfNeeded() {
		if (activity == null || activity.isFinishing() || refreshListView == null) {
			return;
		}
		// The empty view is set here only when the adapter holds no rows, and this method never
		// clears it.
		if (adapter.getCount() == 0) {
			refreshListView.setEmptyView(getEmptyView());
		}

	}

	@Override
	public final void onRefresh() {
		refresh = true;
		loadPage(1);
	}

	private void loadPage(int pageId) {
		loading = true;
		Map<String, Object> params = new HashMap<String, Object>();
		// access_token is sent only for a logged-in user; the other parameters are always sent,
		// with page_size fixed at 10.
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			params.put("access_token", Config.getAccessToken());
		}
		params.put("channel_no", AndroidUtil.getMetaData(activity));
		params.put("app_version", AppVersionUtil.getAppVersion(activity));
		params.put("channel_id", "" + channelId);
		params.put("page_index", "" + pageId);
		params.put("page_size", "10");
		// The tag includes the channel, e.g. channel 3 gives hotNoteFragment3, so requests from
		// different channels carry distinct tags.
		OkHttpClientManager.getAsyn(activity, "hotNoteFragment" + channelId, "/app-web/api/circle/get_circle_home", params, callback, CirclePageHomeResponse.class);
	}

	@Override
	public final void initViews() {
		refreshListView = (PullToRefreshListView) findView(R.id.layout_circle_scroll);
		refreshListView.bindActivity(activity);
		refreshListView.setFocusable(false); // 避免抢夺焦点
		// The list's own pull gesture is off; pull-to-refresh comes from swipeRefreshLayout, and
		// further pages come from the load-more listener set below.
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

		adapter = new HotNoteAdapter(activity, null);

		swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_container);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light);
		swipeRefreshLayout.setOnRefreshListener(this);

		refreshListView.setAdapter(adapter);

		// Login triggers a refresh receiver, logout a reload receiver and a circle edit an
		// emptying receiver; all three are released in onDestroyView.
		loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success", new HotNoteRefreshReceiver(this));
		logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success", new HotNoteReloadReceiver(this));
		editCircleReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.edit_circle_success", new EmptyHotNoteReceiver(this));

		refreshListView.setOnLoadMoreListener(new HotNotePullRefreshListener(this));
		refreshListView.setOnScrollListener(new HotNoteScrollListener(this));
	}

	@Override
	public final void loadData() {
		refresh = true;
		loadPage(1);
	}

	@Override
	public final void reload() {
		refresh = true;
		loadPage(1);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.layout_hot_note;
	}

	/**
	 * The three receivers registered in initViews are unregistered before the superclass call.
	 */
	@Override
	public final void onDestroyView() {
		if (loginReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, loginReceiver);
		}
		if (logoutReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, logoutReceiver);
		}
		if (editCircleReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, editCircleReceiver);
		}
		super.onDestroyView();
	}
}
