/*
 * Turns a tap on a banner into navigation and loads banner images for the cycle view. The banner's
 * obj_type picks the target screen and the extras it receives. Types 0 and 3 both open the common
 * web view, and type 3 also marks the page as a note. Type 1 opens the service screen and type 2 a
 * plain web page; both return silently when their id or url is empty. The screen is started from
 * the fragment's activity.
 */
package com.velsaren.qandroid.ui.fragment.info;

import android.content.Intent;
import android.widget.ImageView;

import com.velsaren.qandroid.io.http.response.BannersEntity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CommonWebViewActivity;
import com.velsaren.qandroid.ui.fragment.recommend.YetServiceActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.ImageCycleView;
import com.nostra13.universalimageloader.core.ImageLoader;

final class InfoBannerClickListener implements ImageCycleView.ImageCycleCallback {
    private InfoIndexFragment2 fragment;

    InfoBannerClickListener(InfoIndexFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBannerClick(BannersEntity data) {
        // A null banner is ignored, so a tap without data does nothing.
        if (data != null) {
            Intent intent = null;
            if (data.obj_type == 0) {
                //详情页
                intent = new Intent(fragment.getActivity(), CommonWebViewActivity.class);
                intent.putExtra("data_id", data.info_id);
                intent.putExtra("detailurl", data.info_url);
            } else if (1 == data.obj_type) {
                //服务详情
                if (StringUtil.isEmpty(data.info_id))
                    return;
                intent = new Intent(fragment.getActivity(), YetServiceActivity.class);
                // Concatenating with an empty string stores the id as a String extra.
                intent.putExtra("srv_id", "" + data.info_id);
            } else if (2 == data.obj_type) {
                //其他链接
                if (StringUtil.isEmpty(data.info_url))
                    return;
                intent = new Intent(fragment.getActivity(), WebActivity.class);
                intent.putExtra("url", data.info_url);
            } else if (3 == data.obj_type) {
                //笔记详情
                intent = new Intent(fragment.getActivity(), CommonWebViewActivity.class);
                intent.putExtra("detailurl", data.info_url);
                intent.putExtra("isNote", true);
                intent.putExtra("note_id", data.info_id);
            }
            // An obj_type outside 0 to 3 leaves intent null, so such a tap starts nothing.
            if (intent != null) {
                fragment.getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public final void loadImage(String imageURL, ImageView imageView) {
        // Images go through the shared ImageLoader instance rather than being decoded here.
        ImageLoader.getInstance().displayImage(imageURL, imageView);
    }

}
