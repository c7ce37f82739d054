/*
 * Toggles one photo in the grid adapter's shared selection list and keeps the confirm button count
 * in step with it. Adding is refused once the list already holds the activity's limit.
 */
package com.velsaren.qandroid.ui.activity.picture;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

final class SelectPictureListener implements View.OnClickListener {
    private GalleryActivity.PhotoGridAdapter holder;
    private PhotoItem item;
    private CheckBox checkBox;

    SelectPictureListener(GalleryActivity.PhotoGridAdapter holder, PhotoItem item,
            CheckBox checkBox) {
        this.holder = holder;
        this.item = item;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        // A photo not yet in the list is appended only while the list is below the limit. For
        // example, with a limit of 9 and 9 selected, the tenth tap unchecks its box and shows the
        // limit toast. Tapping a selected photo removes it, and the button is updated with the new
        // size.
        if (!this.holder.selected.contains(this.item)) {
            if (this.holder.selected.size() < this.holder.activity.limit) {
                this.holder.selected.addLast(this.item);
                this.holder.activity.updateConfirmButton(holder.selected.size());
            } else {
                checkBox.setChecked(false);
                Toast.makeText(
                        this.holder.activity.activity,
                        new StringBuilder().append("你最多只能选择")
                                .append(this.holder.activity.limit).append("张照片")
                                .toString(), Toast.LENGTH_LONG).show();
            }
        } else {
            this.holder.selected.remove(this.item);
            this.holder.activity.updateConfirmButton(holder.selected.size());
        }
    }
}
