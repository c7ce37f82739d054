/*
 * Hosts two child fragments, tagged "chat" and "wenzi", and switches between them from the
 * chat_type radio group, starting on "chat" when loadData runs. Each switch hides the fragment
 * found under currentTag and calls its onPageHide. It then reuses the fragment found under the
 * target tag, or creates one and passes it with layout_content and the tag, and calls onPageShow
 * on it. Outside calls for chat actions and activity results are forwarded only while the chat
 * fragment is current; otherwise they do nothing or return false.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.lq.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.g;
import android.support.v4.app.h;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchLiaoQiuResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.newmatch.BaseDetailFragment;
import com.velsaren.qandroid.util.AndroidUtil;

import org.json.JSONObject;

/**
 * 比分详情聊球
 * 篮球聊球
 */
@SuppressLint("ClickableViewAccessibility")
public class MatchLQLiaoQiuFragment extends BaseDetailFragment<MatchLiaoQiuResponse> implements RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Its height is set only through setContainerHeight.
	 */
	private LinearLayout container;// 能够调整高度的顶层容器
	/**
	 * Null until the first switch, so the first hide step finds nothing to hide.
	 */
	private String currentTag;// 当前选中的fragment标志
	private g fragmentManager;
	/**
	 * Replaced on each completed switch; the forwarding methods check its type.
	 */
	private Fragment currentFragment;// 当前显示的fragment
	public String matchId;
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_lq_liaoqiu;
	}

	@Override
	public void initViews() {
		fragmentManager = k();
		RadioGroup rg = (RadioGroup) findView(R.id.chat_type);
		rg.setOnCheckedChangeListener(this);
		container = (LinearLayout) findView(R.id.container_ll);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {//文字聊球与聊球的tab切换效果
		// Checked ids other than the two tabs are ignored.
		switch (checkedId) {
		case R.id.tab_chat:// 聊天
			switchTab("chat");
			break;
		case R.id.tab_wenzi:// 文字
			switchTab("wenzi");
			break;
		}
	}

	@Override
	public void initData() {
		matchId = h().getIntent().getStringExtra("match_id");
	}
	
	private void switchTab(String target) {
		// Does nothing while the activity is missing or finishing.
		if (activity == null || activity.isFinishing()) return;// 窗口已关闭
		// Saved before the same-tab check, so reselecting the current tab still records it.
		AppConstant.matchFragmentTag = target;// 保存最后选中的fragment
		if (target.equals(currentTag)) return;// 已是当前tab

		h transaction = fragmentManager.a();
		hideCurrentFragment(transaction);

		// A fragment already found under the tag is reused instead of being recreated.
		Fragment f = fragmentManager.a(target);
		if (f != null ) {
			transaction.c(f);
		} else {
			f = createTabFragment(target);
			transaction.a(R.id.layout_content, f, target);
		}
		currentTag = target;// 记录当前fragment的标志符
		transaction.b();

		((BaseFragment2) f).onPageShow((Context) h());
		currentFragment = f;
	}

	/** 隐藏当前的fragment */
	private void hideCurrentFragment(h transaction) {
		Fragment cf = null;
		if (currentTag != null) {
			cf = fragmentManager.a(currentTag);
		}
		if (cf != null) {
			transaction.b(cf);
			((BaseFragment2) cf).onPageHide(h());
		}
	}

	/** 创建tab指定的fragment */
	private Fragment createTabFragment(String target) {
		if ("chat".equals(target)) {
			return new MatchLQChatFragment();
		}else if ("wenzi".equals(target)) {
			return new MatchLQWenZiFragment();
		}
		// This class only passes "chat" and "wenzi", so the exception is reached only if another
		// tag is added.
		throw new IllegalArgumentException("\u8fd9\u4e2a\u6807\u7b7e\u8fd8\u6ca1\u6709\u5bf9\u5e94\u7684fragment\uff01");
	}

	@Override
	protected void onResponse(MatchLiaoQiuResponse obj) {
	}
	
	@Override
	public void reloadData() {
	}

	public boolean isScrolledToTop() {
		return false;
	}
	
	@Override
	public boolean isPullEnabled() {
		return false;
	}
	
	public boolean canScrollDown() {
		return false;
	}
	
	/** 能否返回 */
	public boolean canChatGoBack() {
		// Returns false when no chat fragment is current.
		if (currentFragment != null && currentFragment instanceof MatchLQChatFragment) {
			return ((MatchLQChatFragment) currentFragment).canGoBack();
		}
		return false;
	}
	
	/** 隐藏聊球底层布局 */
	public void closeChatPanel() {
		if (currentFragment != null && currentFragment instanceof MatchLQChatFragment) {
			((MatchLQChatFragment) currentFragment).closePanel();
		}
	}
	
	/** 发送聊天消息 */
	public void sendChatMessage(String content, boolean isText, boolean isBlankMsg) {
		if (currentFragment != null && currentFragment instanceof MatchLQChatFragment) {
			((MatchLQChatFragment) currentFragment).sendMessage(content, isText, isBlankMsg);
		}
	}
	
	@Override
	public void loadData() {
		needLoadData = false;
		switchTab("chat");
	}
	
	@Override
	public void scrollToPosition(int position) {
	}
	
	/** 设置容器的高度 */
	public void setContainerHeight(int otherHeight) {
		if (this.container != null) {
			ViewGroup.LayoutParams lp = this.container.getLayoutParams();//获取布局
			if (lp != null) {
				// Example: otherHeight 800 px with 5 dp equal to 10 px gives 790 px. Nothing
				// changes if the container or its params are missing.
				lp.height = otherHeight - AndroidUtil.dp2px(h(), 5);
				this.container.setLayoutParams(lp);
			}
		}
	}
	
	@Override
	public JSONObject getPageProperties(Context context) {
		JSONObject object = super.getPageProperties(context);
		try {
			object.put("$title", "\u6bd4\u5206\u8be6\u60c5\u804a\u7403");
			object.put("match_id", matchId);
			object.put("sa_page_level", "2");
		} catch (Exception e) {
		}
		return object;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is passed on only while the chat fragment is current; the superclass always
		// receives it first.
		if (currentFragment instanceof MatchLQChatFragment) {
			((MatchLQChatFragment) currentFragment).handleActivityResult(requestCode, resultCode, data);
		}
	}
	
}
