/*
 * Shows a league selection list with one checkbox per league. The selection is held in each
 * LeagueData's isChecked flag, and every bind redraws the row from that flag. checkAll, uncheckAll
 * and checkByIds change the flags and then refresh the list; getCheckedIds and getCheckState read
 * them back. A checkbox click toggles the flag, recolours the row and calls SelectionListener, but
 * the bulk methods do not call the listener.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.LeagueListResponse.LeagueData;
import com.velsaren.qandroid.util.StringUtil;

/**
 * 联赛选择列表adapter
 */
public final class LeagueAdapter extends BaseListAdapter<LeagueData> {
	/** listener */
	private SelectionListener listener;
	/** checked color */
	public int checkedColor;

	/** selection change listener */
	public static interface SelectionListener {
		/** when choice changed */
		void onSelectionChanged();
	}

	public LeagueAdapter(Context context, SelectionListener listener) {
		super(context);
		this.listener = listener;
		// The theme colour is read once and reused both for binding and for clicks.
		checkedColor = context.getResources().getColor(R.color.theme_color);
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {

		// A new holder is built on every call; when a recycled row is given, it is replaced by the
		// one in the tag.
		ViewHolder viewHolder = new ViewHolder();
		final LeagueData model = items.get(position);

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.league_list_item, null);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.league_checkbox);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.detail_league_info);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.detail_league_name);

			viewHolder.checkBox.setClickable(true);
			// The click listener is attached only when a row is inflated and keeps that row's
			// holder. The position is read from the checkbox tag at click time, which is why the
			// tag is refreshed on every bind.
			viewHolder.checkBox.setOnClickListener(new CheckClickListener(viewHolder));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Reset first, because a recycled row may still show another league's state.
		viewHolder.checkBox.setChecked(false);
		viewHolder.checkBox.setTag(position);

		if (model.isChecked) {
			viewHolder.checkBox.setChecked(true);
			viewHolder.titleView.setTextColor(checkedColor);
			viewHolder.nameView.setTextColor(checkedColor);
		} else {
			viewHolder.titleView.setTextColor(Color.parseColor("#8c8c8c"));
			viewHolder.nameView.setTextColor(Color.parseColor("#8c8c8c"));
		}
		viewHolder.nameView.setText(model.league_name);
		// Appends a fixed suffix to the match count; concatenation also keeps the int from being
		// taken as a resource id.
		viewHolder.titleView.setText(model.match_num + "\u573a");
		return convertView;
	}

	/**
	 * 全选
	 */
	public final void checkAll() {
		for (LeagueData model : items) {
			model.isChecked = true;
		}
		this.notifyDataSetChanged();
	}

	/**
	 * 全不选
	 */
	public final void uncheckAll() {
		for (LeagueData model : items) {
			model.isChecked = false;
		}
		this.notifyDataSetChanged();
	}

	/** select by ids */
	public final void checkByIds(String ids) {
		// A null or empty id string means every league is selected.
		if (StringUtil.isEmpty(ids)) {
			checkAll();
		} else {

			// Only sets flags to true, so leagues already checked stay checked. Integer.parseInt
			// throws on any token that is not a plain number, for example "3, 5" with a space.
			for (LeagueData model : items) {
				String[] keyId = ids.split(",");
				for (String key : keyId) {
					if (Integer.parseInt(key) == model.league_id) {
						model.isChecked = true;
					}
				}
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * checked league ids, comma separated
	 */
	public final String getCheckedIds() {
		StringBuilder sb = new StringBuilder();
		for (LeagueData league : items) {
			if (league.isChecked) {
				sb.append(",").append(league.league_id);
			}
		}
		// Example: leagues 3 and 7 checked builds ",3,7", and dropping the leading comma gives
		// "3,7". With none checked the result is "".
		return sb.length() > 0 ? sb.substring(1) : "";
	}

	/** get checked state: 0 none, 1 all, 2 partial */
	public final int getCheckState() {
		int checkedCount = 0;
		for (LeagueData league : items) {
			checkedCount = league.isChecked ? checkedCount + 1 : checkedCount;
		}
		// Example with 5 leagues: 2 checked gives 2, 5 checked gives 1 and 0 checked gives 0. An
		// empty list gives 1, because 0 equals the size.
		return checkedCount > 0 && checkedCount < items.size() ? 2 : checkedCount == items.size() ? 1 : 0;
	}

	final class ViewHolder {
		CheckBox checkBox;
		TextView titleView;
		TextView nameView;
	}

	/** check click */
	final class CheckClickListener implements View.OnClickListener {

		private LeagueAdapter adapter = LeagueAdapter.this;
		/** holder */
		private ViewHolder holder;

		public CheckClickListener(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {

			// The position was stored on the checkbox during getView, so it matches the league
			// last bound to this row.
			int pos = (Integer) v.getTag();
			adapter.items.get(pos).isChecked = !adapter.items.get(pos).isChecked;
			CheckBox cb = (CheckBox) v;
			cb.setChecked(adapter.items.get(pos).isChecked);
			if (adapter.items.get(pos).isChecked) {
				holder.titleView.setTextColor(adapter.checkedColor);
				holder.nameView.setTextColor(adapter.checkedColor);
			} else {
				holder.titleView.setTextColor(Color.parseColor("#8c8c8c"));
				holder.nameView.setTextColor(Color.parseColor("#8c8c8c"));
			}

			// The listener is optional; the toggle and recolour happen even without one.
			if (adapter.listener != null) {
				adapter.listener.onSelectionChanged();
			}
		}
	}
}
