/*
 * Returns the uploaded image ids and paths, each as a single string rather than a list.
 */
package com.velsaren.qandroid.io.http.response;

public class ImageUploadResponse extends BaseResponse {
	
	public ImageUpload imageUpload;
	
	public class ImageUpload{
		public String image_ids;
		public String image_paths;
	}

}
