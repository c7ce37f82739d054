/*
 * A compound input widget that wraps an EditText with a clear button and a password-visibility
 * button, and configures them from styled XML attributes. initView looks up the three child views
 * and installs the click and text listeners. initAttr uses those views, so it must run after
 * initView; it applies the hint, length limit, text size, colors, gravity and input mode. The
 * input mode decides which buttons are enabled. InputWatcher then shows or hides the clear button
 * as text appears or empties, and forwards each text event to a caller-supplied TextWatcher and to
 * the clean listener.
 */
package com.velsaren.qandroid.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.ui.a.a_2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class CleanableEditText extends a_2 implements View.OnClickListener {

	/**
	 * These codes are read from attribute index 0. When the attribute is absent, the mode falls
	 * back to text, and any other value leaves the keyboard and buttons as initView set them.
	 */
	private static Integer INPUT_TYPE_NUMBER = 0;
	private static Integer INPUT_TYPE_PASSWORD = 1;
	private static Integer INPUT_TYPE_TEXT = 2;
	private static Integer INPUT_TYPE_SMS = 3;
	
	/**
	 * These codes are read from attribute index 1; the default of -1, or any other value, keeps
	 * the EditText's own gravity.
	 */
	private static Integer TEXT_GRAVITY_CENTER = 1;
	private static Integer TEXT_GRAVITY_LEFT = 2;
	private static Integer TEXT_GRAVITY_RIGHT = 3;

	private EditText editText;
	private ImageButton showIb;
	private ImageButton cleanIb;
	/**
	 * Starts as text and is overwritten in initAttr.
	 */
	private int inputType=INPUT_TYPE_TEXT;

	/**
	 * A default Paint supplies the text size and colors when the layout gives none; one instance
	 * is shared by every widget.
	 */
	private static Paint sPaint = new Paint();

	public CleanableEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CleanableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private Handler handler = new Handler();

	
	/**此监听器用于监听edittext内容被清空的事件*/
	public OnCleanListener onCleanListener;
	public void setOnCleanListener(OnCleanListener onCleanListener) {
		this.onCleanListener = onCleanListener;
	}
	
	
	
	
	@Override
	public void initAttr(AttributeSet attrs, int defStyle) {
		// This reads editText, cleanIb and showIb, so initView must already have run, or these
		// fields are still null.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.d,
				defStyle, 0);
		inputType = typedArray.getInteger(0,INPUT_TYPE_TEXT);
		String hint = typedArray.getString(2);
		if (hint != null) {
			editText.setHint(hint);
		}
		
		// Without the attribute, the length filter caps input at 1000 characters.
		Integer maxLength = typedArray.getInteger(3,1000);
		
		// setFilters replaces any filters already on the EditText with this single length limit.
		InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
		editText.setFilters(filters);
		int textSize = typedArray.getDimensionPixelSize(4, -1);
		// -1 marks an absent size attribute; a given size is applied in raw pixels, so it is not
		// scaled a second time.
		if (textSize == -1) {
			editText.setTextSize(sPaint.getTextSize());
		} else {
			editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}

		editText.setTextColor(typedArray.getColor(5,
				sPaint.getColor()));
		editText.setHintTextColor(typedArray.getColor(6,
				sPaint.getColor()));
		int gravity=typedArray.getInteger(1,-1);
		if (gravity == TEXT_GRAVITY_CENTER) {
			editText.setGravity(Gravity.CENTER);
		} else if (gravity == TEXT_GRAVITY_LEFT) {
			editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		} else if (gravity == TEXT_GRAVITY_RIGHT) {
			editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
		
		// Only the number, password and text modes enable cleanIb, and InputWatcher toggles its
		// visibility only while it is enabled; in SMS mode, text changes leave the clear button
		// untouched.
		if (inputType == INPUT_TYPE_NUMBER) {
			//当前数字键盘控件,这个属性仅仅允许输入数字
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			cleanIb.setEnabled(true);
			editText.setSingleLine(true);
		} else if (inputType == INPUT_TYPE_PASSWORD) {
			cleanIb.setEnabled(true);
			// The visibility toggle becomes usable only for passwords; its tag starts false from
			// initView, so the text starts masked.
			showIb.setEnabled(true);
			showIb.setVisibility(View.VISIBLE);
			//当前密码控件，这个属性仅仅允许输入英文或者数字（当设置该属性时，设置字体的属性不会被改变，并且强制为等宽字体）
			editText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
			editText.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else if (inputType == INPUT_TYPE_SMS) {
			//当前短信验证码控件，这个属性仅仅允许输入数字
			editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			editText.setSingleLine(true);
		} else if (inputType == INPUT_TYPE_TEXT) {
			//当前文本控件， 这个属性允许输入所有字符
			editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
			cleanIb.setEnabled(true);
			editText.setSingleLine(true);
		}
		// Returns the TypedArray to the framework, so it must not be read after this call.
		typedArray.recycle();
	}

	//初始化控件
	@Override
	public void initView() {
		editText = (EditText) findViewById(R.id.et_adv);
		cleanIb = (ImageButton) findViewById(R.id.ib_clean);
		showIb = (ImageButton) findViewById(R.id.ib_show);
		cleanIb.setOnClickListener(this);
		showIb.setOnClickListener(this);
		// Both buttons start disabled until initAttr enables them for the chosen input mode.
		cleanIb.setEnabled(false);
		showIb.setEnabled(false);
		// The tag holds the visibility state that onClick reads: false means masked, true means
		// shown.
		showIb.setTag(false);
		//对EditText事件的监听，当EditText的内容发生变化的时候
		editText.addTextChangedListener(new InputWatcher());
	}

	@Override
	public void initData() {
	}

	@Override
	public int getLayout() {
		return R.layout.list_view_header_edit_text;

	}
	
	@Override
	public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
		// Focus events are taken from the inner field; a null listener or a call before initView
		// is ignored, so an existing listener cannot be cleared this way.
		if(editText != null && listener != null){
			editText.setOnFocusChangeListener(listener);
		}
	}
	
	
	@Override
	@SuppressWarnings("deprecation")
	public void onClick(View v) {
		// Every return path calls onClickEventExit to pair with this enter call.
		NBSEventTraceEngine.onClickEventEnter(v,this);
		
		//小眼睛按钮的的按钮事件
		//点击显示密码按钮
		if (v.getId() == R.id.ib_show) {
			//按钮的setTag方法，保存按钮上的数据，可以用于事件处理
			//对小眼睛上同于写数据表示负责显示密码隐藏密码
			Boolean tag = (Boolean) showIb.getTag();
			// A false tag means the text is masked, so this branch reveals it and swaps the icon;
			// the next click falls through to re-mask it.
			if(!tag){
				//负责密码显示，文字明显化
				//当前按钮的tag为ture
				showIb.setTag(true);
				//这个按钮的作用是正常显示密码框中的文字
				editText.setTransformationMethod(HideReturnsTransformationMethod
	                    .getInstance());
				showIb.setImageResource(R.drawable.ic_item_show_visible_icon);
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			//密码隐藏，将文字隐藏
			showIb.setTag(false);
			editText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
			showIb.setImageResource(R.drawable.ic_item_show_icon);
		} else if (v.getId() == R.id.ib_clean) {
			//清空按钮
			editText.setText("");
			cleanIb.setVisibility(View.GONE);
			if(onCleanListener!=null){
				onCleanListener.cleanSearch();
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	
	public EditText getEditText(){
		return editText;
	}
	
	/**
	 * 获取EditText的文本内容
	 * 
	 * @return
	 */
	public String getText() {
		return editText.getText().toString();
	}
	/**
	 * 设置提示内容
	 * @param hint
	 */
	public void setHintText(String hint){
		editText.setHint(hint);
	}

	/**
	 * 设置EditText的文本内容
	 * 
	 * @param value
	 */
	public void setText(String value) {
		editText.setText(value);
	}

	/**
	 * 设置文本改变监听程序
	 * @param watcher
	 */
	private TextWatcher mTextWatcher;
	/**
	 * Only one external watcher is kept; a later call replaces it, and null stops the forwarding.
	 */
	public void setTextChangedListener(TextWatcher watcher) {
		this.mTextWatcher = watcher;
	}
	
	/**
	 * EidtText监听事件
	 */
	
	class InputWatcher implements TextWatcher {
		
		private String lastVal = "",currentVal = "";
		
		/**
		 * @param charSequence   当前输入框中所有的信息。 
		 * @param start  改变的字符串的起始位置   一旦内容发生变化 时点。  
		 * @param before  被改变的字符数量    数据变化了多少。  
		 * @param count  当前输入到输入框中多少个字。  
		 * 在文本字符改变之前调用，这里总共四个参数。
		 */
		@Override
	    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
	        lastVal = charSequence.toString();
	        if(mTextWatcher!=null){
				mTextWatcher.beforeTextChanged(charSequence, start, before, count);
	        }
	    }
		
		/**
		 * @param charSequence   当前输入框中所有的信息。 
		 * @param start  改变的字符串的起始位置   一旦内容发生变化 时点。  
		 * @param before  被改变的字符数量    数据变化了多少。  
		 * @param count  当前输入到输入框中多少个字。  
		 * 文本字符改变时调用，这里总共四个参数
		 */
		@Override
		public void onTextChanged(CharSequence charSequence, int start,
				int before, int count) {
			if(mTextWatcher!=null){
				mTextWatcher.onTextChanged(charSequence, start, before, count);
			}
		}
		/**
		 * @param e 当前输入框中所有的信息。 e 是修改之后的最后输入内容 。    
		 * 文本变化之后调用，这里提供参数e，是EditText的可编辑部分.
		 */
		@Override
		public void afterTextChanged(Editable e) {
			// The clear button shows for non-empty text and hides for empty text, but only while
			// initAttr has enabled it.
			currentVal = e.toString();
			if (!"".equals(currentVal)) {
				if (cleanIb.isEnabled()) {
					cleanIb.setVisibility(View.VISIBLE);
				}
			} else {
				if (cleanIb.isEnabled()) {
					cleanIb.setVisibility(View.GONE);
				}
			}
			//给外部调用者提供的输入框中输入文字变化事件的listener
			if(mTextWatcher!=null){
				mTextWatcher.afterTextChanged(e);
			}
			//给外部监听者提供的editText中文字清空事件
			if (e != null && e.length() == 0 && onCleanListener!=null) {
				onCleanListener.cleanSearch();
			}
		}
	};
	/**
	 * 输入内容被清空的监听器
	 *
	 */
	public static interface OnCleanListener {
		public void cleanSearch();
	}
}
