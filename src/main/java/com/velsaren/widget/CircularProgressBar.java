/*
 * Draws a percentage ring with the rounded value and a fixed label centered inside it. onMeasure
 * makes the view a square of the smaller available side and computes both the arc bounds and the
 * content width that onDraw uses to place the text, so drawing relies on a measure pass first. The
 * setters update the paints and redraw.
 */
package com.velsaren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.AndroidUtil;

import java.text.DecimalFormat;

public class CircularProgressBar extends View {

  /**
   * Percent filled, used by onDraw as 0 to 100; setProgress caps values above 100.
   */
  private float progress = 0;
  private float progressStrokeWidth = getResources().getDimension(R.dimen.default_stroke_width);
  private float trackStrokeWidth = getResources().getDimension(R.dimen.default_background_stroke_width);
  private int progressColor = 0xFF000000;
  private int trackColor = 0xFF888888;
  private Paint trackPaint;
  /**
   * In Canvas angles, measured clockwise from three o'clock, 270 degrees is twelve o'clock.
   */
  private int startAngle = 270;
  private RectF arcBounds;
  private Paint progressPaint;
  private float contentWidth;
  private String hitRateLabel;

  public CircularProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);

    int mWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
        .getDisplayMetrics());
    hitRateLabel = "命中率";
    arcBounds = new RectF();

    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, 0, 0);
    try {
      progress = a.getFloat(R.styleable.CircularProgressBar_progress, progress);
      progressStrokeWidth = a.getDimension(R.styleable.CircularProgressBar_progressbar_width, progressStrokeWidth);
      trackStrokeWidth = a.getDimension(R.styleable.CircularProgressBar_background_progressbar_width, trackStrokeWidth);
      progressColor = a.getInt(R.styleable.CircularProgressBar_progressbar_color, progressColor);
      trackColor = a.getInt(R.styleable.CircularProgressBar_background_progressbar_color, trackColor);

    } finally {
      a.recycle();
    }

    this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.trackPaint.setColor(trackColor);
    this.trackPaint.setStyle(Paint.Style.STROKE);
    this.trackPaint.setStrokeWidth(trackStrokeWidth);

    this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.progressPaint.setColor(progressColor);
    this.progressPaint.setStyle(Paint.Style.STROKE);
    this.progressPaint.setStrokeWidth(progressStrokeWidth);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.drawOval(arcBounds, trackPaint);
    // Progress 25 gives a 90 degree sweep starting at 180, so the arc runs clockwise from nine
    // o'clock and always ends at the top.
    float swipeAngle = (360f * progress) / 100;
    canvas.drawArc(arcBounds, startAngle - swipeAngle, swipeAngle, false, progressPaint);
    Paint textPaint = new Paint();
    float textSize = AndroidUtil.sp2px(getContext(), 16);
    textPaint.setTextSize(textSize);
    textPaint.setColor(progressColor);
    // Formats with no decimals, so 66.6 shows as 67.
    String rateStr = new DecimalFormat("#0").format(progress);// 命中率数字

    float rateWidth = measureTextWidth(rateStr, 20);// 数字宽度
    // ascent is negative and descent positive, so the absolute sum is roughly the glyph height
    // above the baseline.
    float rateHeight = Math.abs(textPaint.descent() + textPaint.ascent());// 数字高度

    textSize = AndroidUtil.sp2px(getContext(), 12);
    textPaint.setTextSize(textSize);

    float countHeight = Math.abs(textPaint.descent() + textPaint.ascent());// 字符高度

    float countWidth = measureTextWidth(hitRateLabel, 12);// 字符宽度

    float percentage = measureTextWidth("%", 12);

    // Centers the number and percent sign together as one run; the label is centered on its own.
    float rateX = (contentWidth - rateWidth - percentage) / 2;// 数字startX
    float countX = (contentWidth - countWidth) / 2;

    // The view is square, so its width also serves as the height. Two number heights are centered
    // vertically, and the number's baseline sits at label_y + rateHeight, with the label's
    // baseline a further countHeight plus 5dp below.
    float label_y = (contentWidth - 2 * rateHeight) / 2;

    textSize = toScaledPixels(20);
    textPaint.setTextSize(textSize);
    canvas.drawText(rateStr, rateX, (rateHeight + label_y), textPaint);// 画百分比的值

    textSize = toScaledPixels(12);
    textPaint.setTextSize(textSize);
    canvas.drawText("%", (rateX + rateWidth), (rateHeight + label_y), textPaint);

    textSize = toScaledPixels(12);
    textPaint.setTextSize(textSize);
    canvas.drawText(hitRateLabel, countX, (label_y + rateHeight + countHeight + AndroidUtil.dp2px(getContext(),5)), textPaint);
  }

  // 测量文本宽度
  private float measureTextWidth(String text, float textSize) {
    // Treats the size as sp, like the sizes used when drawing, so measured and drawn widths match;
    // the result is truncated to whole pixels.
    textSize = toScaledPixels(textSize);
    Paint paint = new Paint();
    Rect bound = new Rect();
    paint.setTextSize(textSize);
    paint.getTextBounds(text, 0, 1, bound);
    return (int) paint.measureText(text);
  }

  private int toScaledPixels(float size) {
    float scale = this.getContext().getResources().getDisplayMetrics().scaledDensity;
    // At scaledDensity 2.0, 12 becomes 24.5 and is truncated to 24, so the result is rounded to
    // the nearest pixel.
    return (int) (size * scale + 0.5f);
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    int minimumHeight = getSuggestedMinimumHeight();
    int minimumWidth = getSuggestedMinimumWidth();

    int height = getDefaultSize(minimumHeight, heightMeasureSpec);
    int width = getDefaultSize(minimumWidth, widthMeasureSpec);
    int min = Math.min(width, height);

    setMeasuredDimension(min, min);

    float highStroke;

    // Insets the arc by half the wider stroke so neither ring is clipped at the edges: a 200 pixel
    // view with a 10 pixel stroke gets bounds from 5 to 195.
    if (this.progressStrokeWidth > this.trackStrokeWidth) {
      highStroke = this.progressStrokeWidth;
    } else {
      highStroke = this.trackStrokeWidth;
    }

    float diameter = min;
    arcBounds.set(0 + highStroke / 2, 0 + highStroke / 2, diameter - highStroke / 2, diameter - highStroke / 2);

    contentWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();

  }

  public final void setProgress(float progress) {
    // Only the upper bound is enforced; negative values are stored as given.
    if (progress <= 100) {
      this.progress = progress;
    } else {
      this.progress = 100;
    }
    invalidate();
  }

  public final void setProgressColor(int progressColor) {
    this.progressColor = progressColor;
    this.progressPaint.setColor(progressColor);
    invalidate();
    requestLayout();
  }

  @Override
  public void setBackgroundColor(int trackColor) {
    this.trackColor = trackColor;
    this.trackPaint.setColor(trackColor);
    invalidate();
    requestLayout();
  }

}
