/*
 * Reads, scales and compresses bitmaps, and saves a snapshot of a WebView to a file. imageZoom
 * measures a bitmap by the JPEG bytes from compressBitmapToBytes and shrinks it to fit a size
 * limit. compressBitmap downsamples a file while decoding it. captureWebView draws the view into a
 * bitmap and saves it through FileUtil.saveBitmap2file.
 */
package com.velsaren.qandroid.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.webkit.WebView;

import com.velsaren.qandroid.util.file.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Bitmap helpers: reading, scaling, compressing, capturing a page.
 */
public class BitmapUtils {

	public static float dip2px(Context context, float dp) {
		// density is pixels per dp, so at 2.0 a value of 16 dp gives 32 px.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
	}

	public static Bitmap resize(Bitmap bitmap, float scaleX, float scaleY) {
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** Scales the bitmap down until its JPEG takes at most maxSize KB. */
	public static Bitmap imageZoom(Bitmap bitmap, double maxSize) {
		if (bitmap == null) {
			return null;
		}
		// The size is taken as a JPEG at quality 90, in KB.
		double size = compressBitmapToBytes(bitmap).length / 1024.0;
		if (size <= maxSize) {
			return bitmap;
		}
		// File size grows roughly with pixel count, so each side is divided by the square root of
		// the ratio: 400 KB against a limit of 100 gives a scale of 2, and 1000x800 becomes
		// 500x400.
		double scale = Math.sqrt(size / maxSize);
		// Math.max keeps each side at least 1 pixel.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() / scale)),
				Math.max(1, (int) (bitmap.getHeight() / scale)), true);
	}

	public static byte[] compressBitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** Reads an image file at most 800 pixels wide or high. */
	public static Bitmap compressBitmap(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the width and height, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int sample = 1;
		// The sample doubles until both sides fit: 3000x2000 gives 4, which decodes at 750x500.
		while (options.outWidth / sample > 800 || options.outHeight / sample > 800) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	/** Saves what the page shows as an image at path. */
	public static boolean captureWebView(WebView webView, String path) {
		int width = webView.getWidth();
		int height = webView.getHeight();
		// A view that has not been laid out has a size of 0, and createBitmap throws on a size of
		// 0.
		if (width <= 0 || height <= 0) {
			return false;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		webView.draw(new Canvas(bitmap));
		return FileUtil.saveBitmap2file(bitmap, path);
	}
}
