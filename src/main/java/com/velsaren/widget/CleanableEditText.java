/*
 * Compound input field inflated from a layout with an EditText, a clear button and a password eye
 * toggle. initViews looks up the children and attaches the internal watcher. initAttributes then
 * configures the EditText from XML attributes and uses mode to enable the clear button and, for
 * passwords, the toggle, so it relies on initViews having run first. The watcher shows or hides
 * the clear button by emptiness and forwards every callback to one optional outside watcher.
 */
package com.velsaren.widget;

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
import com.velsaren.qandroid.ui.view.BaseInflateLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class CleanableEditText extends BaseInflateLayout implements View.OnClickListener {

	/**
	 * Values of the inputType attribute; initAttributes compares mode against them.
	 */
	private static Integer TYPE_TEXT = 2; // 普通文本
	private static Integer TYPE_PASSWORD = 1; // 登录密码
	private static Integer TYPE_NUMBER = 0; // 数字键盘
	private static Integer TYPE_RAW_NUMBER = 3; // 数字键盘(原始输入类型)

	private static Integer GRAVITY_CENTER = 1; // 中
	private static Integer GRAVITY_LEFT = 2; // 左
	private static Integer GRAVITY_RIGHT = 3; // 右

	private EditText editText;
	private ImageButton clearButton;
	private ImageButton passwordToggle;
	private TextWatcher textWatcher;
	private  int mode = TYPE_TEXT;
	/**
	 * A fresh Paint whose text size and color serve as fallbacks when the attributes are absent.
	 */
	private static Paint defaultTextPaint = new Paint();
	public ClearListener clearListener ;

	public CleanableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Handler handler = new Handler();
	}

	public CleanableEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public final void initAttributes(AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CleanableEditText, defStyle, 0);
		mode = a.getInteger(R.styleable.CleanableEditText_inputType, TYPE_TEXT);
		String hint = a.getString(R.styleable.CleanableEditText_hint);
		if (hint != null) {
			editText.setHint(hint);
		}
		// Defaults to 1000 characters; setFilters replaces any existing filters with this single
		// length filter.
		Integer maxLength = a.getInteger(R.styleable.CleanableEditText_maxLength,1000);
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(maxLength);  
		editText.setFilters(filters);
		// -1 marks an absent attribute. A given size is applied in raw pixels, while the fallback
		// goes through setTextSize's default sp unit.
		int textSize = a.getDimensionPixelSize(R.styleable.CleanableEditText_textSize, -1);
		if (textSize == -1) {
			editText.setTextSize(defaultTextPaint.getTextSize());
		} else {
			editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		editText.setTextColor(a.getColor(R.styleable.CleanableEditText_textColor, defaultTextPaint.getColor()));
		editText.setHintTextColor(a.getColor(R.styleable.CleanableEditText_hintColor, defaultTextPaint.getColor()));
		// Any other value, including the -1 default, leaves the EditText's gravity untouched.
		int gravity = a.getInteger(R.styleable.CleanableEditText_textGravity, -1);
		if (gravity == GRAVITY_CENTER) {
			editText.setGravity(Gravity.CENTER);
		} else if (gravity == GRAVITY_LEFT) {
			editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}else if (gravity == GRAVITY_RIGHT) {
			editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
		// The clear button is enabled in number, password and text modes but not in raw number
		// mode. Enabling does not show it; the watcher does that once text is present.
		if (mode == TYPE_NUMBER) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			clearButton.setEnabled(true);
			editText.setSingleLine(true);
		} else if (mode == TYPE_PASSWORD) {
			clearButton.setEnabled(true);
			passwordToggle.setEnabled(true);
			passwordToggle.setVisibility(View.VISIBLE);
			editText.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}else if (mode == TYPE_RAW_NUMBER) {
			// Sets only the content type, without the other state changes setInputType makes.
			editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			editText.setSingleLine(true);
		}else if (mode == TYPE_TEXT) {
			editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
			clearButton.setEnabled(true);
			editText.setSingleLine(true);
		}
		a.recycle();
	}

	@Override
	public final int getLayout() {
		return R.layout.layout_edit_text;
	}

	@Override
	public final void initViews() {
		editText = (EditText) findViewById(R.id.et_input);
		clearButton = (ImageButton) findViewById(R.id.ib_clear);
		passwordToggle = (ImageButton) findViewById(R.id.cb_eye);
		clearButton.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
		clearButton.setEnabled(false);
		passwordToggle.setEnabled(false);
		// The tag holds whether the password is shown; onClick reads it as a Boolean to flip that
		// state.
		passwordToggle.setTag(false);
		editText.addTextChangedListener(new ClearButtonWatcher());
	}

	
	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		// Forwards to the inner EditText; calls made before initViews, or with null, are ignored.
		if(editText != null){
			if(l != null){
				editText.setOnFocusChangeListener(l);
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Flips between plain and masked display and swaps the eye icon to match the new tag.
		if (v.getId() == R.id.cb_eye) {
			boolean shown = (Boolean) passwordToggle.getTag();
			if(!shown){
				passwordToggle.setTag(true);
				editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				passwordToggle.setImageResource(R.drawable.cleanable_eye_open);
			}else{
				passwordToggle.setTag(false);
				editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				passwordToggle.setImageResource(R.drawable.cleanable_eye_closed);
			}
		} else if (v.getId() == R.id.ib_clear) {
			editText.setText("");
			clearButton.setVisibility(View.GONE);
			if(clearListener!=null) {
				clearListener.onClear();
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	public final EditText getEditText() {
		return editText;
	}

	public final String getText() {
		return editText.getText().toString();
	}
	public final void setText(String text) {
		editText.setText(text);
	}

	public final void setTextWatcher(TextWatcher tw) {
		// Only one outside watcher is kept; setting another replaces it, and null stops
		// forwarding.
		textWatcher = tw;
	}

	final class ClearButtonWatcher implements TextWatcher {
		private CleanableEditText outer = CleanableEditText.this;
		private String lastText = "";

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			s.toString();
			if (outer.textWatcher != null) {
				outer.textWatcher.beforeTextChanged(s, start, count, after);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (outer.textWatcher != null) {
				outer.textWatcher.onTextChanged(s, start, before, count);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Visibility changes only while the button is enabled, so in raw number mode it stays
			// as the layout set it.
			lastText = s.toString();
			if (!"".equals(lastText)) {
				if (outer.clearButton.isEnabled()) {
					outer.clearButton.setVisibility(View.VISIBLE);
				}
			} else {
				if (outer.clearButton.isEnabled()) {
					outer.clearButton.setVisibility(View.GONE);
				}
			}
			if (outer.textWatcher != null) {
				outer.textWatcher.afterTextChanged(s);
			}
			// onClear fires whenever the text becomes empty, whether by typing or by setText.
			if (s != null && s.length() == 0) {
				if(clearListener !=null) {
					clearListener.onClear();
				}
			}
		}
	}
	
	public interface ClearListener{
		public void onClear();
	}

}
