/*
 * Shows a popup with three checkable options mapped to indices 0, 1 and 2. A tap checks only the
 * tapped option, closes the popup and reports its index and text to the listener. With a listener
 * set, every dismissal, including a touch outside the popup, also calls popViewDismiss.
 */
package com.velsaren.qandroid.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.AndroidUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class AnalysisCountFilterPopView extends PopupWindow implements
		View.OnClickListener {
	private View conentView;
	private OnItemClickListener itemListener;
	private CheckedTextView all, hot, jc;

	public AnalysisCountFilterPopView(final Activity context,
			OnItemClickListener itemListener, int currentIndex) {
		// With a null activity nothing is inflated and the option views stay null.
		if (context != null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			conentView = inflater.inflate(R.layout.day_filter_list_text, null);
			this.itemListener = itemListener;
			this.setContentView(conentView);
			this.setWidth(AndroidUtil.dp2px(context, 95));
			this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.update();
			ColorDrawable dw = new ColorDrawable(context
					.getResources().getColor(R.color.color_80000000));
			this.setBackgroundDrawable(dw);

			all = (CheckedTextView) conentView.findViewById(R.id.day_7);
			hot = (CheckedTextView) conentView.findViewById(R.id.day_30);
			jc = (CheckedTextView) conentView.findViewById(R.id.day_90);

			all.setOnClickListener(this);
			hot.setOnClickListener(this);
			jc.setOnClickListener(this);

			// Any other currentIndex leaves every option unchecked.
			if (currentIndex == 0) {
				all.setChecked(true);
			} else if (currentIndex == 1) {
				hot.setChecked(true);
			} else if (currentIndex == 2) {
				jc.setChecked(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Dismissing first means the listener receives popViewDismiss before onItemClick.
		dismiss();
		// All three are cleared before the tapped one is checked, so at most one stays checked.
		all.setChecked(false);
		hot.setChecked(false);
		jc.setChecked(false);
		switch (v.getId()) {
		case R.id.day_7:
			all.setChecked(true);
			// The indices 0, 1 and 2 reported here match the currentIndex values the constructor
			// checks, so passing the reported index to a new popup restores the mark.
			itemListener.onItemClick(0, all.getText().toString());
			break;
		case R.id.day_30:
			hot.setChecked(true);
			itemListener.onItemClick(1, hot.getText().toString());
			break;
		case R.id.day_90:
			jc.setChecked(true);
			itemListener.onItemClick(2, jc.getText().toString());
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void dismiss() {
		if (itemListener != null) {
			itemListener.popViewDismiss();
		}
		super.dismiss();
	}

	public interface OnItemClickListener {
		void onItemClick(int index, String content);

		void popViewDismiss();
	}
}
