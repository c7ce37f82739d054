/*
 * Focusable popup offering three checkable options, with the third checked at first. A click
 * closes the popup, which first tells the listener it was dismissed, then checks only the clicked
 * option and reports that option's index and text. The check state lasts across showings because
 * the same option views are reused.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.R;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import com.velsaren.qandroid.util.AndroidUtil;

public final class ChoicePopupWindow extends PopupWindow implements
		View.OnClickListener {

	private View conentView;

	private CheckedTextView firstOption;
	private CheckedTextView secondOption;
	private CheckedTextView thirdOption;

	/**
	 * A null activity returns before any content is set. The width argument isn't applied; the
	 * width is fixed at 95 dp.
	 */
	public ChoicePopupWindow(Activity context, OnSelectListener listener, int width) {
		if (context == null) {
			return;
		}
		//TODO..处理 width
		
		LayoutInflater inflater = LayoutInflater.from(context);
		conentView = inflater.inflate(R.layout.select_popup_window,null);
		this.listener = listener;

		setContentView(conentView);
		
		setWidth(AndroidUtil.dp2px(context, 95));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Touches outside close the popup through these two flags together with the background
		// drawable set below.
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent_background)));

		firstOption = ((CheckedTextView) conentView.findViewById(R.id.first_option));
		secondOption = ((CheckedTextView) conentView.findViewById(R.id.second_option));
		thirdOption = ((CheckedTextView) conentView.findViewById(R.id.third_option));
		
		firstOption.setOnClickListener(this);
		secondOption.setOnClickListener(this);
		thirdOption.setOnClickListener(this);
		thirdOption.setChecked(true);
	}

	/**
	 * dismiss runs first, so the listener gets onDismiss before onSelect. A listener must be set
	 * once an option can be clicked.
	 */
	public void onClick(View v) {
		this.dismiss();

		// Clearing all three options first keeps exactly one option checked after the click.
		firstOption.setChecked(false);
		secondOption.setChecked(false);
		thirdOption.setChecked(false);
		
		switch (v.getId()) {
		case R.id.first_option:
			firstOption.setChecked(true);
			listener.onSelect(0, firstOption.getText().toString());
			break;
		case R.id.second_option:
			secondOption.setChecked(true);
			listener.onSelect(1, secondOption.getText().toString());
			break;
			
		case R.id.third_option:
			thirdOption.setChecked(true);
			listener.onSelect(2, thirdOption.getText().toString());
			break;
		default:
			break;
		}
	}

	private OnSelectListener listener;
	
	@Override
	public void dismiss() {
		if(this.listener != null) {
			this.listener.onDismiss();
		}
		super.dismiss();
	}

	/**
	 * onDismiss fires on every close, including the close that comes before onSelect.
	 */
	public interface OnSelectListener {
		void onSelect(int index, String selectedItem);
		void onDismiss();
	}
	
}
