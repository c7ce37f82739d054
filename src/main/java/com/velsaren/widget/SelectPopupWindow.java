/*
 * Shows a list of strings in a full-screen popup and marks one row as selected with blue text and
 * a visible icon. The constructor inflates the content, puts an ItemAdapter over the items and
 * installs PopupItemClickListener, which writes selectedIndex, reports the choice through
 * SelectListener and dismisses the popup. ItemAdapter reads selectedIndex on each bind, so every
 * change must be followed by notifyDataSetChanged, as setSelectedIndex does. The context must be
 * an Activity, because dismiss casts it.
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
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velsaren.qandroid.util.AndroidUtil;

public final class SelectPopupWindow extends PopupWindow implements View.OnClickListener {
	/** 数据列表 */
	private ListView listView;
	/** 上下文引用 */
	private Context context;
	/** 项视图布局器 */
	private LayoutInflater inflater;
	/** 内容视图负责人 */
	private View contentView;

	/** 数组视图适配器 */
	ItemAdapter adapter;
	/** 监听选中和对话框消失事件 */
	SelectListener listener;
	/** 选中行索引 */
	int selectedIndex;

	public interface SelectListener {
		/**
		 * 选中某一项
		 * @param index
		 */
		public void onItemSelected(int index);

		/**
		 * 对话框消失
		 */
		public void onDismiss();
	}

	/**
	 * 构造函数
	 * @param context
	 * @param items
	 */
	public SelectPopupWindow(Context context, String[] items, SelectListener listener, int resId) {
		// With a null context nothing is built, so there is no content view or adapter, and
		// setSelectedIndex would then throw.
		if (context != null) {
			this.context = context;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.contentView = inflater.inflate(R.layout.window_popup_layout, null);
			this.listener = listener;
			setContentView(contentView);
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			setFocusable(true);
			// Together with the background drawable set below, these let a touch outside the popup
			// close it.
			setOutsideTouchable(true);
			update();
			
			ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.light_dimble_back));
			setBackgroundDrawable(dw);
			
			// A tap on the content area that no row consumes dismisses the popup through onClick.
			contentView.setOnClickListener(this);
			/**选中行索引默认为0*/
			selectedIndex = 0;
			this.listView = (ListView) contentView.findViewById(R.id.list);
			this.adapter = new ItemAdapter(items);
			this.listView.setAdapter(adapter);
			this.listView.setOnItemClickListener(new PopupItemClickListener(this));
		}
	}

	/**
	 * 根据角标选中具体项
	 * @param selectedIndex
	 */
	public final void setSelectedIndex(int selectedIndex) {
		// There is no bounds check: an index outside the items matches no row, so nothing appears
		// selected.
		this.selectedIndex = selectedIndex;
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.master_layout) {
		}
	}

	@Override
	public final void dismiss() {
		// The cast requires an Activity context, and dismissing is skipped while that Activity is
		// finishing.
		if (context != null && !((Activity)context).isFinishing()) {
			super.dismiss();
		}
	}

	/**
	 * 项适配器
	 */
	final class ItemAdapter extends BaseAdapter {
		/**数组项*/
		private String[] items;

		/**
		 * 构造函数
		 * @param items
		 */
		public ItemAdapter(String[] items) {
			this.items = items;
		}

		@Override
		public final int getCount() {
			return items.length;
		}

		@Override
		public final Object getItem(int position) {
			return items[position];
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are inflated once and then reused through the ViewHolder tag, so all styling
			// below is reapplied on every bind.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_popup_window_titles, null);
				// Each row is 45 dp high, converted to pixels.
				convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, AndroidUtil.dp2px(context, 45.0f)));
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
				viewHolder.label = (CheckedTextView) convertView.findViewById(R.id.txt_label);
				viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.container);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			try {
				//样式兼容
				if(position==0){
					viewHolder.container.setBackgroundResource(R.drawable.btn_popup_item_top);
				}else if(3 == position){
					// The bottom style is tied to index 3, so it falls on the last row only when
					// there are four items; all other rows take the centre color.
					viewHolder.container.setBackgroundResource(R.drawable.btn_popup_item_bottom);
				}else{
					viewHolder.container.setBackgroundResource(R.color.btn_popup_center_dialog_item);
				}
				
				// Defaults are reset first, with the icon hidden and the text red, so a reused row
				// that was selected does not keep its marking.
				viewHolder.icon.setVisibility(View.GONE);
				viewHolder.label.setTextColor(context.getResources().getColor(R.color.uneasy_red));
				
				if (selectedIndex == position) {
					viewHolder.icon.setVisibility(View.VISIBLE);
					viewHolder.label.setTextColor(context.getResources().getColor(R.color.uneasy_blue));
				}
				viewHolder.label.setText(items[position]);
			} catch (Exception e) {
			}
			return convertView;
		}
	}

	final class ViewHolder {
		/**右侧图标*/
		ImageView icon;
		/**标签*/
		CheckedTextView label;
		/**容器*/
		RelativeLayout container;
	}
}
