/*
 * Shows one filter tab's leagues in a grid whose LeagueAdapter tracks which leagues are checked.
 * The fragment can sit in MatchFilterActivity or RecommendFilterActivity; initViews records the
 * host it finds, and syncTabState copies the adapter's check state onto that host's toggles.
 * loadLeagues queries the league endpoint with the filter key and match_diff_day, while
 * loadLeaguesFromUrl queries a path the caller supplies with only the filter key. onResponse fills
 * the grid, re-checks the ids from setSelectedIds and switches between the grid and the empty
 * view.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.filter;

import com.velsaren.qandroid.R;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.LeagueListResponse;
import com.velsaren.qandroid.ui.adapter.LeagueAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.circle.RecommendFilterActivity;
import com.velsaren.qandroid.util.StringUtil;

import java.util.HashMap;

public class MatchFilterFragment extends BaseFragment2
        implements LeagueAdapter.SelectionListener
{

    private LeagueAdapter gridAdapter;
    private GridView gridView;
    private TextView emptyView;
    private MatchFilterActivity activity;
    /**
     * Set instead of activity when the host is not a MatchFilterActivity; initViews sets exactly
     * one of the two.
     */
    private RecommendFilterActivity recommendActivity;
    private String matchDiffDay;
    private String matchIds;
    private String filterKey;

    /**
     * Empty defaults mean loadLeagues sends no filter key and checkByIds gets "" unless a setter
     * supplies something else.
     */
    public MatchFilterFragment()
    {
        matchIds = "";
        filterKey = "";
    }

    @Override
    protected final void onResponse(Object result)
    {
        LeagueListResponse leaguelistresponse = (LeagueListResponse)result;
        // getActivity is checked instead of a stored field because the host can be either activity
        // type.
        if(getActivity() == null || getActivity().isFinishing())
            return;
        if(leaguelistresponse == null)
        {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else
        {
            int i = 0;
            // As in the list tab, qry_leagues wins whenever it is present, even if empty.
            if(leaguelistresponse.qry_leagues != null && leaguelistresponse.qry_leagues.data != null)
            {
                if(leaguelistresponse.qry_leagues.data.size() > 0)
                {
                    i = leaguelistresponse.qry_leagues.data.size();
                    // gridAdapter comes from initViews, so initViews must have run before any
                    // response arrives.
                    gridAdapter.setItems(leaguelistresponse.qry_leagues.data);
                    gridAdapter.checkByIds(matchIds);
                }
            } else
            if(leaguelistresponse.qry_recom_leagues != null && leaguelistresponse.qry_recom_leagues.data != null && leaguelistresponse.qry_recom_leagues.data.size() > 0)
            {
                i = leaguelistresponse.qry_recom_leagues.data.size();
                gridAdapter.setItems(leaguelistresponse.qry_recom_leagues.data);
                gridAdapter.checkByIds(matchIds);
            }
            // Unlike the list tab, the grid is shown again whenever leagues arrive.
            if(i == 0)
            {
                emptyView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            } else
            {
                emptyView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_match_filter;
    }

    @Override
    public final void initViews()
    {
        // Any host that is not a MatchFilterActivity is cast to RecommendFilterActivity, so a
        // third host type throws ClassCastException.
        if(getActivity() instanceof MatchFilterActivity)
            activity = (MatchFilterActivity)getActivity();
        else
            recommendActivity = (RecommendFilterActivity)getActivity();
        gridAdapter = new LeagueAdapter(getActivity(), this);
        gridView = (GridView)findView(R.id.grid);
        gridView.setAdapter(gridAdapter);
        emptyView = (TextView)findView(R.id.tv_noData);
    }

    @Override
    public final void initData()
    {
    }

    public final void setSelectedIds(String s)
    {
        matchIds = s;
    }

    public final void setMatchDiffDay(String s)
    {
        matchDiffDay = s;
    }

    public final void setFilterKey(String s)
    {
        filterKey = s;
    }

    public final void loadLeagues()
    {
        // Same query as the list tab: the key maps to "1", and an unset day becomes "0" and is
        // saved back into the field.
        HashMap hashmap = new HashMap();
        if(!StringUtil.isEmpty(filterKey))
            hashmap.put(filterKey, "1");
        if(StringUtil.isEmpty(matchDiffDay))
            matchDiffDay = "0";
        hashmap.put("match_diff_day", matchDiffDay);
        OkHttpClientManager.getAsyn("/app-web/api/match/qry_leagues", hashmap, callback, LeagueListResponse.class);
    }

    public final void loadLeaguesFromUrl(String s)
    {
        // The path is used as given, and match_diff_day is not sent.
        HashMap hashmap = new HashMap();
        if(!StringUtil.isEmpty(filterKey))
            hashmap.put(filterKey, "1");
        OkHttpClientManager.getAsyn(s, hashmap, callback, LeagueListResponse.class);
    }

    /**
     * Non-null once initViews has run.
     */
    public final LeagueAdapter getGridAdapter()
    {
        return gridAdapter;
    }

    @Override
    public final void refreshData()
    {
    }

    @Override
    public final void onSelectionChanged()
    {
        syncTabState();
    }

    /**
     * Check state 0 checks the right toggle, 1 checks the left toggle, and any other value clears
     * both, on whichever host initViews recorded.
     */
    public final void syncTabState()
    {
        if(gridAdapter != null)
        {
            int i = gridAdapter.getCheckState();
            if(i == 0)
            {
                if(activity != null)
                    activity.setRightChecked(true);
                if(recommendActivity != null)
                    recommendActivity.setRightChecked(true);
            } else
            if(i == 1)
            {
                if(activity != null)
                    activity.setLeftChecked(true);
                if(recommendActivity != null)
                    recommendActivity.setLeftChecked(true);
            } else
            {
                if(activity != null)
                {
                    activity.setLeftChecked(false);
                    activity.setRightChecked(false);
                }
                if(recommendActivity != null)
                {
                    recommendActivity.setLeftChecked(false);
                    recommendActivity.setRightChecked(false);
                    return;
                }
            }
            return;
        }
    }
}
