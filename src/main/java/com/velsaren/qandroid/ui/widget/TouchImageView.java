/*
 * Shows a picture fitted and centred in the view, and lets the user zoom and pan it through one
 * shared matrix. fitToView resets that matrix whenever the size or the drawable changes. After
 * that, the scale listener and one-finger moves post scale and translate steps onto it, and
 * keepInside corrects the translation after each step. zoom tracks the scale relative to the
 * fitted size, and canScrollHorizontallyFroyo reads the same matrix to report whether the picture
 * can still pan sideways.
 */
package com.velsaren.qandroid.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view for the picture viewer: the picture fits the view, two fingers zoom it (1x to
 * 3x), one finger pans a zoomed picture, and a tap is a click.
 */
public class TouchImageView extends ImageView {

	private static final float MAX_ZOOM = 3f;
	private final Matrix imageMatrix = new Matrix();
	/**
	 * Scratch buffer refilled by every getValues call, so values read from it hold only until the
	 * next call.
	 */
	private final float[] values = new float[9];
	private final ScaleGestureDetector scaleDetector;
	/**
	 * 1 means fitted; the scale listener keeps it between 1 and MAX_ZOOM.
	 */
	private float zoom = 1f;
	/**
	 * lastX and lastY give each move's pan delta; downX and downY measure the drift since
	 * touch-down for the tap test.
	 */
	private float lastX, lastY, downX, downY;
	private boolean moved;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX scale type is needed for setImageMatrix to position the drawable.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps so zoom stays in range: at zoom 2 a gesture factor of 2 is cut to min(2,
				// 3/2) = 1.5, giving zoom 3; at zoom 1 a factor of 0.8 becomes max(1, 0.8) = 1.
				float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
				zoom *= factor;
				imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				keepInside();
				return true;
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new size invalidates the fit, so zoom and pan reset.
		fitToView();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The superclass constructor can set a drawable before this class's field initializers
		// run, while imageMatrix is still null.
		if (imageMatrix != null) {
			fitToView();
		}
	}

	/** Scales the picture to fit the view, centred, at zoom 1. */
	private void fitToView() {
		Drawable drawable = getDrawable();
		zoom = 1f;
		imageMatrix.reset();
		// Without a drawable, a measured view or an intrinsic size, the matrix stays at identity.
		if (drawable != null && getWidth() > 0 && getHeight() > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			// Example: a 1080x1920 view and a 540x540 image give fit = min(2, 3.56) = 2, so the
			// image becomes 1080x1080 and is shifted down by (1920 - 1080) / 2 = 420.
			float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
			imageMatrix.setScale(fit, fit);
			imageMatrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fit) / 2, (getHeight() - drawable.getIntrinsicHeight() * fit) / 2);
		}
		setImageMatrix(imageMatrix);
	}

	private float imageWidth() {
		imageMatrix.getValues(values);
		// Reads only the scale term, which is enough because the matrix only ever receives scales
		// and translations.
		return getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth() * values[Matrix.MSCALE_X];
	}

	private float imageHeight() {
		imageMatrix.getValues(values);
		return getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight() * values[Matrix.MSCALE_Y];
	}

	/** Centres a side that is smaller than the view, and keeps a larger side covering the view. */
	private void keepInside() {
		float width = imageWidth(), height = imageHeight();
		imageMatrix.getValues(values);
		float x = values[Matrix.MTRANS_X], y = values[Matrix.MTRANS_Y];
		// Example with a 1000 px wide view: a 1500 px image at x = 100 gets dx = -100, pinning its
		// left edge; at x = -700 it gets +200, pinning its right edge; an 800 px image is centred
		// at x = 100.
		float dx = width <= getWidth() ? (getWidth() - width) / 2 - x : Math.min(0, Math.max(x, getWidth() - width)) - x;
		float dy = height <= getHeight() ? (getHeight() - height) / 2 - y : Math.min(0, Math.max(y, getHeight() - height)) - y;
		imageMatrix.postTranslate(dx, dy);
		setImageMatrix(imageMatrix);
	}

	/** Whether the zoomed picture can still pan in the direction (negative: towards its left edge). */
	public boolean canScrollHorizontallyFroyo(int direction) {
		imageMatrix.getValues(values);
		float x = values[Matrix.MTRANS_X];
		// The 1 px margins below absorb rounding at the edges.
		if (imageWidth() <= getWidth()) {
			return false;
		} else if (x >= -1 && direction < 0) {
			return false;
		} else if (Math.abs(x) + getWidth() + 1 >= imageWidth() && direction > 0) {
			return false;
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so isInProgress is current when it is checked
		// below.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = downX = event.getX();
				lastY = downY = event.getY();
				moved = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
					if (zoom > 1f) {
						imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
						keepInside();
					}
					// Moving more than 10 px from the touch-down point on either axis rules out a
					// tap.
					moved |= Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10;
				} else {
					// A second finger or a running scale counts as movement, so a pinch never ends
					// as a click.
					moved = true;
				}
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (!moved) {
					performClick();
				}
				break;
			default:
				break;
		}
		// Consumes the whole gesture so the view keeps receiving the moves and the final up event.
		return true;
	}
}
