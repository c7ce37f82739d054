/*
 * Click listener for a FeedBackActivity image grid cell that forwards its position to onImageClick
 * for every cell except the last, which is the plus cell handled by GalleryOpenListener.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {

    private FeedBackActivity.ImageGridAdapter gridAdapter;// 适配器对象
    private int position;

    ImageClickListener(FeedBackActivity.ImageGridAdapter adapter, int pos) {
        this.gridAdapter = adapter;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        if (this.position != this.gridAdapter.getCount() - 1) {// 如果点击的不是+号
            this.gridAdapter.feedBackActivity.onImageClick(this.position);
        }

    }
}
