/*
 * Full-screen popup that lists filter labels, marks the chosen one and reports picks through a
 * listener. The constructor inflates the content view, attaches an adapter seeded with the
 * previous index, and wires the list. Picking a row stores the new index, calls the listener,
 * refreshes the rows and closes the popup. A tap on the content view outside the list also closes
 * it, and each close goes through dismiss, which tells the listener first.
 */
package com.velsaren.qandroid.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.AndroidUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class NewRecommendCountFilterPopView extends PopupWindow implements
		View.OnClickListener {

	private Context mContext;

	private LayoutInflater inflater;

	private View contentView;

	private ListView listView;

	MyAdapter myAdapter;

	/**
	 * Position of the highlighted row, read by the adapter on every row bind, so a change shows
	 * only after notifyDataSetChanged.
	 */
	int currentIndex;

	private RelativeLayout priceDownRl, priceUpRl, zhanjiRl, yingliRl, timeRl;

	public NewRecommendCountFilterPopView(Context mContext, String[] items,
			OnItemClickListener listener, int beforeIndex) {
		super();
		this.mContext = mContext;
		this.inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contentView = inflater.inflate(
				R.layout.item_strategy_new_count_filter, null);

		this.itemListener = listener;

		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// Focusable plus outside-touchable lets the back key or a touch outside the window close
		// the popup.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();

		// A background from the transparent40 colour fills the full-screen window behind the list.
		ColorDrawable dw = new ColorDrawable(
				mContext.getResources().getColor(R.color.transparent40));
		this.setBackgroundDrawable(dw);

		// Clicks on the content view reach onClick, which closes the popup.
		contentView.setOnClickListener(this);

		this.currentIndex = beforeIndex;

		listView = (ListView) contentView.findViewById(R.id.item_list_lv);
		myAdapter = new MyAdapter(mContext, items);
		listView.setAdapter(myAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 NBSEventTraceEngine.onItemClickEnter(view, position, this);

				// The index is set before the listener call and refresh so the redrawn rows
				// highlight the picked position.
				currentIndex = position;

				itemListener.onItemClick(position);
				myAdapter.notifyDataSetChanged();
				// Closing here goes through dismiss, so the listener gets onItemClick followed by
				// popViewDismiss.
				NewRecommendCountFilterPopView.this.dismiss();

				 NBSEventTraceEngine.onItemClickExit();

			}
		});

	}

	OnItemClickListener itemListener;

	public interface OnItemClickListener {
		/**
		 * 筛选条件点击事件
		 */
		public void onItemClick(int index);

		/**
		 * 筛选条件框消失
		 */
		public void popViewDismiss();
	}

	@Override
	public void onClick(View v) {
		 NBSEventTraceEngine.onClickEventEnter(v, this);

		dismiss();
		switch (v.getId()) {
		case R.id.layout_parent:
			break;

		default:
			break;
		}

		 NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void dismiss() {
		// The listener is told of the close even when the real dismiss below is skipped.
		if (itemListener != null) {
			itemListener.popViewDismiss();
		}
		// mContext is cast to Activity, so the popup must be built with an Activity context; a
		// finishing activity skips the real dismiss.
		if (mContext == null || ((Activity) mContext).isFinishing()) {
			return;
		}
		super.dismiss();
	}

	class ViewHolder {
		ImageView img;
		RelativeLayout layout_parent;
		CheckedTextView text;
	}

	class MyAdapter extends BaseAdapter {

		private String[] items;

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public MyAdapter(Context context, String[] items) {
			super();
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder vh = null;
			// Rows are recycled: a view is inflated and tagged with a new holder only when no
			// convertView is given; otherwise the holder comes from the tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.item_strategy_item_pop_item, null);
				// Each row gets a fixed height of 45 dp, converted to pixels.
				convertView.setLayoutParams(new ListView.LayoutParams(
						ListView.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(
								mContext, 45)));

				vh.layout_parent = (RelativeLayout) convertView;
				vh.img = (ImageView) convertView.findViewById(R.id.img);
				vh.text = (CheckedTextView) convertView.findViewById(R.id.text);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			try {
				// The default look is reset first because a recycled view may still carry the
				// selected styling.
				vh.img.setVisibility(View.GONE);
				vh.text.setTextColor(mContext.getResources().getColor(R.color.black));
				vh.layout_parent.setBackgroundResource(R.drawable.register_item_normal_bg);

				// Only the row equal to currentIndex shows the image, the selected background and
				// text_color_1.
				if (currentIndex == position) {

					vh.img.setVisibility(View.VISIBLE);
					vh.layout_parent
							.setBackgroundResource(R.drawable.shape_market_selected_bg);
					vh.text.setTextColor(mContext.getResources().getColor(R.color.text_color_1));

				}

				vh.text.setText(items[position]);

			} catch (Exception e) {

			}

			return convertView;
		}
	}

}
