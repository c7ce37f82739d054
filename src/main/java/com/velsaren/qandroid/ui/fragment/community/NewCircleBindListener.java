/*
 * Implements the bind dialog's abolish action for NewCircleFragment: it sends an asynchronous
 * expert application status query with the current access token, then closes the dialog.
 */
package com.velsaren.qandroid.ui.fragment.community;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.GetExpertApplyResponse;
import com.velsaren.widget.BindToastDialog;

import java.util.HashMap;
import java.util.Map;

final class NewCircleBindListener implements BindToastDialog.AbolishBindListener{
	
	/** 所属的界面 */
	private NewCircleFragment fragment;

	/**
	 * 构造函数
	 *
	 * @param fragment the fragment
	 */
	NewCircleBindListener(NewCircleFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void abolishBind() {
		// 查询专家申请状态后关闭对话框
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("access_token", Config.getAccessToken());
		// The result goes to NewCircleExpertCallback, which decides what to show; the dialog is
		// dismissed right after sending, without waiting for the reply.
		OkHttpClientManager.getAsyn("/app-web/api/expert/get_expert_apply", params, new NewCircleExpertCallback(fragment), GetExpertApplyResponse.class);
		fragment.bindDialog.dismiss();
	}


}
