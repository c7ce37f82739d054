/*
 * Animates a loading glyph on a SurfaceView. A worker thread started in surfaceCreated redraws
 * every 100 ms: it paints the image's alpha mask gray, then paints the part below clipTop in
 * framePaint's color. clipTop drops 9 pixels per frame from the mask height to zero or below and
 * then resets, so the colored fill rises and repeats. The running flag, set by surfaceCreated and
 * cleared by surfaceDestroyed, is the thread's only stop signal.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.R;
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

/**
 * 加载动画：裁剪区域逐帧上移，用前景色逐步覆盖图形轮廓
 */
public class LoadingAnimatorView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	private SurfaceHolder holder;
	private boolean running = true;
	
	private Paint framePaint;
	private Paint bgPaint;
	private Bitmap maskBitmap;
	private Bitmap sourceBitmap;
	
	/**
	 * This is the top edge, in pixels, of the colored band, which runs from here to the bottom of
	 * the mask.
	 */
	private int clipTop = 100;
	
	private Canvas canvas = null;

	public LoadingAnimatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initResources(context);
	}

	public LoadingAnimatorView(Context context) {
		super(context);
		
		initResources(context);
	}
	
	private void initResources(Context context) {
		setFocusable(true);
		setFocusableInTouchMode(true);
		this.holder = getHolder();
		holder.addCallback(this);

		framePaint = new Paint();
		framePaint.setColor(context.getResources().getColor(R.color.stress_blue));
		bgPaint = new Paint();
		bgPaint.setColor(Color.GRAY);
		
		sourceBitmap = NBSBitmapFactoryInstrumentation.decodeStream(context.getResources().openRawResource(R.drawable.key_stroke));
		int w = sourceBitmap.getWidth();
		int h = sourceBitmap.getHeight();
		// The scale factors are target pixel size over source size, aiming at 162 by 32 dp.
		sourceBitmap = BitmapUtils.resize(sourceBitmap, BitmapUtils.dip2px(context, 162.0f) / w,
				BitmapUtils.dip2px(context, 32.0f) / h);
		// extractAlpha keeps only the alpha channel, so each drawBitmap with a Paint tints the
		// shape in that paint's color.
		maskBitmap = sourceBitmap.extractAlpha();
		clipTop = maskBitmap.getHeight();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.e("e", format + "dddd" + width + "dddd" + height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		running = true;
		if (maskBitmap != null) {
			// Resetting here makes each new surface start with an empty fill.
			clipTop = maskBitmap.getHeight();
		}
		// A new thread starts for each surface; the previous one exits at its next check of
		// running.
		new Thread(this).start();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
	}

	@Override
	public void run() {
		while (running) {
			try {
				canvas = holder.lockCanvas();
				if (canvas != null) {
					canvas.drawBitmap(maskBitmap, 0, 0, bgPaint);
					canvas.save();
					// The clip limits the colored draw to the lower band; for example, with height
					// 32 and clipTop 14, rows 14 to 31 are filled.
					canvas.clipRect(0, clipTop, maskBitmap.getWidth(), maskBitmap.getHeight());
					canvas.drawBitmap(maskBitmap, 0, 0, framePaint);
					canvas.restore();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (holder != null) {
						// Posting in finally returns the canvas even when drawing threw.
						holder.unlockCanvasAndPost(canvas);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// With height 32, clipTop takes 32, 23, 14, 5 and -4, then resets to 32, so one cycle
			// is 5 frames, about half a second.
			if (clipTop > 0) {
				clipTop -= 9;
			} else {
				clipTop = maskBitmap.getHeight();
			}
			
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public final int getBitmapWidth() {
		return maskBitmap.getWidth();
	}
	
	public final int getBitmapHeight() {
		return maskBitmap.getHeight();
	}
}
