package com.velsaren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velsaren.qandroid.util.AndroidUtil;

/**
 * The splash's skip ring: a ring drawn from the top as far as its progress (0-100), which
 * MainActivity animates through the "progress" property (the animator reads getProgress and calls
 * setProgress).
 */
public class HomeCircularProgressBar extends View {

  private float progress = 0;
  private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF arcBounds = new RectF();

  public HomeCircularProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    ringPaint.setColor(0xFFFFFFFF);
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setStrokeWidth(AndroidUtil.dp2px(context, 2));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The stroke is centred on the arc's path, so insetting by half its width keeps the whole ring
    // inside the view.
    float inset = ringPaint.getStrokeWidth() / 2;
    arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
    // 270 degrees is the top, and the sweep is 3.6 degrees per unit, clockwise. Progress 25 draws
    // a quarter, and anything from 100 up draws the full ring.
    canvas.drawArc(arcBounds, 270, 360f * progress / 100, false, ringPaint);
  }

  public float getProgress() {
    return progress;
  }

  /**
   * invalidate makes every animator step redraw the ring.
   */
  public void setProgress(float progress) {
    this.progress = progress;
    invalidate();
  }
}
