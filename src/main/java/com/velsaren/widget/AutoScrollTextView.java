/*
 * A TextSwitcher that shows one line at a time, sliding the new line up from 90 px below while the
 * old one leaves 90 px upward. The constructor reads padding, switch interval and animation length
 * from styled attributes and registers this view as its own view factory. start and stop only post
 * messages 1001 and 1002 to an AutoScrollHandler bound to this view. The texts array and index are
 * kept on the view itself.
 */
package com.velsaren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.StringUtil;

public class AutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	
	String[] texts;
	
	int switchInterval = 5000;
	private int animDuration = 300;
	private float textSize = 12;
	private int textColor = 0xFF000000;
	private Context context;
	
	private int padding = 10;
	
	Handler handler;
	int index = 0;
	
	public AutoScrollTextView(Context context) {
	    this(context, null);
	    this.context = context;
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// context must be set before setFactory, because ViewSwitcher.setFactory calls makeView
		// right away to build both child TextViews.
		this.context = context;
	    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.autoScrollHeight);
	    // getDimension returns pixels. With no attributes, as from the one-argument constructor,
	    // padding becomes 20, so the field default of 10 is never used.
	    this.padding = (int) a.getDimension(R.styleable.autoScrollHeight_padding, 20);
	    this.switchInterval = a.getInteger(R.styleable.autoScrollHeight_scrollDuration, 5000);
	    this.animDuration = a.getInteger(R.styleable.autoScrollHeight_animDuration, 300);
	    a.recycle();

		handler = new AutoScrollHandler(this);

    	setFactory(this);
    	Animation translateIn = new TranslateAnimation(0, 0, 90, 0);
    	translateIn.setDuration(animDuration);
    	translateIn.setInterpolator(new AccelerateInterpolator());
    	Animation translateOut = new TranslateAnimation(0, 0, 0, -90);
    	translateOut.setDuration(animDuration);
    	translateOut.setInterpolator(new AccelerateInterpolator());
    	setInAnimation(translateIn);
    	setOutAnimation(translateOut);
	}
	
	public final void setTexts(String[] texts) {
	    this.texts = texts;
	    // Replacing the array also restarts index at 0.
	    index = 0;
	}
	
	@Override
	public void setText(CharSequence charSequence) {
		// Empty text is skipped without switching, and text containing "<" is rendered as HTML.
		// Any exception, such as one from a null argument, is swallowed.
		try {
			String txt = charSequence.toString();
			TextView tv = (TextView) getNextView();
			if (tv != null && !StringUtil.isEmpty(txt)) {
				if (txt.contains("<")) {
					tv.setText(Html.fromHtml(txt));
				} else {
					tv.setText(txt);
				}
				// The text goes into the hidden child, and then showNext plays the in and out
				// animations.
				showNext();
			}
		} catch (Exception e) {
			
		}
	}
	
	public final void start() {
	    handler.sendEmptyMessage(1001);
	}

	public final void stop() {
	    handler.sendEmptyMessage(1002);
	}
	
	public final void setColor(int color) {
		// textColor is read only in makeView, which runs during construction, so a new color does
		// not reach the two TextViews that already exist.
		textColor = color;
	}

	@Override
	public View makeView() {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tv.setMaxLines(1);
		tv.setPadding(padding, padding, padding, padding);
		tv.setTextColor(textColor);
		tv.setTextSize(textSize);
		tv.setClickable(true);
		tv.setOnClickListener(new AutoScrollClickListener(this));
		return tv;
	}
	
}
