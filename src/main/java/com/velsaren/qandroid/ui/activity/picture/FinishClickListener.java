/*
 * Closes the gallery when cancel is tapped, without setting a result or writing "photos_return".
 */
package com.velsaren.qandroid.ui.activity.picture;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener{

	@Override
	public void onClick(View v) {
		activity.finish();
		
	}
	
	 FinishClickListener(GalleryActivity activity) {
	        this.activity = activity;
	    }
	 
	 private GalleryActivity activity;

}
