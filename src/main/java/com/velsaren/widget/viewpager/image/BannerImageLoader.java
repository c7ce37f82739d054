package com.velsaren.widget.viewpager.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Builds the pages of a banner pager: one ImageView per picture url, filling the page.
 */
public final class BannerImageLoader {

    private BannerImageLoader() {
    }

    public static ImageView createImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(url, imageView);
        return imageView;
    }
}
