/*
 * Hosts two tabs, an expert recommendation list and a circle page, as child fragments swapped by
 * tag inside layout_circle_main_content. A header holds user info, a diamond-purchase button and
 * the expert apply and rule icons. initViews wires each clickable view to onClick and opens the
 * expert tab, and onClick routes each view id to a tab switch, a WebActivity, the login screen or
 * the apply dialog. switchTab hides the current child and shows or adds the requested one, so each
 * child keeps its state between switches. A network-success receiver lives from initViews until
 * onDestroyView.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.GetExpertApplyResponse;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertRecommendFragment3;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

public class InfoCirclePageFragment extends BaseFragment2 implements View.OnClickListener {

	private CircleImageView avatarView;
	private TextView nameView;

	private CheckedTextView expertTab;
	private CheckedTextView circleTab;

	private BroadcastReceiver networkReceiver;
	ImageView applyIcon;
	private ImageView ruleIcon;

	private ExpertRecommendFragment3 expertFragment;
	private CirclePageFragment circleFragment;
	private FragmentManager fragmentHost;
	private LinearLayout buyDiamondLayout;
	/**
	 * Created on the first apply attempt by a non-expert and reused afterwards.
	 */
	BindToastDialog expertDialog;
	/**
	 * Tag of the child fragment currently shown; null until the first switchTab.
	 */
	private String currentTab;
	private LinearLayout userInfoLayout;

	/**
	 * Requests the user's expert-application state with the current access token and passes the
	 * result to an ExpertApplyCallback for this fragment.
	 */
	static void requestExpertApply(InfoCirclePageFragment fragment) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("access_token", Config.getAccessToken());
		OkHttpClientManager.getAsyn("/app-web/api/expert/get_expert_apply", params, new ExpertApplyCallback(fragment), GetExpertApplyResponse.class);
	}

	@Override
	public final void initViews() {

		buyDiamondLayout = (LinearLayout) findView(R.id.layout_buy_diamond_btn);
		buyDiamondLayout.setOnClickListener(this);

		expertTab = (CheckedTextView) findView(R.id.layout_info_expert);
		circleTab = (CheckedTextView) findView(R.id.layout_info_circle);
		avatarView = (CircleImageView) findView(R.id.layout_avatar_view);
		userInfoLayout = (LinearLayout) findView(R.id.layout_user_info_layout);
		nameView = (TextView) findView(R.id.layout_nickname_view);
		applyIcon = (ImageView) findView(R.id.layout_apply_icon);
		ruleIcon = (ImageView) findView(R.id.layout_intro_rules);

		// Child fragments live in this fragment's own manager, so they follow its lifecycle.
		fragmentHost = getChildFragmentManager();
		expertFragment = new ExpertRecommendFragment3();
		circleFragment = new CirclePageFragment();

		expertTab.setOnClickListener(this);
		circleTab.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
		nameView.setOnClickListener(this);
		applyIcon.setOnClickListener(this);
		ruleIcon.setOnClickListener(this);
		// The diamond button is visible only when getActivity() returns a MainActivity.
		if (!(getActivity() instanceof MainActivity)) {
			buyDiamondLayout.setVisibility(View.GONE);
		} else if (getActivity() instanceof MainActivity) {
			buyDiamondLayout.setVisibility(View.VISIBLE);
		}
		// The expert tab starts checked and shown; the rule and apply icons keep their layout
		// visibility until a tab is clicked.
		if (circleTab != null && expertTab != null && expertFragment != null && circleFragment != null) {
			circleTab.setChecked(false);
			expertTab.setChecked(true);
			switchTab("expert");
		}

		networkReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.network_success", new InfoCircleRefreshReceiver(this));
	}

	@Override
	public void onClick(View v) {
		// Every path must reach onClickEventExit once after this enter call, so the early returns
		// below call it themselves before leaving.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.layout_info_expert:
			// Clicking the tab already selected still resets and re-checks the tabs, but switchTab
			// then returns without a transaction.
			resetTabs();
			expertTab.setChecked(true);
			// Passing false shows the rule and apply icons for the expert tab; the circle tab
			// passes true to hide them.
			setExpertIconsVisible(false);
			switchTab("expert");
			break;
		case R.id.layout_info_circle:
			resetTabs();
			circleTab.setChecked(true);
			setExpertIconsVisible(true);
			switchTab("circle");
			break;
		case R.id.layout_apply_icon:
			// Without an access token the user is sent to the login screen instead of the apply
			// flow.
			if (StringUtil.isEmpty(Config.getAccessToken())) {
				Intent loginIntent = new Intent(activity, LoginIndexActivity.class);
				activity.startActivity(loginIntent);
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			JSON userInfo = Config.getUserInfo();
			if (userInfo == null) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			Integer isExpert = userInfo.getInteger("is_expert");
			// An is_expert value of 1 opens the page from Config.getTjMatch(); a missing or
			// different value shows the expert-application dialog.
			if (isExpert != null && 1 == isExpert) {
				Intent intent = new Intent(activity, WebActivity.class);
				intent.putExtra("url", Config.getTjMatch());
				activity.startActivity(intent);
			} else {
				if (activity != null) {
					if (expertDialog == null) {
						expertDialog = new BindToastDialog(activity, BindToastDialog.SelectorType.EXPERTATTESTATION);
					}

					// Title and listener are set again on every show, so the reused dialog reports
					// to a fresh InfoCircleBindDialogListener each time.
					expertDialog.setTitleText(activity.getResources().getString(R.string.dialog_blogger_apply_tip));
					expertDialog.setListener(new InfoCircleBindDialogListener(this));
					expertDialog.show();
				}
			}
			break;
		case R.id.layout_intro_rules:
			Intent intent = new Intent(activity, WebActivity.class);
			intent.putExtra("url", Config.getUrl("/app/web/expertRule.html"));
			activity.startActivity(intent);
			break;
		case R.id.layout_buy_diamond_btn:
			Intent it = new Intent(activity, WebActivity.class);
			// The purchase page URL always gets ?from=APP appended.
			it.putExtra("url", Config.getBuyDiamendPage() + "?from=APP");
			activity.startActivity(it);
			break;

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Passing true hides both icons and passing false shows them; nothing happens if either view
	 * is missing.
	 */
	private void setExpertIconsVisible(boolean isCircle) {
		if (ruleIcon == null || applyIcon == null) {
			return;
		}
		if (isCircle) {
			ruleIcon.setVisibility(View.GONE);
			applyIcon.setVisibility(View.GONE);
		} else {
			ruleIcon.setVisibility(View.VISIBLE);
			applyIcon.setVisibility(View.VISIBLE);
		}
	}

	private void resetTabs() {
		if (expertTab == null || circleTab == null) {
			return;
		}
		expertTab.setChecked(false);
		circleTab.setChecked(false);
	}

	private void switchTab(final String tag) {
		// Requesting the tab already shown does nothing, which keeps repeated clicks from stacking
		// transactions.
		if (activity == null || activity.isFinishing() || tag.equals(currentTab)) {
			return;
		}

		// Both the outgoing and the incoming child are found by tag, and the tag is the string
		// passed in, either expert or circle.
		Fragment cFragment = fragmentHost.findFragmentByTag(currentTab);
		FragmentTransaction transaction = fragmentHost.beginTransaction();
		if (null != cFragment) {
			transaction.hide(cFragment);
		}

		cFragment = fragmentHost.findFragmentByTag(tag);
		if (null != cFragment) {
			transaction.show(cFragment);
		} else {
			// On the first visit to a tab its fragment is added under the tag, so later switches
			// find it by tag and only show it.
			BaseFragment2 addFragment = null;
			if ("expert".equals(tag)) {
				if (this.expertFragment == null) {
					this.expertFragment = new ExpertRecommendFragment3();
				}
				addFragment = this.expertFragment;
			} else {
				if (circleFragment == null) {
					circleFragment = new CirclePageFragment();
				}
				addFragment = circleFragment;
			}

			transaction.add(R.id.layout_circle_main_content, addFragment, tag);
		}
		// currentTab is updated before commit, so the next call compares against the new tab.
		currentTab = tag;
		transaction.commit();
	}

	@Override
	public final void initData() {
		hideLoading();
	}

	@Override
	public final void reload() {
	}

	@Override
	public final int getLayoutId() {
		return R.layout.layout_info_circle_page;
	}

	@Override
	protected final void onResponse(Object result) {
	}

	@Override
	public final void onDestroyView() {
		// Releases the receiver registered in initViews before the superclass tears down the view.
		if (networkReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, networkReceiver);
		}
		super.onDestroyView();
	}
}
