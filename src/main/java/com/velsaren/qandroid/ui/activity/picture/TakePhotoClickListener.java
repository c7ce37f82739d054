/*
 * Starts the camera from the grid's first cell when the selection is below limit. It builds a file
 * name from requestCode and the time, and places the file under DCIM/Camera on external storage,
 * or in the app's image cache when that folder is missing. It creates the file and asks
 * PhotoManager to capture with requestCode so onActivityResult can match the reply.
 */
package com.velsaren.qandroid.ui.activity.picture;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.qandroid.util.file.FileUtil;
import com.velsaren.qandroid.util.image.PhotoManager;

import java.io.File;
import java.util.Date;

final class TakePhotoClickListener implements
android.view.View.OnClickListener{
	 TakePhotoClickListener(GalleryActivity.PhotoGridAdapter adapter) {
	        this.adapter = adapter;
	    }
	 @Override
	 public void onClick(View v) {
         if (adapter.selected.size() < adapter.activity.limit) {
        	 // The name is the request code, a dash, 14 digits of local time and .jpg, so two
        	 // shots within the same second get the same name.
        	 String imageName = adapter.activity.requestCode + "-"+ DateUtil.format(new Date(), "yyyyMMddHHmmss") + ".jpg";
             adapter.activity.takenPhoto = new File(Environment.getExternalStorageDirectory()
                     .getAbsolutePath() + "/DCIM/Camera/" + imageName);
             // Only the folder's existence is checked, and the fallback to the cache sets which
             // files onActivityResult later adds to the image store.
             if (!adapter.activity.takenPhoto.getParentFile().exists()) {
				adapter.activity.takenPhoto = new File(FileUtil.getCacheImagePath(adapter.activity.activity)+"/"+imageName);
			}
             FileUtil.createFile(adapter.activity.takenPhoto,false);
             PhotoManager.getInstance().takePhoto(adapter.activity.activity, adapter.activity.takenPhoto, adapter.activity.requestCode);
         } else {
             // At the limit, no file is created and the camera is not started.
             Toast.makeText(adapter.activity.activity, "你最多只能选择" + adapter.activity.limit + "张照片", Toast.LENGTH_LONG).show();
         }

     }
	 
	 private GalleryActivity.PhotoGridAdapter adapter;
}
