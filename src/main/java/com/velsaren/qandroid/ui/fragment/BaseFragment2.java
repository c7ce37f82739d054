package com.velsaren.qandroid.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.util.Log;
import com.velsaren.widget.LoadingDialog;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's fragments. The layout getLayoutId() is inflated, initViews() sets it up, then
 * initData(), which by default runs loadData() (unless isAutoLoad() says no); a fragment whose
 * initData() loads by itself, or whose host calls loadData(), overrides it. Requests made with
 * callback answer in
 * onResponse(T) or onLoadError(Exception); an error that onLoadError does not handle turns the
 * empty view into "加载失败，点击重试", whose tap calls reload().
 */
public abstract class BaseFragment2<T> extends Fragment {

	public FragmentActivity activity;
	public View rootView;
	public int screenWidth;
	public int screenHeight;
	/** The fragment's list, where it has one. */
	public PullToRefreshListView refreshListView;
	/** The leagues and the filter flag a match list is narrowed to (set by its host's filter). */
	public String leagueId;
	public String filterKey;
	private TextView emptyView;
	private String emptyMessage;
	private LoadingDialog loadingDialog;

	/** An answer to a request its host made before the fragment was attached, kept for onActivityCreated. */
	private T earlyResponse;

	/**
	 * The answer of a request goes to onResponse or onLoadError, while the fragment is shown; an answer
	 * that comes before the fragment is attached goes to onResponse once its views are set up.
	 */
	public OkHttpClientManager.ResultCallback<T> callback = new OkHttpClientManager.ResultCallback<T>() {
		@Override
		public void onResponse(T response) {
			// Not attached yet: the answer is kept, and only the last one, for onActivityCreated.
			if (activity == null) {
				earlyResponse = response;
			} else if (isAdded()) {
				setEmptyText(false);
				BaseFragment2.this.onResponse(response);
			}
		}

		@Override
		public void onError(Request request, Exception e) {
			// Errors before attach or after removal are only logged.
			Log.e(getClass().getName(), "request failed", e);
			if (activity != null && isAdded() && !onLoadError(e)) {
				setEmptyText(true);
			}
		}
	};

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutId(), container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The screen size is read once, when the activity is created.
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		initViews();
		initData();
		// Delivered after initViews and initData so the views exist; cleared first so it is handed
		// on once. A null early answer is never delivered.
		if (earlyResponse != null) {
			T response = earlyResponse;
			earlyResponse = null;
			callback.onResponse(response);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}

	@Override
	public void onDestroyView() {
		// The dialog is dismissed with the views so it does not outlive them.
		hideLoading();
		super.onDestroyView();
	}

	public abstract int getLayoutId();

	public void initViews() {
	}

	protected void initData() {
		// isAutoLoad() false leaves loading to the subclass or its host.
		if (isAutoLoad()) {
			loadData();
		}
	}

	/** Loads the fragment's data; also the default of reload(). */
	public void loadData() {
	}

	/** Whether initData() runs loadData(). */
	public boolean isAutoLoad() {
		return true;
	}

	/** Loads again after an error. */
	public void reload() {
		loadData();
	}

	/** Loads the list again from its first page. */
	public void refreshData() {
		loadData();
	}

	/** The day a match list shows, relative to today ("0"; the results count back, the fixtures on). */
	public String getMatchDiffDay() {
		return "0";
	}

	/** The leagues chosen in the league filter, their ids joined by commas. */
	public void setLeagueIds(String ids) {
		leagueId = ids;
	}

	/** Empties the list and loads it again, after the league filter changed. */
	public void clearList() {
		refreshData();
	}

	protected void onResponse(T response) {
	}

	/** True when the error is handled; else the empty view offers to load again. */
	protected boolean onLoadError(Exception e) {
		return false;
	}

	public View findView(int id) {
		return rootView == null ? null : rootView.findViewById(id);
	}

	/** The view a list shows while it has no rows. */
	public View getEmptyView() {
		return getEmptyView(null, 0);
	}

	public View getEmptyView(String msg, int drawableId) {
		if (emptyView == null) {
			emptyView = new TextView(activity);
			emptyView.setGravity(Gravity.CENTER);
			emptyView.setTextColor(0xff999999);
			emptyView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is true only after a failure, so a tap on plain empty text does
					// nothing.
					if (Boolean.TRUE.equals(v.getTag())) {
						setEmptyText(false);
						reload();
					}
				}
			});
		}
		// The one view is reused, so it is taken off the list it was last shown in first.
		if (emptyView.getParent() instanceof ViewGroup) {
			((ViewGroup) emptyView.getParent()).removeView(emptyView);
		}
		emptyView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
		// A null message shows "暂无数据"; an empty string is shown as it is.
		emptyMessage = msg == null ? "暂无数据" : msg;
		setEmptyText(false);
		return emptyView;
	}

	private void setEmptyText(boolean failed) {
		if (emptyView != null) {
			emptyView.setTag(failed);
			emptyView.setText(failed ? "加载失败，点击重试" : emptyMessage);
		}
	}

	public void showLoading(String msg) {
		// No dialog while not attached or while the activity is closing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity);
		}
		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
