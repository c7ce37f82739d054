/*
 * Click listener for a FeedBackActivity image grid cell: only the last cell, the plus cell, opens
 * GalleryActivity for result with request code 0, capped at the number of images still allowed.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Intent;
import android.view.View;

import com.velsaren.qandroid.ui.activity.picture.GalleryActivity;

final class GalleryOpenListener implements View.OnClickListener {

    private FeedBackActivity.ImageGridAdapter gridAdapter;// 适配器对象
    private int position;

    GalleryOpenListener(FeedBackActivity.ImageGridAdapter adapter, int pos) {
        this.gridAdapter = adapter;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        if (this.position == this.gridAdapter.getCount() - 1) {// 如果点击的是+号
            Intent intent = new Intent(this.gridAdapter.context, GalleryActivity.class);
            // The +1 discounts the plus cell: with maxImageCount 4 and two images, getCount() is
            // 3, so the limit is 4 - 3 + 1 = 2.
            intent.putExtra("limit", this.gridAdapter.feedBackActivity.maxImageCount - this.gridAdapter.getCount() + 1);
            gridAdapter.feedBackActivity.startActivityForResult(intent, 0);
        }

    }

}
