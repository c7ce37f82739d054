/*
 * Turns a tap on a home-page carousel banner into an Activity launch chosen by the banner's
 * obj_type. The fragment's host Activity both builds the Intent and starts it. Each type sends
 * info_id and info_url under different extra keys. A null banner starts nothing, and so do types 1
 * and 2 without their required field and any type outside 0 to 3.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Intent;

import com.velsaren.qandroid.io.http.response.BannersEntity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CommonWebViewActivity;
import com.velsaren.qandroid.ui.fragment.recommend.YetServiceActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.viewpager.CycleViewPager;

/**
 * 首页轮播图点击事件
 */
final class BannerClickListener implements CycleViewPager.OnBannerClickListener {
    private NewHomePageFragment2 fragment;

    BannerClickListener(NewHomePageFragment2 homePageFragment) {
        this.fragment = homePageFragment;
    }

    @Override
    public final void onBannerClick(BannersEntity bannersEntity) {
        if (bannersEntity != null) {
            Intent intent = null;
            // Type 0 opens the common web view with both id and url, and checks neither for
            // emptiness, unlike types 1 and 2.
            if (bannersEntity.obj_type == 0) {
                intent = new Intent(fragment.getHostActivity(),
                        CommonWebViewActivity.class);
                intent.putExtra("data_id", bannersEntity.info_id);
                intent.putExtra("detailurl", bannersEntity.info_url);
            } else if (1 == bannersEntity.obj_type) {// 服务
                if (StringUtil.isEmpty(bannersEntity.info_id)) {
                    return;
                }

                intent = new Intent(fragment.getHostActivity(),
                        YetServiceActivity.class);
                // Concatenating with an empty string passes srv_id as a String, whatever type
                // info_id has.
                intent.putExtra("srv_id", "" + bannersEntity.info_id);
            } else if (2 == bannersEntity.obj_type) {// 外链
                if (StringUtil.isEmpty(bannersEntity.info_url)) {
                    return;
                }

                intent = new Intent(fragment.getHostActivity(),
                        WebActivity.class);
                intent.putExtra("url", bannersEntity.info_url);
            } else if (3 == bannersEntity.obj_type) {// 文章
                intent = new Intent(fragment.getHostActivity(),
                        CommonWebViewActivity.class);
                intent.putExtra("detailurl", bannersEntity.info_url);
                // Type 3 reuses the common web view, flagged as a note, and passes info_id as
                // note_id rather than data_id.
                intent.putExtra("isNote", true);
                intent.putExtra("note_id", bannersEntity.info_id);
            }

            if (intent != null) {
                fragment.getHostActivity().startActivity(intent);
            }
        }
    }
}
