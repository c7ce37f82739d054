/*
 * Turns a tapped home banner into an activity launch. The banner's obj_type picks the target
 * screen and which of its info_id and info_url travel as extras, and the fragment's host activity
 * starts the resulting intent.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Intent;

import com.velsaren.qandroid.io.http.response.BannersEntity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CommonWebViewActivity;
import com.velsaren.qandroid.ui.fragment.recommend.YetServiceActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.viewpager.CycleViewPager;

/** 首页的广告条的点击回调 **/
final class BannerClickListener2 implements CycleViewPager.BannerClickListener {

	private NewHomePageFragment fragment;

	BannerClickListener2(NewHomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onBannerClick(BannersEntity bean) {
		if (bean != null) {
			Intent it = null;
			// Types 0 and 3 both open CommonWebViewActivity with the url under "detailurl". Type 3
			// also marks the screen as a note with isNote and note_id.
			if (bean.obj_type == 0) {
				it = new Intent(fragment.getActivity(),
						CommonWebViewActivity.class);
				it.putExtra("data_id", bean.info_id);
				it.putExtra("detailurl", bean.info_url);
			} else if (1 == bean.obj_type) {
				// Types 1 and 2 give up silently when the id or url they need is empty, while
				// types 0 and 3 launch even with empty values.
				if (StringUtil.isEmpty(bean.info_id))
					return;
				it = new Intent(fragment.getActivity(),
						YetServiceActivity.class);
				it.putExtra("srv_id", "" + bean.info_id);
			} else if (2 == bean.obj_type) {
				if (StringUtil.isEmpty(bean.info_url))
					return;
				it = new Intent(fragment.getActivity(),
						WebActivity.class);
				it.putExtra("url", bean.info_url);
			} else if (3 == bean.obj_type) {
				it = new Intent(fragment.getActivity(),
						CommonWebViewActivity.class);
				it.putExtra("detailurl", bean.info_url);
				it.putExtra("isNote", true);
				it.putExtra("note_id", bean.info_id);
			}
			// An obj_type other than 0 to 3 leaves the intent null, so the tap does nothing.
			if (it != null) {
				fragment.getActivity().startActivity(it);
			}
		}
	}
}
