/*
 * Pager adapter that shows one page per match, building each page from MatchItemView2 and removing
 * it in destroyItem. It keeps its own list, filled by copying in the constructor or in setMatches,
 * and a null list is ignored and leaves the current items.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.velsaren.qandroid.io.http.response.MatchsEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter
{
	private Context context;
	private List<MatchsEntity> matches = new ArrayList<MatchsEntity>();

	public HomeViewPagerAdapter(Context context, List<MatchsEntity> matchs)
	{
		this.context = context;
		if (matchs != null)
		{
			this.matches.clear();
			this.matches.addAll(matchs);
		}
	}

	public final void setMatches(List<MatchsEntity> matches)
	{
		if (null != matches)
		{
			this.matches.clear();
			this.matches.addAll(matches);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount()
	{
		return matches.size();
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1)
	{
		return arg0 == arg1;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position)
	{
		// The modulo keeps pos inside the list even for a position past the end: with 3 matches,
		// position 4 maps to index 1.
		final int pos = position % matches.size();
		final MatchsEntity item  = matches.get(pos);

		final View matchView = new MatchItemView2(context, item, new MatchItemEvents.MatchItemListener()).getView();
		matchView.setTag(item.m_id);
		// Attached only when the view has no parent, since a view can belong to one parent only.
		if (null == matchView.getParent())
		{
			container.addView(matchView);
		}

		return matchView;
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
}
