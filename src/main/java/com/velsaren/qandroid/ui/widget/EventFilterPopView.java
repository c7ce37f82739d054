/*
 * A popup offering three timeline filters as checkable items. The constructor sizes it to a third
 * of the given width and checks the item that matches toSubs. Clicks go to onClick, which
 * dismisses the popup, moves the check to the clicked item, and reports that item's index and
 * label to the listener.
 */
package com.velsaren.qandroid.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import com.velsaren.qandroid.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class EventFilterPopView extends PopupWindow implements View.OnClickListener {
	private View conentView;
	private OnItemClickListener itemListener;
	
	private CheckedTextView all;
	private CheckedTextView hot;
	private CheckedTextView jc;
	
	public int w;

	/**
	 * popView toSubs
	 * All,Hot,JC; 
	 * 0, 1, 2
	 */
	public EventFilterPopView(Activity context, OnItemClickListener clickListener, int toSubs, int width) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.event_filter_timeline_view, null);
		itemListener = clickListener;
		setContentView(conentView);
		// Integer division: for a width of 900 px, the popup is 300 px wide.
		setWidth(width/3);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Being focusable and outside-touchable lets a touch outside the popup close it.
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));

		all= (CheckedTextView) conentView.findViewById(R.id.header_filter_timeline_all);
		hot = (CheckedTextView) conentView.findViewById(R.id.header_filter_timeline_hot);
		jc = (CheckedTextView) conentView.findViewById(R.id.header_filter_timeline_jc);
		all.setOnClickListener(this);
		hot.setOnClickListener(this);
		jc.setOnClickListener(this);
		// A toSubs value other than 0, 1 or 2 leaves no item checked.
		if (toSubs == 0) {
			all.setChecked(true);
		}
		else if (toSubs == 1) {
			hot.setChecked(true);
		}
		else if (toSubs == 2) {
			jc.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v,this);
		// itemListener is called without a null check, so the constructor needs a non-null
		// clickListener.
		dismiss();
		all.setChecked(false);
		hot.setChecked(false);
		jc.setChecked(false);

		switch (v.getId()) {
		case R.id.header_filter_timeline_all:
			all.setChecked(true);
			itemListener.onItemClick(0,all.getText().toString());
			break;

		case R.id.header_filter_timeline_hot:
			hot.setChecked(true);
			itemListener.onItemClick(1,hot.getText().toString());
			break;
			
			
		case R.id.header_filter_timeline_jc:
			 jc.setChecked(true);
			 itemListener.onItemClick(2,jc.getText().toString());

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();

	}

	public interface OnItemClickListener {
		/**
		 * index: 0. 1. 2. 0 表示全部 1表示热点 2表示精彩 
		 * @param index
		 * @param value
		 */
		public void onItemClick(int index, String value);
	}
}
