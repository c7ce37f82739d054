/*
 * Fills the photo grid with the photos of the album picked in the spinner and records that album's
 * index in selectedAlbum. Picking nothing leaves the grid unchanged.
 */
package com.velsaren.qandroid.ui.activity.picture;

import android.view.View;
import android.widget.AdapterView;

final class AlbumSelectedListener implements
AdapterView.OnItemSelectedListener {
	AlbumSelectedListener(GalleryActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
        // The spinner position can index albums directly because loadAlbums fills albumNames and
        // the album map in the same order.
        activity.photoAdapter.replaceItems(activity.albums.get(position).photos);
        if (activity.selectedAlbum != position) {
        	activity.selectedAlbum = position;
        }
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	private GalleryActivity activity;
}
