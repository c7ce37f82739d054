/*
 * Backs a sticky-header list where each row is one league group: the row shows that group's
 * leagues in a grid through a new LeagueAdapter, and the header shows the group's key. groupKeys
 * fixes the order, and a group's row position, section index and group index are the same number,
 * which the section arrays built in the constructor encode. The check methods walk every league in
 * key order, set or read its isChecked flag in the shared lists, and notify so the grids redraw.
 * Selection can be passed in and out as a comma-separated id string through checkByIds and
 * getCheckedIds.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.LeagueListResponse;
import com.velsaren.qandroid.ui.adapter.LeagueAdapter;
import com.velsaren.qandroid.ui.adapter.LeagueAdapter.SelectionListener;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.MyGridView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LeagueGroupAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
	private LayoutInflater inflater;
	private SelectionListener selectionCallback;
	private List<String> groupKeys = new ArrayList<String>();
	/**
	 * Maps each group key to its leagues; the constructor keeps this same map, so isChecked
	 * changes made here land in the caller's lists too.
	 */
	private HashMap<String, List<LeagueListResponse.LeagueData>> leagueGroups;
	private final Context context;
	private int[] sectionStarts;
	private String[] sectionNames;

	public LeagueGroupAdapter(Context context, HashMap<String, List<LeagueListResponse.LeagueData>> leagueGroups, List<String> groupKeys,
							  SelectionListener callback) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		selectionCallback = callback;
		this.leagueGroups = leagueGroups;
		this.groupKeys = groupKeys;
		// Both arrays are built once here from groupKeys, so later changes to the key list do not
		// reach the section index.
		sectionStarts = buildSectionStarts();
		buildSectionNames();
	}

	/**
	 * Each group takes exactly one row, so section i starts at position i; three keys yield {0, 1,
	 * 2}.
	 */
	private int[] buildSectionStarts() {
		int[] sections;
		ArrayList<Integer> sectionStarts = new ArrayList<Integer>();
		for (int i = 0; i < groupKeys.size(); i++) {
			sectionStarts.add(i);
		}
		sections = new int[sectionStarts.size()];
		for (int i = 0; i < sectionStarts.size(); i++) {
			sections[i] = sectionStarts.get(i);
		}
		return sections;
	}

	private void buildSectionNames() {
		sectionNames = new String[groupKeys.size()];
		int index = 0;
		for (String key : groupKeys) {
			sectionNames[index++] = key;
		}
	}

	@Override
	public final int getCount() {
		return leagueGroups.size();
	}

	@Override
	public final Object getItem(int position) {
		return leagueGroups.get(groupKeys.get(position));
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) {
			holder = new GridViewHolder();
			convertView = inflater.inflate(R.layout.league_gridview, parent, false);
			holder.gridView = (MyGridView) convertView.findViewById(R.id.grid_leagues);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		// A fresh LeagueAdapter is made on every bind, since a recycled row may have shown another
		// group; it gets the shared selection callback.
		LeagueAdapter adapter = new LeagueAdapter(context, selectionCallback);
		adapter.setItems(leagueGroups.get(groupKeys.get(position)));
		holder.gridView.setAdapter(adapter);
		return convertView;
	}

	@Override
	public final View getHeaderView(int position, View convertView, ViewGroup parent) {
		SectionViewHolder holder;
		if (convertView == null) {
			holder = new SectionViewHolder();
			convertView = inflater.inflate(R.layout.section_tag, parent, false);
			holder.textView = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(holder);
		} else {
			holder = (SectionViewHolder) convertView.getTag();
		}
		String text = groupKeys.get(position);
		holder.textView.setText(text);
		return convertView;
	}

	@Override
	public final long getHeaderId(int position) {
		return groupKeys.get(position).charAt(0);
	}

	@Override
	public final int getPositionForSection(int i) {
		return i;
	}

	@Override
	public final int getSectionForPosition(int i) {
		for (int j = 0; j < sectionStarts.length; j++) {
			if (i < sectionStarts[j]) {
				return j - 1;
			}
		}
		return sectionStarts.length - 1;
	}

	@Override
	public final Object[] getSections() {
		return sectionNames;
	}

	final class SectionViewHolder {
		TextView textView;
	}

	final class GridViewHolder {
		MyGridView gridView;
	}

	/**
	 * 全选联赛
	 */
	public final void checkAll() {
		for (String key : groupKeys) {
			List<LeagueListResponse.LeagueData> itemList = leagueGroups.get(key);
			for (LeagueListResponse.LeagueData item : itemList) {
				item.isChecked = true;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 清空选中
	 */
	public final void uncheckAll() {
		for (String key : groupKeys) {
			List<LeagueListResponse.LeagueData> itemList = leagueGroups.get(key);
			for (LeagueListResponse.LeagueData item : itemList) {
				item.isChecked = false;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 根据id选择联赛
	 *
	 * @param leagues 联赛id
	 */
	public final void checkByIds(String leagues) {
		// An empty string selects all. Otherwise ids are only added: unlisted leagues keep their
		// state, so an exact selection needs uncheckAll first. For "3,7" the leagues with id 3 and
		// 7 are checked; a piece such as " 7" or the empty one in "3,,7" makes parseInt throw
		// NumberFormatException.
		if (StringUtil.isEmpty(leagues)) {
			// 全选
			checkAll();
		} else {
			// 选择指定联赛
			for (String key : groupKeys) {
				List<LeagueListResponse.LeagueData> dataList = leagueGroups.get(key);
				for (LeagueListResponse.LeagueData league : dataList) {
					for (String id : leagues.split(",")) {
						if (Integer.parseInt(id) == league.league_id) {
							league.isChecked = true;
						}
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 获取已选id
	 *
	 * @return 以逗号分隔的字符串
	 */
	public final String getCheckedIds() {
		StringBuilder builder = new StringBuilder();
		for (String key : groupKeys) {
			List<LeagueListResponse.LeagueData> dataList = leagueGroups.get(key);
			for (LeagueListResponse.LeagueData league : dataList) {
				if (league.isChecked) {
					builder.append(",").append(league.league_id);
				}
			}
		}
		// Each checked id is prefixed with a comma and the leading one is cut off: ids 3 and 7
		// build ",3,7" and return "3,7"; with none checked the result is an empty string.
		return builder.length() > 0 ? builder.substring(1) : "";
	}

	/**
	 * 获取当前的选择状态
	 *
	 * @return 0, 清空; 1, 全选; 2, 部分选择
	 */
	public final int getCheckState() {
		int all = 0, checked = 0;
		for (String key : groupKeys) {
			List<LeagueListResponse.LeagueData> dataList = leagueGroups.get(key);
			for (LeagueListResponse.LeagueData league : dataList) {
				all++;
				if (league.isChecked) {
					checked++;
				}
			}
		}
		// With 5 leagues, 2 checked gives 2, 0 checked gives 0 and 5 checked gives 1; with no
		// leagues at all both counts are 0, so checked == all and the result is 1.
		return checked > 0 && checked < all ? 2 : (checked == all ? 1 : 0);
	}

}
