/*
 * Hosts the live-match tabs: three radio buttons switch one child container between the
 * statistics, events and lineup fragments, each created once with this fragment and reused.
 * initViews must run before loadData or any click, because showFragment needs the child fragment
 * manager that initViews sets. Becoming visible or invisible starts or stops the timed refresh of
 * the statistics and events children. onMatchChanged passes a new match status on to those same
 * two children.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.shikuang;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchChangeData;
import com.velsaren.qandroid.ui.fragment.newmatch.BaseDetailFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 赛事实况
 *
 */
public class MatchPracticalConditionFragment extends BaseDetailFragment implements View.OnClickListener {
	// 标签
	private RadioButton tongJiTab;
	private RadioButton shiJianTab;
	private RadioButton zhenRongTab;
	private FragmentManager fragmentManager;

	// 视图
	private MatchTongJiFragment tongJiFragment = new MatchTongJiFragment();
	private MatchShiJianFragment shiJianFragment = new MatchShiJianFragment();
	private MatchZhenRongFragment zhenRongFragment = new MatchZhenRongFragment();

	public MatchPracticalConditionFragment() {
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_match_history_condition;
	}

	@Override
	protected final void onResponse(Object response) {

	}

	@Override
	public final void loadData() {
		active = false;
		// Statistics is shown first, matching the tab checked in initViews. A programmatic
		// setChecked fires no click listener, so the child has to be attached here.
		showFragment(tongJiFragment);
	}

	@Override
	public final void onInvisible() {
		super.onInvisible();
		tongJiFragment.stopPolling();
		shiJianFragment.stopPolling();
	}

	@Override
	public final void onVisible() {
		tongJiFragment.startPolling();
		shiJianFragment.startPolling();
		super.onVisible();
	}

	public final void onMatchChanged(MatchChangeData change) {
		if (change != null) {
			int type = change.chg_type;
			// Only change type 1 carries a status to pass on. setStatus in each child also
			// restarts its polling when the new status counts as started.
			if (type == 1 && shiJianFragment != null && tongJiFragment != null) {
				shiJianFragment.setStatus(change.status_cd);
				tongJiFragment.setStatus(change.status_cd);
			}
		}
	}

	@Override
	public final void initViews() {
		tongJiTab = (RadioButton) findView(R.id.match_practical_state_tongji);
		shiJianTab = (RadioButton) findView(R.id.match_practical_state_shijian);
		zhenRongTab = (RadioButton) findView(R.id.match_practical_state_zhenrong);
		tongJiTab.setOnClickListener(this);
		shiJianTab.setOnClickListener(this);
		zhenRongTab.setOnClickListener(this);
		fragmentManager = getChildFragmentManager();
		tongJiTab.setChecked(true);
	}

	public final void onRefresh() {

	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.match_practical_state_tongji:
				showFragment(tongJiFragment);
				NBSEventTraceEngine.onClickEventExit();
				break;

			case R.id.match_practical_state_shijian:
				showFragment(shiJianFragment);
				NBSEventTraceEngine.onClickEventExit();
				break;

			case R.id.match_practical_state_zhenrong:
				showFragment(zhenRongFragment);
			// The lineup case falls through so that the trace exit in default still runs.
			default:
				NBSEventTraceEngine.onClickEventExit();
				break;
		}
	}

	public final void selectShiJian(int index) {
		if (tongJiTab == null || shiJianTab == null || zhenRongTab == null)
			return;
		shiJianTab.setChecked(true);
		showFragment(shiJianFragment);
	}

	/**
	 * replace removes whatever child is in the container, so only one tab's fragment is attached
	 * at a time, and the removed child's onDestroyView stops its polling. The method returns
	 * silently until initViews has set the manager.
	 */
	private void showFragment(Fragment fragment) {
		if (fragment == null || fragmentManager == null)
			return;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.match_practical_state_fragment, fragment);
		transaction.commit();
	}
}
