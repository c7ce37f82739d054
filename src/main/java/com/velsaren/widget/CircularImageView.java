/*
 * Draws its drawable as a circular image, optionally ringed by a border or, while pressed, by a
 * tinted selector ring. Every invalidate call re-reads the drawable into sourceBitmap and, once a
 * size is known, rebuilds a BitmapShader scaled to the current diameter. onDraw takes the smaller
 * canvas side as that diameter and rebuilds the shader when it changes. dispatchTouchEvent keeps
 * the pressed flag that onDraw uses to choose between the selector ring and the plain border.
 */
package com.velsaren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.velsaren.qandroid.R;

public class CircularImageView extends ImageView {

    /**
     * Fills the image circle through the shader; its color filter is reset on each draw, to the
     * tint while pressed and to null otherwise.
     */
    private Paint imagePaint = new Paint();

    /**
     * Despite its name, this paint draws the border ring in the border color and, when the shadow
     * attribute is on, also carries the drop shadow.
     */
    private Paint shadowPaint;
    private Paint borderPaint;
    private ColorFilter colorFilter;
    private Bitmap sourceBitmap;
    private BitmapShader shader;
    /**
     * Side of the square the bitmap is scaled to, taken from the last drawn canvas; zero until the
     * first draw with a bitmap.
     */
    private int diameter;
    /**
     * Selector ring width in pixels, used as the image inset while pressed.
     */
    private int innerPadding;
    private boolean borderEnabled;
    private int borderWidth;
    private boolean tintEnabled;
    private boolean pressed;
    
