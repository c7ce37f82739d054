/*
 * Resizes a user tag image once the image loader finishes. The view gets a fixed height of 13dp, a
 * 5dp right margin, and a width scaled to keep the bitmap's aspect ratio, and is then made
 * visible. The adapter supplies the context for dp conversion and the log tag.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

import com.velsaren.qandroid.util.AndroidUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class TagImageLoadListener implements ImageLoadingListener {

    private SpecialistSearchAdapter adapter;
    private ImageView imageView;

    TagImageLoadListener(SpecialistSearchAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

        try {
            final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, AndroidUtil.dp2px(adapter.context, 13));
            int marginValue = AndroidUtil.dp2px(adapter.context, 5.0f);
            params.setMargins(0, 0, marginValue, 0); // 设置右外边距

            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();

            if (bitmapHeight > 0) {
                // Width keeps the aspect ratio. For example, a 60 by 20 px bitmap with 13dp equal
                // to 39px gives 60 * (39 / 20) = 117 px. The int dp value is divided by a float,
                // so nothing is truncated before the multiply. A zero height keeps WRAP_CONTENT.
                params.width = (int) (bitmapWidth * (AndroidUtil.dp2px(adapter.context, 13) / bitmapHeight));
            }

            // The params go on the view the loader reports, and the visibility goes on the stored
            // imageView. The adapter passes the same view for both.
            view.setLayoutParams(params);
            imageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any exception is logged under the adapter's tag, and the image stays GONE.
            Log.e(adapter.logTag, e.getMessage());
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
