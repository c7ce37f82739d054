/*
 * Shows two message tabs, replies to the user and system notices, in a pager driven by a tab
 * strip.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseFragmentActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.ui.fragment.ReplyMeFragment;
import com.velsaren.qandroid.ui.fragment.SystemInfoFragment;
import com.astuetz.PagerSlidingTabStrip;

public class MessageActivity1 extends BaseFragmentActivity {

	private ViewPager viewPager;

	private PagerSlidingTabStrip tabStrip;

	@Override
	public Integer getLayout() {
		return R.layout.activity_message1;
	}

	@Override
	public void initData() {
		// Fragments and titles are paired by index, so both arrays must keep the same order and
		// length. viewPager and tabStrip come from initView and must be set before this runs. The
		// strip is bound after the adapter is set because it reads its tabs from the pager's
		// adapter.
		Fragment[] mFragmentArrays = new Fragment[2];
		mFragmentArrays[0] = new ReplyMeFragment();
		mFragmentArrays[1] = new SystemInfoFragment();
		String[] mFragmentTitles = new String[] { "回复我的", "系统通知" };
		CommonFragmentAdapter mAdapter = new CommonFragmentAdapter(
				getSupportFragmentManager(), mFragmentTitles, mFragmentArrays);
		viewPager.setAdapter(mAdapter);
		tabStrip.setViewPager(viewPager);
	}

	@Override
	public void initView() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pst_message_tabs);
		viewPager = (ViewPager) findViewById(R.id.vp_message_pager);

	}

	@Override
	public void onSuccess(HttpAction action, JSON json) {

	}
}
