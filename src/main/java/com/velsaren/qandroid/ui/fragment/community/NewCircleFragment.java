/*
 * Hosts a community screen built from a tab header and a child fragment container. initViews wires
 * the views, hides the expert tab, selects the circle tab and registers a network broadcast
 * receiver that calls initData; onDestroyView unregisters it. switchTab swaps child fragments by
 * tag, and the expert apply button routes through login, the expert page or a bind dialog whose
 * listener queries the application status.
 */
package com.velsaren.qandroid.ui.fragment.community;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.circle.CirclePageFragment;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertRecommendFragment3;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 圈子
 */
public class NewCircleFragment extends BaseFragment2 implements View.OnClickListener{
	private CheckedTextView expertTab;
	private CheckedTextView circleTab;
	private CircleImageView avatar;
	private TextView hintText;
	private LinearLayout avatarLayout;
	/**
	 * Package-private so NewCircleExpertCallback can re-enable it after a status reply.
	 */
	ImageView expertApplyButton;
	private ImageView ruleIcon;
	/**
	 * Tag of the child fragment now shown, either "expert" or "circle"; null until switchTab first
	 * commits.
	 */
	private String currentTab;
	private ExpertRecommendFragment3 expertFragment;
	private CirclePageFragment circleFragment;
	private FragmentManager fragmentSwitcher;
	/**
	 * Package-private so NewCircleBindListener can dismiss it; created lazily on the first apply
	 * click and reused afterwards.
	 */
	BindToastDialog bindDialog;
	private LinearLayout buyDiamondLayout;
	private BroadcastReceiver networkReceiver;
	
	@Override
	protected final void onResponse(Object message) {

	}

	@Override
	public final void initViews() {
		buyDiamondLayout = (LinearLayout) findView(R.id.buy_diamond_btn);
		buyDiamondLayout.setOnClickListener(this);
		expertTab = (CheckedTextView) findView(R.id.tab_expert);
		circleTab = (CheckedTextView) findView(R.id.tab_circle);
		// The expert tab is hidden, so only the circle tab, relabelled "社区", is offered at
		// startup.
		expertTab.setVisibility(View.GONE);
		avatar = (CircleImageView) findView(R.id.avatar_imageview);
		avatarLayout = (LinearLayout) findView(R.id.usercenter_avatar_layout);
		circleTab.setText("社区");
		hintText = (TextView) findView(R.id.hint_textview);
		expertApplyButton = (ImageView) findView(R.id.apply_expert_button);
		ruleIcon = (ImageView) findView(R.id.rule_icon);
		// Child fragment manager, so tab fragments live inside this fragment's container and are
		// looked up by tag.
		fragmentSwitcher = getChildFragmentManager();
		expertFragment = new ExpertRecommendFragment3();
		circleFragment = new CirclePageFragment();
		expertTab.setOnClickListener(this);
		circleTab.setOnClickListener(this);
		avatar.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		hintText.setOnClickListener(this);
		expertApplyButton.setOnClickListener(this);
		ruleIcon.setOnClickListener(this);
		// The buy diamond entry is shown only when the host activity is a MainActivity.
		if(!(getActivity() instanceof MainActivity)){
			buyDiamondLayout.setVisibility(View.GONE);
		}else if(getActivity() instanceof MainActivity){
			buyDiamondLayout.setVisibility(View.VISIBLE);
		}
		if ((circleTab != null) && (expertTab != null) && (expertFragment != null)  &&  (circleFragment != null)) {
			// The circle tab starts checked, and switchTab adds circleFragment under the tag
			// "circle".
			circleTab.setChecked(true);
			expertTab.setChecked(false);
			switchTab("circle");
		}
		
		hideExpertViews(false);
		// The receiver handle is kept so that onDestroyView() can unregister it; without that the callback
		// would keep a reference to this fragment.
		networkReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.network_success", new NewCircleNetworkReceiver(this));
	}

	/**
	 * Also called by NewCircleNetworkReceiver when the network broadcast arrives.
	 */
	public final void initData() {
		loadData();
	}

