/*
 * Turns a tap on a sectioned, pinned-header list into opening the match recommendation screen for
 * that row. The section indexes the fragment's groupDates, each date keys a list in
 * jiepanMatchesByDate, and the position picks an entry in that list. The entry's match id is then
 * handed to the fragment.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.io.http.response.JiepanResponse.QrySrvJpMatchs.JiepanDatas;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.PinnedHeaderListView;

/**
 * 解盘列表点击事件
 */
final class JiepanChildClickListener extends PinnedHeaderListView.HeaderItemClickListener{
	
	private YetServiceFragment fragment;
	
	JiepanChildClickListener(YetServiceFragment fragment,
			int headerViewCount) {
		super(headerViewCount);
		this.fragment = fragment;
	}

	@Override
	public void onSectionItemClick(int section, int position, long id) {
		// Every index is checked before lookup, so an id of -1, a section past groupDates, or a
		// position past that date's list does nothing instead of throwing.
		if (-1 != id && null != fragment.jiepanMatchesByDate &&
				null != fragment.groupDates &&
				0 != fragment.jiepanMatchesByDate.size() && 
				section >= 0 &&
				section < fragment.groupDates.size() &&
				null != fragment.jiepanMatchesByDate.get(fragment.groupDates.get(section)) &&
				position >= 0 &&
                position < fragment.jiepanMatchesByDate.get(fragment.groupDates.get(section)).size()) {
			//非头尾及有数据的情况下
			JiepanDatas jiepan = fragment.jiepanMatchesByDate.get(fragment.groupDates.get(section)).get(position);
			
			// Entries with no match or an empty m_id are ignored.
			if (null != jiepan  && null != jiepan.match &&
					!StringUtil.isEmpty(jiepan.match.m_id)) {
				fragment.startMatchRecommendActivity(jiepan.match.m_id);
			}
		}
	}

}
