/*
 * Turns a tapped banner into a screen launch chosen by its obj_type, and loads banner images
 * through the shared image loader. Codes 0 and 3 both open the common web view with the detail
 * URL, and 3 also flags it as a note and passes the id as note_id. Code 1 opens the service screen
 * and code 2 the plain web screen. A null banner or any other code starts nothing.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Intent;
import android.widget.ImageView;

import com.velsaren.qandroid.io.http.response.BannersEntity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CommonWebViewActivity;
import com.velsaren.qandroid.ui.fragment.recommend.YetServiceActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.ImageCycleView;
import com.nostra13.universalimageloader.core.ImageLoader;

final class BannerClickListener3 implements ImageCycleView.ImageCycleCallback {
    private HomePageFragment fragment;

    BannerClickListener3(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBannerClick(BannersEntity banner) {
        if (banner != null) {
            Intent intent = null;
            if (banner.obj_type == 0) {
                intent = new Intent(this.fragment.getActivity(), CommonWebViewActivity.class);
                intent.putExtra("data_id", banner.info_id);
                intent.putExtra("detailurl", banner.info_url);
            } else if (1 == banner.obj_type) {
                // A service banner needs an id; an empty one returns before any Intent is built.
                if (StringUtil.isEmpty(banner.info_id)) {
                    return;
                }

                intent = new Intent(this.fragment.getActivity(), YetServiceActivity.class);
                // Prefixing "" makes the extra a String.
                intent.putExtra("srv_id", "" + banner.info_id);
            } else if (2 == banner.obj_type) {
                // A web banner needs a URL; an empty one means no launch.
                if (StringUtil.isEmpty(banner.info_url)) {
                    return;
                }

                intent = new Intent(this.fragment.getActivity(), WebActivity.class);
                intent.putExtra("url", banner.info_url);
            } else if (3 == banner.obj_type) {
                intent = new Intent(this.fragment.getActivity(), CommonWebViewActivity.class);
                intent.putExtra("detailurl", banner.info_url);
                intent.putExtra("isNote", true);
                intent.putExtra("note_id", banner.info_id);
            }

            // Still null for an unrecognised obj_type, so nothing is started.
            if (intent != null) {
                this.fragment.getActivity().startActivity(intent);
            }
        }

    }

    @Override
    public final void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
