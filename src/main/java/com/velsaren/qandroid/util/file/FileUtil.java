package com.velsaren.qandroid.util.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.google.gson.Gson;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's folders (the web package and its zips in the app's own files, the rest on the
 * external storage) and file helpers.
 */
public class FileUtil {

	private static final String TAG = "FileUtil";

	private static String getDir(String name) {
		File dir = new File(new File(Environment.getExternalStorageDirectory(), "velsaren"), name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** Where the web package is unpacked, one folder per version. */
	public static String getAppPath(Context context) {
		File dir = new File(context.getFilesDir(), "h5");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** Downloaded web package zips. */
	public static String getZip(Context context) {
		File dir = new File(context.getFilesDir(), "zip");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	public static String getWebCachePath(Context context) {
		return getDir("webcache");
	}

	/** Cached data and images; cleared by the settings screen. */
	public static String getCachePath(Context context) {
		return getDir("cache");
	}

	public static String getCacheImagePath(Context context) {
		return getDir("cache/images");
	}

	public static String getUpdatePath(Context context) {
		return getDir("update");
	}

	/**
	 * Children go first because File.delete fails on a folder that still has entries. A null or
	 * missing file gives false. Only the top file's result is returned, so a child that stays
	 * makes the folder delete fail.
	 */
	public static boolean deleteFileOrDir(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		// listFiles gives null for a plain file, so a file skips the loop and is deleted directly.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFileOrDir(child);
			}
		}
		return file.delete();
	}

	public static boolean del(String path) throws IOException {
		// An empty path gives false without touching the disk.
		return !StringUtil.isEmpty(path) && deleteFileOrDir(new File(path));
	}

	/** Copies the contents of folder from into folder to, replacing files of the same name. */
	public static void copyFolder(String from, String to) throws IOException {
		File source = new File(from);
		File target = new File(to);
		// The target is made even when the source is missing or empty, so the call can leave an
		// empty folder behind.
		target.mkdirs();
		File[] children = source.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			File copy = new File(target, child.getName());
			if (child.isDirectory()) {
				copyFolder(child.getAbsolutePath(), copy.getAbsolutePath());
			} else {
				InputStream in = new FileInputStream(child);
				try {
					// copy closes the output stream; the finally here closes only the input.
					copy(in, new FileOutputStream(copy));
				} finally {
					in.close();
				}
			}
		}
	}

	/** Copies in to out and closes out. */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			out.close();
		}
	}

	/** Creates file and its folders; replace deletes an old file of that name first. */
	public static boolean createFile(File file, boolean replace) {
		try {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			if (replace && file.exists()) {
				file.delete();
			}
			return file.exists() || file.createNewFile();
		} catch (IOException e) {
			Log.e(TAG, e.getMessage(), e);
			return false;
		}
	}

	/** Size in bytes of a file or of all files under a folder. */
	public static long getFileSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileSize(child);
			}
		}
		return size;
	}

	/**
	 * A path ending in ".png" is saved as PNG, which ignores the quality of 90. Any other path is
	 * saved as JPEG. Returns what compress returns.
	 */
	public static boolean saveBitmap2file(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return false;
		}
		File file = new File(path);
		createFile(file, true);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				return bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e(TAG, e.getMessage(), e);
			return false;
		}
	}

	/** The bitmap as a JPEG of at most about 100 KB. */
	public static Bitmap compressImage(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > 100 * 1024 && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		byte[] bytes = out.toByteArray();
		return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** Keeps an answer of the server under name, for getCacheData. */
	public static void saveDataToFile(Context context, String name, String data) {
		// A null name or null data writes nothing. A failed write is only logged, so the caller
		// cannot tell.
		if (StringUtil.isEmpty(name) || data == null) {
			return;
		}
		try {
			copy(new java.io.ByteArrayInputStream(data.getBytes("UTF-8")),
					new FileOutputStream(new File(getCachePath(context), name)));
		} catch (IOException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/** The answer kept under name as cls, or null. */
	public static <T> T getCacheData(Context context, String name, Class<T> cls) {
		File file = new File(getCachePath(context), name);
		if (!file.exists()) {
			return null;
		}
		try {
			String text = read(new FileInputStream(file));
			// String is returned as raw text. Any other class is parsed as JSON, and a parse error
			// gives null just like a missing file.
			if (cls == String.class) {
				return cls.cast(text);
			}
			return new Gson().fromJson(text, cls);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Closes in and decodes the bytes as UTF-8.
	 */
	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			copy(in, out);
		} finally {
			in.close();
		}
		return out.toString("UTF-8");
	}

	/** The text of an asset, or null. */
	public static String getAssetsFile(Context context, String name) {
		try {
			return read(context.getAssets().open(name));
		} catch (IOException e) {
			Log.e(TAG, e.getMessage(), e);
			return null;
		}
	}

	/** The lines of the emoji list asset ("file name,face name"), or null. */
	public static List<String> getEmojiFile(Context context) {
		try {
			// Lines are trimmed and blank lines are dropped, so each element has text.
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("emoji.txt"), "UTF-8"));
			List<String> lines = new ArrayList<String>();
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.trim().length() > 0) {
						lines.add(line.trim());
					}
				}
			} finally {
				reader.close();
			}
			return lines;
		} catch (IOException e) {
			Log.e(TAG, e.getMessage(), e);
			return null;
		}
	}
}
