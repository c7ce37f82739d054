package com.velsaren.qandroid.util;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.ui.H5PackageUtil;
import com.velsaren.qandroid.util.file.FileUtil;

import java.io.File;

/**
 * Downloads the web package named by the start config's h5Url, whose file name carries its
 * version: "N-<version>.zip" is an update of the unpacked package, "ALL-<version>.zip" the whole
 * package. A downloaded update is noted as zip_ready and installed at the next start; a whole
 * package is installed at once.
 */
public class DownLoaderFile {

	private static final String TAG = "DownLoaderFile";
	private static DownLoaderFile instance;
	private Context context;

	private DownLoaderFile(Context context) {
		// The application context, so the singleton holds no activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized DownLoaderFile getInstance(Context context) {
		if (instance == null) {
			instance = new DownLoaderFile(context);
		}
		return instance;
	}

	/** Downloads the update at url unless that version is already unpacked. */
	public void setUrl(String url) {
		download(url, false);
	}

	/** Downloads the whole package of url's version and installs it. */
	public void setAllUrl(String url) {
		if (!StringUtil.isEmpty(url)) {
			int index = url.lastIndexOf('/') + 1;
			// ".../N-1.2.3.zip" becomes ".../ALL-1.2.3.zip"; only a leading "N-" of the file name
			// is replaced.
			url = url.substring(0, index) + url.substring(index).replaceFirst("^N-", "ALL-");
		}
		download(url, true);
	}

	private void download(String url, final boolean install) {
		if (StringUtil.isEmpty(url) || !url.endsWith(".zip")) {
			return;
		}
		final String fileName = url.substring(url.lastIndexOf('/') + 1);
		final String name = fileName.substring(0, fileName.length() - ".zip".length());
		// The text after the first '-': "N-1.2.3" gives "1.2.3".
		String version = name.substring(name.indexOf('-') + 1);
		// Skipped when that version is already unpacked, or this very file already waits as
		// zip_ready; "N-" and "ALL-" names differ.
		if (version.equals(Config.getConfigCache(true, "h5_version")) || name.equals(Config.getConfigCache(false, "zip_ready"))) {
			return;
		}
		final File zip = new File(FileUtil.getZip(context), fileName);
		OkHttpClientManager.downloadAsyn(url, FileUtil.getZip(context), fileName, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onResponse(String path) {
				// zip_ready holds the name without ".zip".
				Config.putConfigCache(false, "zip_ready", name);
				Config.updateConfigCache(false);
				if (install) {
					H5PackageUtil.getInstance(context).initH5UpdateZip();
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				// A partial file is deleted so it is never installed later.
				FileUtil.deleteFileOrDir(zip);
				Log.e(TAG, "download " + fileName, e);
			}
		});
	}
}
