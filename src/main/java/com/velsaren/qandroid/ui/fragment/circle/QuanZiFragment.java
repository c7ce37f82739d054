/*
 * Shows a circles page with a header view above a grouped circle list, inside a pull-to-refresh
 * layout. onResume, onRefresh and reloadData each fire the same pair of requests: circle-home data
 * for the header and a circle list handled by QuanZiCircleCallback. The static helpers take the
 * fragment as an argument and work on its package-visible fields; they group circles by type for
 * the adapter and add an empty view. Three broadcast receivers are registered in initViews and
 * removed in onDestroyView, so those two calls must stay paired.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velsaren.qandroid.AppVersionUtil;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.CircleAssortmentResponse;
import com.velsaren.qandroid.io.http.response.CirclePageHomeResponse;
import com.velsaren.qandroid.io.http.response.QryCircle;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子
 */
@SuppressLint("ValidFragment")
public class QuanZiFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Package-visible so the static helpers and the callbacks in this package can reach the list
	 * and adapter.
	 */
	ListView listView;
	CircleListAdapter adapter;

	private CircleHeaderView headerView;
	private BroadcastReceiver loginReceiver;
	private BroadcastReceiver logoutReceiver;
	private BroadcastReceiver editCircleReceiver;

	private SwipeRefreshLayout refreshLayout;
	private RelativeLayout emptyLayout;

	/**
	 * The list for the type most recently seen as new during grouping; each incoming item is
	 * appended to it.
	 */
	List<QryCircle.CircleData> currentCircles;
	/**
	 * Circle types as strings, in the order they first appear, so the adapter keeps the server's
	 * order of groups.
	 */
	List<String> circleTypes = new ArrayList<String>();
	/**
	 * Maps each type string in circleTypes to its circles; both are rebuilt together and passed to
	 * the adapter as a pair.
	 */
	Map<String, List<QryCircle.CircleData>> circlesByType = new HashMap<String, List<QryCircle.CircleData>>();

	/**
	 * Sent as channel_id; it stays 0 when the fragment is built through the no-argument
	 * constructor.
	 */
	private int channelId;

	/**
	 * The framework re-creates fragments through this constructor, which leaves channelId at 0.
	 */
	public QuanZiFragment() {
	}

	public QuanZiFragment(int channelId) {
		this.channelId = channelId;
	}

	// 按圈子类型分组后交给列表适配器
	static void groupCirclesByType(QuanZiFragment fragment, List list) {
		// An empty list sends the existing groups to the adapter again unchanged, so an empty
		// response keeps the previous grouping.
		if (list.size() == 0) {
			fragment.adapter.setItems(fragment.circleTypes, fragment.circlesByType);
		} else {
			fragment.circleTypes.clear();
			fragment.circlesByType.clear();
			if (fragment.currentCircles != null) {
				fragment.currentCircles.clear();
			}
			for (QryCircle.CircleData data : (List<QryCircle.CircleData>) list) {
				// Items join the group of the most recently new type, so input is expected grouped
				// by type. For example, types 1,1,2 give "1" with two items and "2" with one.
				if (!fragment.circleTypes.contains("" + data.circles_type)) {
					fragment.circleTypes.add("" + data.circles_type);
					fragment.currentCircles = new ArrayList<QryCircle.CircleData>();
					fragment.circlesByType.put("" + data.circles_type, fragment.currentCircles);
				}
				if (fragment.currentCircles != null) {
					fragment.currentCircles.add(data);
				}
			}
			fragment.adapter.setItems(fragment.circleTypes, fragment.circlesByType);
			Log.e("haha", fragment.circleTypes.toString() + "-----" + fragment.circlesByType.toString());
		}
	}

	// 列表没有数据时显示空视图
	static void showEmptyView(QuanZiFragment fragment) {
		// Adds the empty view only once, because getEmptyView() must still be null. It is added
		// only while the adapter has no rows and the activity is alive.
		if (fragment.activity != null && !fragment.activity.isFinishing() && fragment.listView != null
				&& fragment.listView.getEmptyView() == null && fragment.adapter != null
				&& fragment.adapter.getCount() == 0) {
			// The inflated view is added to the list's parent, because ListView only toggles the
			// visibility of an empty view and does not place it in the layout.
			RelativeLayout emptyView = (RelativeLayout) LayoutInflater.from(fragment.activity).inflate(R.layout.layout_empty_view1, null);
			((ViewGroup) fragment.listView.getParent()).addView(emptyView);
			fragment.listView.setEmptyView(emptyView);
		}
	}

	final void requestCircleHome() {
		Map<String, Object> resParams = new HashMap<String, Object>();
		// The access token is sent only when it is non-empty, so logged-out users get the
		// anonymous home data.
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			resParams.put("access_token", Config.getAccessToken());
		}
		resParams.put("channel_no", AndroidUtil.getMetaData(activity));
		resParams.put("app_version", AppVersionUtil.getVersionName(activity));

		resParams.put("channel_id", "" + channelId);

		// The request is tagged "quanziFragment" and answered through the inherited callback,
		// whose result reaches onResponse.
		CirclePageHomeResponse response = OkHttpClientManager.getAsyn(activity, "quanziFragment",
				"/app-web/api/circle/get_circle_home", resParams, callback, CirclePageHomeResponse.class);
		// A non-null return is rendered at once, without waiting for the callback.
		if (response != null) {
			hideLoading();
			renderCircleHome(response);
		}
	}

	// 我的圈子
	private void requestCircles() {
		HashMap<String, Object> resParams = new HashMap<String, Object>();
		// Unlike requestCircleHome, this adds the token whenever it is non-null, so an empty token
		// is still sent.
		if (Config.getAccessToken() != null)
			resParams.put("access_token", Config.getAccessToken());
		OkHttpClientManager.getAsyn("/app-web/api/circle/qry_circles", resParams, new QuanZiCircleCallback(this),
				CircleAssortmentResponse.class);
	}

	/**
	 * Shared by the immediate path in requestCircleHome and by onResponse. It always ends the
	 * refresh spinner, even when the response carries no data.
	 */
	private void renderCircleHome(CirclePageHomeResponse response) {
		// 如果Activity正在finish或已经finish则不做任何事情
		if (activity == null || activity.isFinishing())
			return;

		hideLoading();
		refreshLayout.setRefreshing(false);
		CirclePageHomeResponse.CircleHome circleHome;
		if (response != null && (circleHome = response.get_circle_home) != null) {
			// The header keeps its previous circles when the response has none.
			if (circleHome.circles != null && headerView != null) {
				headerView.setCircles(circleHome.circles);
			}

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_quanzi_content;
	}

	@Override
	public final void initViews() {
		emptyLayout = (RelativeLayout) findView(R.id.quanzi_empty_layout);
		listView = (ListView) findView(R.id.list_view);
		// Keeping the list unfocusable stops it from taking focus away from the refresh layout's
		// children.
		listView.setFocusable(false);

		refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light);
		refreshLayout.setOnRefreshListener(this);

		adapter = new CircleListAdapter(activity);
		adapter.setColumnWidth(screenWidth, refreshLayout);
		headerView = new CircleHeaderView(activity, screenWidth, refreshLayout);
		// The header and footer are added before setAdapter, which older Android versions require
		// for ListView.
		listView.addHeaderView(headerView.getView());
		
		// An 8dp strip in list_gap_color is used as a footer to leave a gap after the last row.
		View footView = new View(activity);
		AbsListView.LayoutParams rl = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AndroidUtil.dp2px(activity, 8.0F));
		footView.setLayoutParams(rl);
		footView.setBackgroundColor(activity.getResources().getColor(R.color.list_gap_color));
		listView.addFooterView(footView);
		listView.setAdapter(adapter);
		refreshLayout.setEnabled(true);

		// All three receivers are unregistered in onDestroyView(). Each must keep its stored reference so that
		// it can be removed.
		loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success",
				new QuanZiLoginReceiver(this));
		// Each receiver is registered for its own broadcast action, and its reference is kept so
		// onDestroyView can remove it.
		logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success",
				new QuanZiLogoutReceiver(this));
		editCircleReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.edit_circle_success",
				new QuanZiRefreshReceiver(this));
	}

	/**
	 * Hides the layout's own empty layout, which is separate from the list empty view added by
	 * showEmptyView.
	 */
	public final void hideEmptyView() {
		emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public final LayoutInflater getLayoutInflater(Bundle bundle) {
		return super.getLayoutInflater(bundle);
	}

	@Override
	protected final boolean onLoadError(Exception ex) {
		return true;
	}

	@Override
	public final void onDestroyView() {
		// The null checks cover a view that is destroyed before initViews registered the
		// receivers.
		if (loginReceiver != null)
			AndroidUtil.unregisterReceiver(activity, loginReceiver);
		if (logoutReceiver != null)
			AndroidUtil.unregisterReceiver(activity, logoutReceiver);
		if (editCircleReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, editCircleReceiver);
		}
		super.onDestroyView();
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Refresh is re-enabled on each resume, and both requests are sent again, so returning to
		// the fragment reloads the page.
		if (refreshLayout != null) {
			refreshLayout.setEnabled(true);
		}
		requestCircleHome();
		requestCircles();
	}

	public final void reloadData() {
		requestCircleHome();
		requestCircles();
	}

	/**
	 * Only circle-home responses arrive here; circle-list responses go to QuanZiCircleCallback.
	 */
	@Override
	protected final void onResponse(Object entitiy) {
		CirclePageHomeResponse responseEntity = (CirclePageHomeResponse) entitiy;
		renderCircleHome(responseEntity);
	}

	@Override
	public final void onRefresh() {
		requestCircleHome();
		requestCircles();
	}

}
