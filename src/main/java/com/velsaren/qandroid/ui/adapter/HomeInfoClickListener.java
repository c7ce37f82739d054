/*
 * Click handler for a home-page info item that opens CommonWebViewActivity on the item's info_url,
 * passing obj_id as data_id and isNote as false. It only does this when the adapter has a context,
 * pic_info is present, the URL and id are non-empty, and obj_type is non-empty and not "1". In
 * every other case a click does nothing.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.velsaren.qandroid.io.http.response.HomePagerInfoNoteResponse.HomeInfo.InfoResponse;
import com.velsaren.qandroid.ui.activity.usercenter.CommonWebViewActivity;
import com.velsaren.qandroid.util.StringUtil;

/**
 *首页信息点击事件
 *
 */
final class HomeInfoClickListener implements View.OnClickListener {
	/**
	 * Only used for its context, which starts the activity.
	 */
	private HomeInfoAdapter adapter;

	private InfoResponse info;

	HomeInfoClickListener(HomeInfoAdapter adapter, InfoResponse info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.context != null && info.pic_info != null) {
			if (!StringUtil.isEmpty(info.pic_info.info_url) && !StringUtil.isEmpty(info.pic_info.obj_id)) {
				String obj_type = info.pic_info.obj_type;
				if (!StringUtil.isEmpty(obj_type) && !"1".equals(obj_type)) {
					Intent intent = new Intent(adapter.context, CommonWebViewActivity.class);
					intent.putExtra("detailurl", info.pic_info.info_url);
					intent.putExtra("isNote", false);
					intent.putExtra("data_id", info.pic_info.obj_id);
					adapter.context.startActivity(intent);
				}
			}
		}
	}
}