	public final void refreshView() {

	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_new_circle;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Every return in this method is preceded by onClickEventExit so each enter call is paired
		// with an exit.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Intent intent;
		switch(v.getId()){
		case R.id.buy_diamond_btn:
			intent = new Intent(activity, WebActivity.class);
			// The diamond page URL gets "?from=APP" appended before opening in WebActivity.
			intent.putExtra("url", Config.getBuyDiamendPage()+"?from=APP");
			activity.startActivity(intent);
			break;
		case R.id.tab_expert:
			clearTabChecks();
			expertTab.setChecked(true);
			hideExpertViews(false);
			switchTab("expert");
			break;
		case R.id.tab_circle:
			clearTabChecks();
			circleTab.setChecked(true);
			hideExpertViews(true);
			switchTab("circle");
			break;
		case R.id.apply_expert_button:
			// Without an access token the user is sent to login instead of the expert flow.
			if(StringUtil.isEmpty(Config.getAccessToken())){
				activity.startActivity(new Intent(activity, LoginIndexActivity.class));
			}else{
				JSON json = Config.getUserInfo();
				// With no stored user info, the click does nothing.
				if(null==json){
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				// Integer.valueOf(1).equals(...) is false for a missing or null is_expert, so such
				// users reach the bind dialog.
				if(Integer.valueOf(1).equals(json.getInteger("is_expert"))){
					intent = new Intent(activity, WebActivity.class);
					intent.putExtra("url", Config.getTjMatch());
					activity.startActivity(intent);
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				if(null!=activity){
					if(null==bindDialog){
						bindDialog = new BindToastDialog(activity, BindToastDialog.SelectorType.EXPERTATTESTATION);
					}
					bindDialog.setTitleText(activity.getResources().getString(R.string.string_exportbind));
					// A new listener is set on each show, so it always refers to this fragment.
					bindDialog.setListener(new NewCircleBindListener(this));
					bindDialog.show();
				}
			}
			break;
		case R.id.rule_icon:
			intent = new Intent(activity, WebActivity.class);
			intent.putExtra("url", Config.getUrl("/app/web/expertRule.html"));
			activity.startActivity(intent);
			break;
		default:break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	// 规则图标和专家申请按钮始终隐藏，参数不参与判断
	private void hideExpertViews(boolean hide) {
		if ((ruleIcon != null) && (expertApplyButton != null)) {
			ruleIcon.setVisibility(View.GONE);
			expertApplyButton.setVisibility(View.GONE);
		}
	}
	
	private void clearTabChecks() {
		if ((expertTab != null) && (circleTab != null)) {
			expertTab.setChecked(false);
			circleTab.setChecked(false);
		}
	}
	
	/**
	 * Switches the visible child fragment, returning early when the activity is gone or finishing,
	 * or when the tab is already shown.
	 */
	private void switchTab(String tabToBe) {
		if (activity == null) {
			return;
		}
		if (activity.isFinishing()) {
			return;
		}
		// Returning here keeps a repeated click from adding a second fragment under the same tag.
		if (tabToBe.equals(currentTab)) {
			return;
		}
		Fragment tabToHide = fragmentSwitcher.findFragmentByTag(currentTab);
		FragmentTransaction trans = fragmentSwitcher.beginTransaction();
		if (tabToHide != null) {
			trans.hide(tabToHide);
		}
		Fragment tabToShow = fragmentSwitcher.findFragmentByTag(tabToBe);
		if(tabToShow != null) {
			trans.show(tabToShow);
		}else {
			BaseFragment2 fragment = null;
			if ("expert".equals(tabToBe)) {
				if (expertFragment == null) {
					expertFragment = new ExpertRecommendFragment3();
				}
				fragment = expertFragment;
			} else {
				if (circleFragment == null) {
					circleFragment = new CirclePageFragment();
				}
				fragment = circleFragment;
			}
			// Added with tabToBe as its tag so later calls find and show or hide it instead of
			// adding another copy.
			trans.add(R.id.fragment_container, fragment, tabToBe);
		}
		// Updated before commit so the next call hides this tab.
		currentTab = tabToBe;
		trans.commit();
	}
	
	@Override
	public final void onDestroyView() {
		// networkReceiver is null if initViews never ran, so there is nothing to unregister.
		if(null!=networkReceiver){
			// Unregistering here releases the receiver registered in initViews.
			AndroidUtil.unregisterReceiver(activity, networkReceiver);
		}
		
		super.onDestroyView();
	}
	
}
