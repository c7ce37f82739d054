/*
 * Toggles a photo's selection when its image is tapped. A new photo is added to the end of the
 * shared list while under limit; at the limit, a toast refuses it and clears the checkbox. Tapping
 * a chosen photo removes it. The confirm button count is updated only when the list changes.
 */
package com.velsaren.qandroid.ui.activity.picture;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

final class PhotoCheckListener implements android.view.View.OnClickListener {
    PhotoCheckListener(GalleryActivity.PhotoGridAdapter adapter, PhotoItem photo, CheckBox checkBox) {
        this.adapter = adapter;
        this.photo = photo;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.selected.contains(photo)) {
            // With a limit of 3 and three photos already chosen, a fourth tap shows the toast and
            // leaves the selection as it was.
            if (adapter.selected.size() < adapter.activity.limit) {
                checkBox.setChecked(true);
                adapter.selected.addLast(photo);
                adapter.activity.updateConfirmButton(adapter.selected.size());
            } else {
                // The tap doesn't change the checkbox here, but it is cleared anyway so the cell
                // matches the unchanged selection.
                checkBox.setChecked(false);
                Toast.makeText(adapter.activity.activity, "你最多只能选择" + adapter.activity.limit + "张照片", Toast.LENGTH_LONG).show();
            }
        } else {
            checkBox.setChecked(false);
            adapter.selected.remove(photo);
            adapter.activity.updateConfirmButton(adapter.selected.size());
        }
    }

    private PhotoItem photo;
    private CheckBox checkBox;

	private GalleryActivity.PhotoGridAdapter adapter;
}
