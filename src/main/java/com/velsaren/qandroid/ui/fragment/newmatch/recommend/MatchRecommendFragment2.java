/*
 * Shows three tabbed StartsFragment lists for one match in a child fragment container. It switches
 * between them with hide and show, so each list is created once and then kept. loadData loads user
 * data and coupons, and 300 ms later SelectFirstTabTask selects the first tab. initViews wires the
 * radio group, two check boxes and the close icon to helper listeners. The expert entry clicks
 * check login and expert status, then open either the application dialog, whose confirm calls
 * requestExpertApply, or the recommend web page. Login and logout receivers are registered in
 * initViews and released in onDestroyView.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.GetExpertApplyResponse;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.BaseDetailFragment;
import com.velsaren.qandroid.ui.fragment.recommend.StartsFragment;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * 赛事推荐列表，包含竞彩专家推荐、草根推荐、专家实战单式
 */
public class MatchRecommendFragment2 extends BaseDetailFragment
		implements View.OnClickListener {
	private LinearLayout bottomBar;
	private RadioGroup tabRadioGroup;
	private RadioButton expertPlanRadio;
	private RadioButton grassRootRadio;
	private RadioButton battleBetRadio;
	// 内容区域
	LinearLayout contentLayout;
	/**
	 * Every click that onClick handles for the close icon or the expert entries unchecks this box.
	 */
	CheckBox toggleCheckBox;
	/**
	 * switchTab reads the inverted checked state of this box only when it creates a tab list.
	 */
	CheckBox shortFlagCheckBox;
	TextView tipText;
	// 关闭图标
	View closeView;
	// 界面切换
	FragmentManager fragmentManager;
	// 记录当前的标签
	String currentTag;
	/**
	 * The order matters: switchTab maps index 0, 1 and 2 to StartsFragment types 7, 9 and 11, and
	 * index 0 is the tab selected after loading.
	 */
	String[] tabTags = new String[]{"tag1", "tag2", "tag3"};
	// tab标签fragment
	StartsFragment startsFragmentFirst;
	/**
	 * These stay null until their tab is shown for the first time, which is why
	 * refreshTabFragments checks each one.
	 */
	StartsFragment startsFragmentSecond;
	StartsFragment startsFragmentThird;
	// 专家认证申请弹层
	BindToastDialog expertAttestDialog;
	String matchId;
	private float maxBottomMargin; // 设置按钮的最大边距
	private BroadcastReceiver loginReceiver;
	private BroadcastReceiver logoutReceiver;

	/**
	 * 切换到指定标签对应的页面，页面不存在时创建
	 */
	final void switchTab(String tag) {
		// No transaction is started while the host activity is missing or finishing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// The shared current tag is updated before the early return, so it is set even when the
		// tab is already showing.
		AppConstant.currentFragmentTag = tag;
		// Selecting the visible tab again does nothing, so no second fragment is added under the
		// same tag.
		if (tag.equals(currentTag)) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment current = null;
		// currentTag is null before the first switch, so nothing is hidden then.
		if (currentTag != null) {
			current = fragmentManager.findFragmentByTag(currentTag);
		}
		if (current != null) {
			transaction.hide(current);
		}
		// An existing fragment is found by its tag and only shown, which keeps its loaded state.
		// Otherwise a new one is created for that tag.
		Fragment target = fragmentManager.findFragmentByTag(tag);
		if (target != null) {
			transaction.show(target);
		} else {
			StartsFragment created;
			if (tabTags[0].equals(tag)) {
				startsFragmentFirst = new StartsFragment(7, matchId, !shortFlagCheckBox.isChecked());
				created = startsFragmentFirst;
			} else if (tabTags[1].equals(tag)) {
				startsFragmentSecond = new StartsFragment(9, matchId, !shortFlagCheckBox.isChecked());
				created = startsFragmentSecond;
			} else {
				// Any tag outside tabTags throws before commit; for example, switchTab("tag4")
				// raises IllegalArgumentException.
				if (!tabTags[2].equals(tag)) {
					throw new IllegalArgumentException("这个标签还没有对应的fragment！");
				}
				startsFragmentThird = new StartsFragment(11, matchId, !shortFlagCheckBox.isChecked());
				created = startsFragmentThird;
			}
			// The tag given to add is the key that findFragmentByTag uses on later switches.
			transaction.add(R.id.fragment_container, created, tag);
		}
		currentTag = tag;
		transaction.commit();
	}

	@Override
	protected final void onResponse(Object data) {

	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_match_recommend_list_1;
	}

	@Override
	public final void initViews() {
		bottomBar = (LinearLayout) findView(R.id.ll_bottom_bar);
		tabRadioGroup = (RadioGroup) findView(R.id.segment_tab);

		expertPlanRadio = (RadioButton) findView(R.id.radio01);
		grassRootRadio = (RadioButton) findView(R.id.radio02);
		battleBetRadio = (RadioButton) findView(R.id.radio03);
		expertPlanRadio.setText("名家方案");
		grassRootRadio.setText("草根推荐");
		battleBetRadio.setText("实战投注");
		// 内容区域
		contentLayout = (LinearLayout) findView(R.id.ll_content);
		toggleCheckBox = (CheckBox) findView(R.id.toggle_checkbox);
		shortFlagCheckBox = (CheckBox) findView(R.id.short_flag);
		tipText = (TextView) findView(R.id.tipText);
		closeView = findView(R.id.iv_close);
		Intent intent = getActivity().getIntent();
		intent.getIntExtra("status_cd", 0);
		matchId = intent.getStringExtra("match_id");
		// 设置按钮的最大边距
		maxBottomMargin = AndroidUtil.dp2px(activity, 135.0F);
		// The child manager means the tab fragments belong to this fragment, not to the activity.
		fragmentManager = getChildFragmentManager();

		matchId = getActivity().getIntent().getStringExtra("match_id");
		toggleCheckBox
				.setOnCheckedChangeListener(new ForecastVisibilityListener(this));

		shortFlagCheckBox
				.setOnCheckedChangeListener(new ProfitToggleListener(this));

		closeView.setOnClickListener(this);
		// 成为专家
		findView(R.id.btn_expert_strategy).setOnClickListener(this);
		findView(R.id.tab_expert_plan).setOnClickListener(this);

		tabRadioGroup.setOnCheckedChangeListener(new TabSelectionListener(this));
		// The receivers registered here are released in onDestroyView.
		registerLoginReceivers();

	}

	@Override
	public final void onResume() {
		super.onResume();

	}

	/**
	 * Only the tab lists that have already been created are reloaded.
	 */
	public final void refreshTabFragments() {
		if (startsFragmentFirst != null) {
			startsFragmentFirst.reload();
		}
		if (startsFragmentSecond != null) {
			startsFragmentSecond.reload();
		}
		if (startsFragmentThird != null) {
			startsFragmentThird.reload();
		}
	}

	/**
	 * 专家认证申请信息
	 */
	final void requestExpertApply() {
		// Only the access token is sent, and the reply goes to an ExpertApplyCallback bound to
		// this fragment.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("access_token",
				Config.getAccessToken());

		OkHttpClientManager.getAsyn(
			   "/app-web/api/expert/get_expert_apply",
			   params,
			   new ExpertApplyCallback(this),
			   GetExpertApplyResponse.class);
	}

	@Override
	protected final boolean onLoadError(Exception e) {
        return super.onLoadError(e);
	}

	public final void registerLoginReceivers() {
		// Nothing is registered while the activity is missing or finishing, so both fields keep
		// their earlier values.
		if (activity != null && !activity.isFinishing()) {
			// A login broadcast runs CouponReloadCallback; a logout broadcast runs
			// NoOpReceiverCallback.
			loginReceiver = AndroidUtil.registerReceiver(
					activity,
				   "com.velsaren.qandroid.login.success", new CouponReloadCallback(this));
			logoutReceiver = AndroidUtil.registerReceiver(
					activity,
					"com.velsaren.qandroid.loginout.success", new NoOpReceiverCallback(this));
		}
	}

	public final void unregisterLoginReceivers() {
		// The null checks cover the case where registration was skipped.
		if (loginReceiver != null) {
			AndroidUtil.unregisterReceiver(activity,
				   loginReceiver);
		}
		if (logoutReceiver != null) {
			AndroidUtil.unregisterReceiver(activity,
				   logoutReceiver);
		}
	}

	@Override
	public final void onDestroyView() {
		// The receivers are released before the base class destroys the view.
		unregisterLoginReceivers();
		super.onDestroyView();
	}

	@Override
	public final void loadData() {
		active = false;
        AndroidUtil.loadUserData(activity);
		AndroidUtil.loadCoupons();
		// 延迟选中第一个标签
		new Handler().postDelayed(new SelectFirstTabTask(this), 300L);
	}

	public final void onPageScrolled(int t) {
	}

	@Override
	public void onClick(View view) {
		// The trace enter and exit calls bracket the whole switch. Every case ends in break, so
		// the exit call is always reached.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
            case R.id.iv_close:
                // 取消勾选状态
                toggleCheckBox.setChecked(false);
                break;
            case R.id.tab_expert_plan:
            case R.id.btn_expert_strategy: {
				// 取消勾选状态
				toggleCheckBox.setChecked(false);
				// 判断是否登录
				if (StringUtil.isEmpty(Config.getAccessToken())) {
					// With an empty token the user is sent to login, and the rest of this case is
					// skipped.
					Intent intent = new Intent(activity, LoginIndexActivity.class);
					activity.startActivity(intent);
					break;
				}
				// 判断是否成为专家
				JSON userInfo = Config.getUserInfo();
				// Without cached user info the click stops here.
				if (userInfo == null) {
					break;
				}
				// A missing is_expert key is treated as not being an expert.
				Integer isExpert = userInfo.getInteger("is_expert");
				if (isExpert == null || isExpert.intValue() != 1) {
					if (activity == null) {
						break;
					}
					// The dialog is created once and reused; its title and listener are set again
					// each time before it is shown.
					if (expertAttestDialog == null) {
						expertAttestDialog = new BindToastDialog(activity,
								BindToastDialog.SelectorType.EXPERTATTESTATION);
					}
					expertAttestDialog.setTitleText(activity.getResources()
							.getString(R.string.activity_select_best_master_content));
					expertAttestDialog
							.setListener(new ExpertApplyDialogListener(this));
					expertAttestDialog.show();
				} else {
					// 已是专家，打开推荐页面
					Intent intent = new Intent(activity, WebActivity.class);
					intent.putExtra("url", Config.getUrl("/ny3G/game-byzq/recommend/tjMatch.html"));
					activity.startActivity(intent);
				}
				break;
			}
            default:
                break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	public final void setBottomMargin(int margin) {
		// The layout params must be RelativeLayout params, or the cast throws.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomBar
				.getLayoutParams();
		// The bottom margin is maxBottomMargin minus margin, truncated to an int. For example,
		// with 270 px (135 dp at density 2) and margin 100, the bar gets a bottom margin of 170
		// px.
		lp.setMargins(0, 0, 0, (int) (maxBottomMargin - margin));
		bottomBar.setLayoutParams(lp);

	}
}
