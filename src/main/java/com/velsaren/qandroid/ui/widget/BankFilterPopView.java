/*
 * Shows a full-width popup, 180 dp tall, that lists the given strings and draws the row at
 * currentIndex in the select colour. Tapping a row reports its position and string to the
 * listener, records the position as the new currentIndex and closes the popup. With a listener
 * set, every dismissal also calls popViewDismiss. MyAdapter reads items, currentIndex and
 * selectColor from the enclosing popup each time it builds a row.
 */
package com.velsaren.qandroid.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.AndroidUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class BankFilterPopView extends PopupWindow implements View.OnClickListener {
	OnBankItemClickListener itemListener;
	String[] items;
	private int selectColor;
	private ListView listView;
	private MyAdapter adapter;
	/**
	 * A value of -1, or any value outside the item positions, leaves no row highlighted.
	 */
	int currentIndex = -1;
	private Activity mContext;

	public BankFilterPopView(final Activity mcontext, String[] items,
			OnBankItemClickListener itemListener, int currentIndex) {
		LayoutInflater inflater = (LayoutInflater) mcontext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater
				.inflate(R.layout.bank_filter_list_text, null);
		listView = (ListView) view.findViewById(R.id.listview);
		this.mContext = mcontext;
		this.itemListener = itemListener;
		this.items = items;
		this.currentIndex = currentIndex;
		// Default highlight colour; setSelectColor changes it only for rows drawn afterwards.
		selectColor = mContext.getResources().getColor(R.color.green_color);

		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(AndroidUtil.dp2px(mcontext, 180));
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(mcontext.getResources().getColor(
				R.color.color_80000000));
		setBackgroundDrawable(dw);

		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				if (BankFilterPopView.this.itemListener != null) {
					// The listener hears onItemClick first and then popViewDismiss, through the
					// dismiss call below.
					BankFilterPopView.this.itemListener.onItemClick(position,
							BankFilterPopView.this.items[position]);
				}
				// Stored so that this row is highlighted if the same popup is shown again.
				BankFilterPopView.this.currentIndex = position;
				dismiss();
				NBSEventTraceEngine.onItemClickExit();
			}
		});
	}

	public void setSelectColor(int selectColor) {
		this.selectColor = selectColor;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void dismiss() {
		if (itemListener != null) {
			itemListener.popViewDismiss();
		}
		super.dismiss();
	}

	public interface OnBankItemClickListener {
		void onItemClick(int index, String content);

		void popViewDismiss();
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count is the length of items, so items must not be null.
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
			// A new row is inflated on every call and convertView is not reused; each row is a
			// fixed 40 dp tall.
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.bank_textview_list_item, null);
			view.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(mContext, 40)));
			TextView tx = (TextView) view
					.findViewById(R.id.tv_textview_price_filter);
			tx.setText(items[position]);
			// Every row is first reset to the default text colour, because only the row at
			// currentIndex is recoloured.
			tx.setTextColor(mContext.getResources().getColor(
					R.color.color_main_text_black));

			if (currentIndex == position) {
				tx.setTextColor(selectColor);
			}
			return view;
		}

	}
}
