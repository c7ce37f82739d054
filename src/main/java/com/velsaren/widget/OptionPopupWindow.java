/*
 * Shows a full-screen, transparent popup holding a single-choice list of strings and highlights
 * the chosen row. The constructor inflates the layout, builds OptionAdapter over the items and
 * hands row taps to OptionItemClickListener, which writes selectedIndex and calls the listener
 * through the package-private fields. Each call to dismiss reports onDismiss to a non-null
 * listener, then closes the window only while the host activity is not finishing.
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

/**
 * 作用：下拉popwindow显示单选菜单
 */
public final class OptionPopupWindow extends PopupWindow implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private ListView listView;

	/** 选中项的位置 */
	int selectedIndex;
	/** 列表 */
	OptionAdapter adapter;
	/** 监听器 */
	SelectPopupWindow.SelectListener listener;

	/**
	 * With a null context it returns before building anything, leaving adapter, listView and
	 * listener null. The context must be an Activity, because dismiss casts it.
	 */
	public OptionPopupWindow(Context context, String[] items, SelectPopupWindow.SelectListener listener, int position) {
		if (context == null) {
			return;
		}

		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popview_new_recommend_count_filter, null);
		this.listener = listener;
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();

		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.transparent));
		setBackgroundDrawable(dw);
		contentView.setOnClickListener(this);

		// The item at the given position starts out selected.
		selectedIndex = position;
		listView = (ListView) contentView.findViewById(R.id.listview);
		adapter = new OptionAdapter(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OptionItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// The content view fills the screen, so a tap on it outside the list rows closes the
		// popup.
		dismiss();
		if (v.getId() == R.id.layout_content) {
		} else {
		}
	}

	@Override
	public void dismiss() {
		if (listener != null) {
			listener.onDismiss();
		}

		// super.dismiss runs only while the host activity is not finishing; the listener is told
		// in either case.
		if (context != null && !((Activity) context).isFinishing()) {
			super.dismiss();
		}
	}

	/*** 单元格持有者 */
	final class ItemHolder {
		/** 单元格根布局 */
		RelativeLayout root;
		/** 选中的图标 */
		ImageView icon;
		/** 菜单项View */
		CheckedTextView label;
	}

	final class OptionAdapter extends BaseAdapter {
		private String[] items;

		public OptionAdapter(String[] options) {
			items = options;
		}

		/**
		 * Rows are recycled through the holder stored in the view tag. Every style is reset to the
		 * unselected look before the selected row is restyled, so a recycled row never keeps an
		 * old highlight.
		 */
		public final View getView(int index, View view, ViewGroup group) {
			ItemHolder item;
			if (view == null) {
				item = new ItemHolder();
				view = inflater.inflate(R.layout.item_recommend_filter, null);
				// Each row is fixed at 45 dp high, converted to pixels for this context.
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(context, 45.0F)));
				item.root = (RelativeLayout) view;
				item.icon = (ImageView) view.findViewById(R.id.image);
				item.label = (CheckedTextView) view.findViewById(R.id.tv_title);
				view.setTag(item);
			} else {
				item = (ItemHolder) view.getTag();
			}

			try {
				item.icon.setVisibility(View.GONE);
				item.label.setTextColor(context.getResources().getColor(R.color.gray_333));
				item.root.setBackgroundResource(R.color.white);
				if (selectedIndex == index) {
					item.icon.setVisibility(View.VISIBLE);
					item.root.setBackgroundResource(R.color.gray_eee);
					item.label.setTextColor(context.getResources().getColor(R.color.app_red_normal));
				}

				item.label.setText(items[index]);
			} catch (Exception ignored) {
			}

			return view;
		}

		public final int getCount() {
			return items.length;
		}

		public final long getItemId(int id) {
			return id;
		}

		public final Object getItem(int index) {
			return items[index];
		}
	}
}
