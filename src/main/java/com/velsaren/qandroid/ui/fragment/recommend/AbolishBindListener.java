/*
 * Links the bind prompt's abolish action to ExpertRecommendFragment3: it sends that fragment's
 * expert-apply request, then dismisses the fragment's bindDialog.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.widget.BindToastDialog;

/**
 * 取消绑定监听
 * 
 */
final class AbolishBindListener implements BindToastDialog.AbolishBindListener {
	/**
	 * 推荐专家Fragment对象
	 */
	private ExpertRecommendFragment3 fragment;

	/**
	 * 构造函数
	 * 
	 * @param expertRecommendFragment3
	 *            推荐专家Fragment对象
	 */
	AbolishBindListener(ExpertRecommendFragment3 expertRecommendFragment3) {
		// Holds the fragment for as long as the dialog keeps this listener.
		this.fragment = expertRecommendFragment3;
	}

	@Override
	public final void abolishBind() {
		// 取消绑定操作
		ExpertRecommendFragment3.requestExpertApply(fragment);
		// 关闭绑定提示框
		fragment.bindDialog.dismiss();
	}
}
