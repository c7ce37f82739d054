/*
 * Adapts a list of company name strings into tab rows and highlights one of them. setData swaps
 * the list and refreshes it, and setSelectedPosition records which index is highlighted. getView
 * reads both each time it binds a row, and sets text color, background and indicator visibility
 * from whether the row's position equals the stored index.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R.color;
import com.velsaren.qandroid.R.id;
import com.velsaren.qandroid.R.layout;
import com.velsaren.qandroid.util.res.AppResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司
 */
public final class CompanyTabAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount returns 0 before setData is called. setData keeps a reference to
	 * the caller's list.
	 */
	private List<String> items = new ArrayList<String>();
	/**
	 * Defaults to 0, so the first row is highlighted until another index is set.
	 */
	private int selectedPosition;
	private Context context;

	public CompanyTabAdapter(Context context) {
		this.context = context;
	}

	public final void setData(List<String> items) {
		// A null list leaves the previous items in place, but the refresh below still runs.
		if (items != null) {
			this.items = items;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CompanyViewHolder holder = null;
		// A recycled row reuses the holder kept in its tag, so findViewById runs only when a row
		// is first inflated.
		if (convertView == null) {
			holder = new CompanyViewHolder();
			convertView = LayoutInflater.from(context).inflate(layout.company_tab_item, null);
			holder.container = (RelativeLayout) convertView.findViewById(id.company_item_container);
			holder.label = (TextView) convertView.findViewById(id.company_item_text);
			holder.indicator = convertView.findViewById(id.company_item_indicator);
			convertView.setTag(holder);
		} else {
			holder = (CompanyViewHolder) convertView.getTag();
		}
		holder.label.setText(items.get(position));

		// Both branches set all three properties, because a recycled row may still show the other
		// state from its previous position.
		if (selectedPosition == position) {
			holder.label.setTextColor(context.getResources().getColor(AppResource.getResouceId(context, "odds_detail_company_text_s", "color")));
			holder.container.setBackgroundColor(context.getResources().getColor(color.white));
			holder.indicator.setVisibility(View.VISIBLE);
		} else {
			holder.label.setTextColor(context.getResources().getColor(AppResource.getResouceId(context, "odds_detail_company_text_n", "color")));
			holder.container.setBackgroundColor(context.getResources().getColor(color.bg_odds_detail_company_item));
			holder.indicator.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * 设置选中项
	 * 
	 * @param selectedPosition
	 */
	public final void setSelectedPosition(int selectedPosition) {
		// Only stores the index. Rows already on screen change when getView runs for them again,
		// for example after setData triggers a refresh.
		this.selectedPosition = selectedPosition;
	}

	public final class CompanyViewHolder {
		TextView label;
		RelativeLayout container;
		View indicator;
	}
}
