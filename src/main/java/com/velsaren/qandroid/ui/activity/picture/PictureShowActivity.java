/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching intent and saves the
 * visible image to storage. loadImages reads the URL array and start index, installs
 * TouchImageAdapter and keeps currentIndex and the "n/total" counter in step with page changes.
 * startDownload checks the array, the index and the downloading flag before starting a background
 * thread. downloadImage rewrites the URL, preallocates the target file through
 * preallocateDownloadFile, streams the body into it and reports to handler. getStorageDirectory
 * picks the folder that both download methods write into.
 */
package com.velsaren.qandroid.ui.activity.picture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.ui.widget.ExtendedViewPager;
import com.velsaren.qandroid.ui.widget.TouchImageView;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.image.ImageLoaderUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class PictureShowActivity extends Activity {
	Toast toast;
	/**
	 * Receives message 0 after a saved download and 1 after a 403 or 404 reply; it is created in
	 * initViews, so downloadImage must not run before that.
	 */
	private DownloadHandler handler;
	Context context;
	private ExtendedViewPager viewPager;
	String[] images;
	/**
	 * Index into images of the page on screen; loadImages replaces this start value with the
	 * intent's "currentIndex" extra, which defaults to 0.
	 */
	int currentIndex = 1;
	TextView pageCounter;
	/**
	 * Set while downloadImage runs and checked by startDownload, so no second save starts while
	 * one is running.
	 */
	boolean downloading = false;

	private boolean hasStoragePermission(Context context) {
		int result = context
				.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
		return result == PackageManager.PERMISSION_GRANTED;
	}

	private File getDownloadDirectory(Context context) {
		File externalStorage = Environment.getExternalStorageDirectory();
		File downloadDir = new File(externalStorage, "mobius/download");
		// Returns null rather than a folder that does not exist when the folder is missing and
		// cannot be created, which makes getStorageDirectory fall back to the cache directory.
		if ((!downloadDir.exists()) && (!downloadDir.mkdirs()))
			downloadDir = null;
		return downloadDir;
	}

	/**
	 * Does nothing when no URL list was loaded, the index is out of range or a save is already
	 * running; otherwise shows the saving toast and does the work on a new thread, off the UI
	 * thread.
	 */
	final void startDownload() {
		if ((this.images != null) && (this.currentIndex < this.images.length)
				&& (!this.downloading)) {
			showToast("保存中...");
			new Thread(new DownloadTask(this)).start();
		}
	}

	final void downloadImage() {
		this.downloading = true;

		HttpURLConnection connection = null;
		InputStream inputStream = null;
		RandomAccessFile randomAccessFile = null;
		try {
			String imageUrl = images[currentIndex];
			int slashIndex = imageUrl.lastIndexOf("/");
			String fileName = imageUrl.substring(slashIndex + 1);
			// Strips the last underscore part of the name and keeps the extension, so
			// "…/p/a_b_small.jpg" becomes "…/p/a_b.jpg". The dot check avoids substring(-1) on
			// names without an extension, which are used unchanged.
			if (fileName.contains("_") && fileName.lastIndexOf(".") >= 0) {
				int dotIndex = fileName.lastIndexOf(".");
				String extension = fileName.substring(dotIndex);
				int underscoreIndex = imageUrl.lastIndexOf("_");
				String originalUrl = imageUrl.substring(0, underscoreIndex) + extension;
				Log.i("PictureShowActivity", "downloadUrl" + originalUrl);
				imageUrl = originalUrl;
			}
			// The file name is taken again from the rewritten URL so it matches the name
			// preallocateDownloadFile uses.
			fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);

			URL url = new URL(imageUrl);

			connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(8000);
			connection.setRequestMethod("GET");
			// 通过preallocateDownloadFile得到文件的总大小
			long totalSize = preallocateDownloadFile(imageUrl);
			// A size of 0 means the probe failed or gave no length; the request then goes out
			// without a Range header and the whole body is read.
			if (totalSize > 0) {
				connection.setRequestProperty("Range", "bytes=0-" + totalSize);
			}

			// 获取存放到本地的对象，即文件，可选择路径
			String absolutePath = getStorageDirectory().getAbsolutePath();
			File file = new File(absolutePath, fileName);

			// "rwd" writes each block's content straight to storage, and seeking to 0 makes the
			// body overwrite the preallocated bytes from the start.
			randomAccessFile = new RandomAccessFile(file, "rwd");
			randomAccessFile.seek(0);
			// 如果connection.getResponseCode()等于206,
			// 说明服务端已经响应，
			// 而且支持内容的同时添加
			if ((connection.getResponseCode() == 206)
					|| (connection.getResponseCode() == 200)) {
				inputStream = connection.getInputStream();
				// Copies in 1 MiB chunks until read returns -1; an IOException here jumps to the
				// catch, and no handler message is sent.
				byte[] buffer = new byte[1048576];
				while (true) {
					int read = inputStream.read(buffer);
					if (read == -1)
						break;
					randomAccessFile.write(buffer, 0, read);
				}
				this.handler.sendEmptyMessage(0);
				// 这里主要关注保存图片到SDCard成功以后，我们要发个广播通知系统去扫描SD卡去更新图库的
				Intent scanIntent = new Intent(
						"android.intent.action.MEDIA_SCANNER_SCAN_FILE",
						Uri.fromFile(file));
				this.context.sendBroadcast(scanIntent);

			} else if ((connection.getResponseCode() == 403)
					|| (connection.getResponseCode() == 404)) {
				this.handler.sendEmptyMessage(1);
			}
		} catch (IOException e) {
			this.downloading = false;
			Log.e("PictureShowActivity", "IOException", e);
			e.printStackTrace();
		} finally {
			// Cleared in finally on every path, so a failed save does not block later calls to
			// startDownload.
			this.downloading = false;
			try {
				if (connection != null) {
					connection.disconnect();
				}

				if (inputStream != null) {
					inputStream.close();
				}

				if (randomAccessFile != null) {
					randomAccessFile.close();
				}
			} catch (Exception closeException) {
				this.downloading = false;
				Log.e("PictureShowActivity", "Exception",
						closeException);
				closeException.printStackTrace();
			}
		}
	}

	public void initViews() {
		this.viewPager = ((ExtendedViewPager) findViewById(R.id.vp_scroll_image));
		this.pageCounter = ((TextView) findViewById(R.id.tv_page_counter));
		this.handler = new DownloadHandler(this);
		findViewById(R.id.tv_picture_show_close).setOnClickListener(
				new CloseClickListener(this));
	}

	protected void showToast(String text) {
		try {
			// One Toast is kept and its text replaced, so repeated calls update a single message
			// instead of queuing several.
			if (this.toast == null) {
				// The 1000 is passed as the duration value.
				this.toast = Toast.makeText(this, text, 1000);
			} else {
				this.toast.setText(text);
			}
			this.toast.show();
		} catch (Exception e) {
			Log.e("tag", e.getMessage(), e);
		}
	}

	/**
	 * Makes a separate GET to learn the content length. When that length is positive, it creates
	 * or resizes the file of the same name in getStorageDirectory to that length and returns it.
	 * It returns 0 when the reply is not 200, has no length, or any step throws.
	 */
	public long preallocateDownloadFile(String fileUrl) {

		HttpURLConnection urlConn = null;
		int fileSize = -1;
		RandomAccessFile randomAccessFile = null;
		long downloadSize = 0;
		String name = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
		try {
			URL url = new URL(fileUrl);
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setConnectTimeout(8000);
			urlConn.setRequestMethod("GET");
			if (urlConn.getResponseCode() == 200) {
				fileSize = urlConn.getContentLength();
			}
			if (fileSize > 0) {
				String absolutePath = getStorageDirectory()
						.getAbsolutePath();
				File fileStorage = new File(absolutePath);
				if (!fileStorage.exists()) {
					fileStorage.mkdirs();
				}
				File file = new File(fileStorage, name);
				randomAccessFile = new RandomAccessFile(file, "rwd");
				randomAccessFile.setLength(fileSize);
				downloadSize = fileSize;
			}
		} catch (Exception e) {
			this.downloading = false;
			e.printStackTrace();
			Log.e("PictureShowActivity",
					"e.getmessge == " + e.getMessage());
		} finally {
			try {
				if (urlConn != null) {
					urlConn.disconnect();
				}

				if (randomAccessFile != null) {
					randomAccessFile.close();
				}
			} catch (Exception closeException) {
				this.downloading = false;
				closeException.printStackTrace();
			}
		}

		return downloadSize;
	}

	public void loadImages() {
		this.images = getIntent().getStringArrayExtra("images");
		this.currentIndex = getIntent().getIntExtra("currentIndex", 0);

		// Without an image array no adapter is set and the counter keeps its layout text;
		// TouchImageAdapter.getCount relies on this check.
		if (this.images != null) {
			this.pageCounter.setText(String.valueOf(this.currentIndex + 1)
					+ "/" + this.images.length);
			this.viewPager.setAdapter(new TouchImageAdapter());
			this.viewPager.setCurrentItem(this.currentIndex);
			this.viewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrollStateChanged(int state) {
						}

						@Override
						public void onPageScrolled(int position,
								float positionOffset, int positionOffsetPixels) {
						}

						@Override
						public void onPageSelected(int position) {
							// Keeps currentIndex on the visible page so startDownload saves that
							// image; the counter is one-based, so position 2 of 5 reads "3/5".
							PictureShowActivity.this.currentIndex = position;
							PictureShowActivity.this.pageCounter
									.setText(String
											.valueOf(PictureShowActivity.this.currentIndex + 1)
											+ "/"
											+ PictureShowActivity.this.images.length);
						}
					});
		}
	}

	@SuppressLint("SdCardPath")
	public File getStorageDirectory() {
		File cacheDir = null;
		if ("mounted".equals(Environment.getExternalStorageState())
				&& hasStoragePermission(context)) {
			cacheDir = getDownloadDirectory(context);
		}
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		if (cacheDir == null) {
			String cacheDirPath = "/data/data/"
					+ context.getPackageName() + "/mobius/";
			Log.w("Can't define system cache directory! '%s' will be used.",
					cacheDirPath);
			cacheDir = new File(cacheDirPath);
		}
		return cacheDir;
	}

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition的两个参数分别代表入场动画和退场动画，0表示不使用动画
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the views found before loadImages, which needs viewPager and
		// pageCounter; a saved index then overrides the intent's start index.
		super.setContentView(R.layout.activity_picture_show);
		this.context = this;
		initViews();
		loadImages();
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			this.currentIndex = savedInstanceState.getInt("currentIndex");
			this.viewPager.setCurrentItem(this.currentIndex);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentIndex", this.currentIndex);
	}

	class TouchImageAdapter extends PagerAdapter {
		// the viewer that owns this adapter, closed by CloseViewerListener
		final PictureShowActivity outer = PictureShowActivity.this;

		TouchImageAdapter() {
		}

		/**
		 * Each page shows the URL as given in the loading ImageView and the underscore-stripped
		 * URL in the TouchImageView. A name with an underscore but no dot makes substring(-1)
		 * throw, and the catch then shows the unchanged URL.
		 */
		public View createPage(ViewGroup container, int position) {
			View pageView = LayoutInflater.from(container.getContext())
					.inflate(R.layout.item_list_pull, null);
			TouchImageView touchImageView = ((TouchImageView) pageView
					.findViewById(R.id.picture_touch));
			ImageView loadingImage = (ImageView) pageView
					.findViewById(R.id.imv_touch_loading);

			ImageLoaderUtil.displayImage(images[position],
					loadingImage);

			touchImageView.setOnClickListener(new CloseViewerListener(this));
			try {
				String imageUrl = images[position];
				int slashIndex = imageUrl.lastIndexOf("/");
				String fileName = imageUrl.substring(slashIndex + 1);
				if (fileName.contains("_")) {
					int dotIndex = fileName.lastIndexOf(".");
					String extension = fileName.substring(dotIndex);
					int underscoreIndex = imageUrl.lastIndexOf("_");
					imageUrl = imageUrl.substring(0, underscoreIndex) + extension;
				}

				ImageLoaderUtil
						.displayImage(imageUrl, touchImageView);
			} catch (Exception e) {
				ImageLoaderUtil.displayImage(images[position],
						touchImageView);
			}
			// The page is inflated without a parent, so it is added here at full size; returning
			// it lets isViewFromObject compare by identity.
			container.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return pageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return PictureShowActivity.this.images.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPage(container, position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
