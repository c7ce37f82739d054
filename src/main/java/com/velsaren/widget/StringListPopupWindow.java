/*
 * Popup listing an array of strings, full width and 180 dp tall, with the selected row drawn in a
 * separate colour. Row clicks go through StringListItemClickListener, which reports the choice,
 * updates selectedIndex and dismisses. Every dismiss notifies the shared ChoicePopupWindow
 * listener, and the popup keeps the caller's array itself.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velsaren.qandroid.util.AndroidUtil;

public final class StringListPopupWindow extends PopupWindow implements
		View.OnClickListener {

	private ListView listView;
	
	/**
	 * Package-visible so the row click listener can reach it; may be null.
	 */
	ChoicePopupWindow.OnSelectListener listener;
	private Activity activity;
	String[] items;
	
	/**
	 * -1 means no row is highlighted, since no position equals it.
	 */
	int selectedIndex = -1;
	private int selectedColor;
	
	private StringListAdapter adapter;
	
	public StringListPopupWindow(Activity context, String[] items, ChoicePopupWindow.OnSelectListener listener, int selectIndex) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View conentView = inflater.inflate(R.layout.str_list_popup_window,null);
		listView = (ListView)conentView.findViewById(R.id.lvLoadMore);

		this.activity = context;
		this.listener = listener;
		this.selectedIndex = selectIndex;
		this.items = items;
		
		// Read once here; rows use it for the selected row and use a label colour otherwise.
		selectedColor = context.getResources().getColor(R.color.dia_cancle_color);

		setContentView(conentView);
		
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(AndroidUtil.dp2px(context, 180));
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent_background)));

		adapter = new StringListAdapter();
		
		listView.setAdapter(adapter);
        
		listView.setOnItemClickListener(new StringListItemClickListener(this));
	}
	
	
	/** Highlights the row at index, as if it had been chosen. */
	public final void setSelectedIndex(int index) {
		// notifyDataSetChanged makes the list rebuild its rows, so the colour moves to the new
		// row.
		selectedIndex = index;
		adapter.notifyDataSetChanged();
	}

	final class StringListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row, ignores convertView and gives the row an explicit
			// height of 40 dp.
			View v = LayoutInflater.from(activity).inflate(R.layout.chat_list_item, null);
			
			AbsListView.LayoutParams llparams = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, AndroidUtil.dp2px(activity, 40));
		   v.setLayoutParams(llparams);
			
			TextView tv = (TextView)v.findViewById(R.id.tv_chat_title);
			tv.setText(items[position]);
			// The default colour is set before the check, so only the row at selectedIndex gets
			// the selected colour.
			tv.setTextColor(activity.getResources().getColor(R.color.text_lable_color));
			if(selectedIndex == position) {
				tv.setTextColor(selectedColor);
			}
			return v;
		}
		
	}
	
	public void onClick(View v) {
		this.dismiss();
	}
	
	
	/**
	 * Tells the listener before closing, so a row click fires onSelect first and then onDismiss.
	 */
	@Override
	public void dismiss() {
		if(this.listener != null) {
			this.listener.onDismiss();
		}
		super.dismiss();
	}
	
}
