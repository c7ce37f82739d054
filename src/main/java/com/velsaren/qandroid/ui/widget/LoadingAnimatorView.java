/*
 * Animates a loading indicator on a SurfaceView. An image's alpha mask is drawn in gray, and an
 * accent-coloured band of it grows upward from the bottom until it covers the image, then starts
 * over. A worker thread started in surfaceCreated loops while flag is true, drawing a frame,
 * moving the clip edge y up by 9 px and sleeping 100 ms. surfaceDestroyed clears flag to end that
 * loop.
 */
package com.velsaren.qandroid.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.image.BitmapUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class LoadingAnimatorView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
   private Context context;

	public LoadingAnimatorView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	private Paint accentPaint;
	private Paint backgroundPaint;
	private SurfaceHolder holder;
	public boolean flag = true;

	private int y = 100;

	/** canvas 画布 */
	private Canvas canvas = null;

	/** 要改变背景的图片 */
	private Bitmap bitmap;
	private Bitmap sourceBitmap;
	private Bitmap extraBitmap;

	public LoadingAnimatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		setFocusable(true);
		setFocusableInTouchMode(true);

		holder = this.getHolder();
		holder.addCallback(LoadingAnimatorView.this);

		accentPaint = new Paint();
		int accentColor = context.getResources().getColor(2131165297);
		accentPaint.setColor(accentColor);
		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.GRAY);

		sourceBitmap = NBSBitmapFactoryInstrumentation.decodeStream(context.getResources().openRawResource(2130838108));
		int width = sourceBitmap.getWidth();
		int height = sourceBitmap.getHeight();
		// The scale factors are computed in floating point, so the bitmap is sized to 162 x 32 dp.
		sourceBitmap = BitmapUtils.resize(sourceBitmap, BitmapUtils.dip2px(context, 162)/ width, BitmapUtils.dip2px(context, 32) / height);

		// extractAlpha keeps only the alpha channel, so each drawBitmap below paints the image's
		// shape in its Paint's colour.
		bitmap = sourceBitmap.extractAlpha();
		y = bitmap.getHeight();
	}

	private void playAnimator() {
		if (y > 0) {
			// For a 32 px high image, y runs 32, 23, 14, 5, -4 and then resets to 32, so the
			// accent band grows from the bottom and briefly covers the whole image.
			y -= 9;
		} else {
			y = bitmap.getHeight();
		}
	}

	private void drawLoadingAnimator() {
		try {
			canvas = holder.lockCanvas();
			// lockCanvas gives null when the surface is not available, and the frame is then
			// skipped.
			if (canvas != null) {
				canvas.drawBitmap(bitmap, 0, 0, backgroundPaint);
				canvas.save();
				// Only the rows from y down to the bottom get the accent colour over the gray
				// base.
				canvas.clipRect(0, y, bitmap.getWidth(), bitmap.getHeight());
				canvas.drawBitmap(bitmap, 0, 0, accentPaint);

				canvas.restore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (holder != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("e", format+"dddd"+width+"dddd"+height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		flag = true;
		if (bitmap != null) {
			// Each new surface restarts the fill from the bottom.
			y = bitmap.getHeight();
		}
		// A new thread starts for each surface; the earlier one stops once surfaceDestroyed has
		// cleared flag.
		new Thread(this).start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		flag = false;
		
	}

	/***
	 * 线程重绘
	 */
	@Override
	public void run() {
		while (flag) {
			drawLoadingAnimator();
			playAnimator();

			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取绘制图片的宽度
	 * 
	 * @return
	 */
	public int getW() {
		return bitmap.getWidth();
	}

	/**
	 * 获取绘制图片的高度
	 * 
	 * @return
	 */
	public int getH() {
		return bitmap.getHeight();
	}

}