    public CircularImageView(Context context) {
        this(context, null);
    }
 
    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularImageViewStyle);
    }
 
    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        imagePaint.setAntiAlias(true);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        
        //默认没有描边没有阴影
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularImageView, defStyle, 0);
        borderEnabled = a.getBoolean(R.styleable.CircularImageView_borde, false);
        int borderColor;
        tintEnabled = a.getBoolean(R.styleable.CircularImageView_selector, false);
        
        //初始化圆圈图片
        if (borderEnabled) {
          // Rounds 2dp to pixels: at density 3.0 this is 6.0 + 0.5 = 6.5, truncated to 6.
          int defBoderWidth = (int) (2.0F * context.getResources().getDisplayMetrics().density + 0.5F);
          //如果不写,那么宽度为2dip,如果写了,则使用写的
          int borderWidth = a.getDimensionPixelOffset(R.styleable.CircularImageView_borde_width, defBoderWidth);
          //赋值
          this.borderWidth=borderWidth;
          requestLayout();
          invalidate();
          //如果不写,那么颜色为白色,如果写了,则使用写的
          borderColor = a.getColor(R.styleable.CircularImageView_borde_color, Color.WHITE);
          if (shadowPaint != null) {
            shadowPaint.setColor(borderColor);
          }
          invalidate();
        }
        
        //初始化触摸状态
        if (tintEnabled){
          int defBorderWidth = (int) (2.0F * context.getResources().getDisplayMetrics().density + 0.5F);
          //如果不写,那么颜色透明,如果写了,则使用写的
          int tintColor = a.getColor(R.styleable.CircularImageView_selector_color, 0);
          this.colorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
          invalidate();
          //如果不写,那么宽度为2dip,如果写了,则使用写的
          this.innerPadding = a.getDimensionPixelOffset(R.styleable.CircularImageView_selector_stroke_width, defBorderWidth);
          requestLayout();
          invalidate();
          //如果不写,那么颜色为蓝色,如果写了,则使用写的
          borderColor = a.getColor(R.styleable.CircularImageView_selector_stroke_color, 0xff0000ff);
          if (borderPaint != null) {
            borderPaint.setColor(borderColor);
          }
          invalidate();
        }
        
        if (a.getBoolean(R.styleable.CircularImageView_shadow, false)) {
          // A software layer, so the shadow layer set below is drawn by the software renderer.
          setLayerType(LAYER_TYPE_SOFTWARE, shadowPaint);
          //初始化阴影
          shadowPaint.setShadowLayer(4.0F, 0.0F, 2.0F, Color.BLACK);
        }
        a.recycle();
    }

	@Override
	public void onDraw(Canvas canvas) {
		if(sourceBitmap != null && sourceBitmap.getHeight() != 0
				&& sourceBitmap.getWidth() != 0) {
		  // Keeps the old diameter so the shader is rebuilt only when the drawn size changes.
		  int previousDiameter = this.diameter;
		  diameter = canvas.getWidth();
		  if (canvas.getHeight() < diameter) {
		    diameter = canvas.getHeight();
		  }
		  //如果原大小和现大小不等,则更新着色器
		  if (previousDiameter != diameter) {
		    updateShader();
		  }
		  imagePaint.setShader(this.shader);
		  //计算截取到的长度
		  int viewWidth = diameter;
		  //得到中心圆点位置
		  int centerRadius = viewWidth / 2;
		  // Inset of the image circle from the canvas edge; stays zero when neither ring is drawn.
		  int offset = 0;
		  //按下且启用了按压着色时
		  if (tintEnabled&&pressed)
		  {
		    //内部填充布局
		    offset = innerPadding;
		    //除以2,取中心
		    centerRadius = (viewWidth - (offset << 1)) / 2;
		    // imagePaint keeps its filter between draws, so the other branches must clear it
		    // explicitly.
		    imagePaint.setColorFilter(colorFilter);
		    //画圈
		    canvas.drawCircle(centerRadius + offset, centerRadius + offset, (viewWidth - (offset << 1)) / 2 + offset - 4.0F, borderPaint);
		  }
		  //启用描边时
		  else
		  if (borderEnabled) {
		    //内部填充布局
		    offset = borderWidth;
		    //除以2,取中心
		    centerRadius = (viewWidth - (offset << 1)) / 2;
		    // With viewWidth 100 and borderWidth 6, centerRadius is (100 - 12) / 2 = 44. The ring
		    // is centered at (50, 50) with radius 44 + 6 - 4 = 46, and the image circle drawn
		    // after it gets 44 - 4 = 40.
		    imagePaint.setColorFilter(null);
		    //画圈
		    canvas.drawCircle(centerRadius + offset, centerRadius + offset, (viewWidth - (offset << 1)) / 2 + offset - 4.0F, shadowPaint);
		  } 
		  //否则清除颜色过滤
		  else {
		    imagePaint.setColorFilter(null);
		  }
		  //画圈
		  canvas.drawCircle(centerRadius + offset, centerRadius + offset, (viewWidth - (offset << 1)) / 2 - 4.0F, imagePaint);
		}
		
	}
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	// A non-clickable view never shows as pressed, and the event goes straight to onTouchEvent
    	// instead of normal dispatch.
    	if(!isClickable()) {
    		pressed = false;
    		return super.onTouchEvent(event);
    	}
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            pressed = true;
        } else if(event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_OUTSIDE
                || event.getAction() == MotionEvent.ACTION_SCROLL) {
            pressed = false;
        }
        invalidate();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void invalidate(Rect dirty) {
    	super.invalidate(dirty);
    	sourceBitmap = toBitmap(getDrawable());
    	// Before the first draw there is no shader and no diameter to scale to, so only the bitmap
    	// is kept.
    	if(shader == null && diameter <= 0) return;
    	updateShader();
    }
    
    @Override
    public void invalidate(int l, int t, int r, int b) {
    	super.invalidate(l, t, r, b);
    	sourceBitmap = toBitmap(getDrawable());
    	if(shader == null && diameter <= 0) return;
    	updateShader();
    }
    
    @Override
    public void invalidate() {
    	super.invalidate();
    	sourceBitmap = toBitmap(getDrawable());
    	if(shader == null && diameter <= 0) return;
    	updateShader();
    }    
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// Exact and at-most modes take the given size, while unspecified mode falls back to the
    	// last drawn diameter. The height then grows by 2 pixels, so an exact 80 by 80 spec
    	// measures 80 by 82.
    	int width = MeasureSpec.getMode(widthMeasureSpec);
    	int w = MeasureSpec.getSize(widthMeasureSpec);
    	if (width != MeasureSpec.EXACTLY && width != MeasureSpec.AT_MOST) {
    		w = diameter;
    	}
    	int height = MeasureSpec.getMode(heightMeasureSpec);
    	int h = MeasureSpec.getSize(heightMeasureSpec);
    	if (height != MeasureSpec.EXACTLY && height != MeasureSpec.AT_MOST) {
    		h = diameter;
    	}
    	h += 2;
    	setMeasuredDimension(w, h);
    }
    
    /**
     * A BitmapDrawable's own bitmap is used directly. Any other drawable with a positive intrinsic
     * size is rendered into a new ARGB_8888 bitmap of that size. Null or sizeless drawables give
     * null, which makes onDraw draw nothing.
     */
    private static Bitmap toBitmap(Drawable drawable) {
    	if (drawable == null) {
    		return null;
       	} else if (drawable instanceof BitmapDrawable) {
       		return ((BitmapDrawable) drawable).getBitmap();
       	} else if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
       		return null;
       	} else {
       		Bitmap	bitmap = Bitmap.createBitmap(
    			drawable.getIntrinsicWidth(),
    			drawable.getIntrinsicHeight(),
    			Bitmap.Config.ARGB_8888);
       		Canvas canvas = new Canvas(bitmap);
       		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
       		drawable.draw(canvas);
       		return bitmap;
    	}
    }
    
    private void updateShader() {
    	// 没有图片时无法生成着色器
    	if (sourceBitmap == null) return;
    	// Scales the bitmap to a diameter-sided square, ignoring aspect ratio; CLAMP repeats edge
    	// pixels outside that square.
    	this.shader = new BitmapShader(Bitmap.createScaledBitmap(sourceBitmap, this.diameter, this.diameter, false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }
    
    /**
     * Reports the touch pressed flag rather than the view's selected state.
     */
    @Override
    public boolean isSelected(){
    	return pressed;
    }
    
}
