/*
 * Shows a grid of leagues for one filter tab, with checkable items held in a LeagueAdapter. The
 * owner sets the type key, preselected ids and day index, then calls loadLeagues. The reply
 * reaches onResponse, which fills the adapter and checks the preselected ids, or shows the empty
 * view.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.LeagueListResponse;
import com.velsaren.qandroid.ui.adapter.LeagueAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class MatchFilterFragment extends
                        BaseFragment2<LeagueListResponse> {

    private GridView gridView;
    private LeagueAdapter adapter;
    private TextView emptyView;

    private String keyword = "";
    private String typeKey = "";
    private int dayIndex =0;
    /**
     * Values sent as match_diff_day, chosen by dayIndex: 0 gives "0", 1 gives "-100", 2 gives
     * "100".
     */
    private String[] dayValues = new String[]{"0", "-100", "100"};

    @Override
    public void initViews() {
        adapter= new LeagueAdapter(getActivity(), null);
        gridView = (GridView) findView(R.id.gvLeiguHot);
        gridView.setAdapter(adapter);
        emptyView= (TextView) findView(R.id.empty);
    }

    public void setDayIndex(int day){
        dayIndex =day;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_league_hot;
    }

    @Override
    public void loadData() {

    }

    public void setTypeKey(String typeKey){
        this.typeKey =typeKey;
    }

    @Override
    protected void onResponse(LeagueListResponse leagueListResponse) {
        // A null response and a response with no leagues in either list both show the empty view
        // in place of the grid.
        if(leagueListResponse==null){
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }else {
            int size = 0;
            // qry_leagues takes precedence: when its data list is present, even if empty,
            // qry_recom_leagues is not read.
            if(leagueListResponse.qry_leagues != null
                    && leagueListResponse.qry_leagues.data != null) {
                if (leagueListResponse.qry_leagues.data.size()>0) {
                    size = leagueListResponse.qry_leagues.data.size();
                    adapter.setItems(leagueListResponse.qry_leagues.data);
                    // Checks are applied after setItems so they match the new items.
                    adapter.checkByIds(keyword);
                }
            } else if(leagueListResponse.qry_recom_leagues != null &&
                    leagueListResponse.qry_recom_leagues.data != null &&
                    leagueListResponse.qry_recom_leagues.data.size() > 0) {
                size = leagueListResponse.qry_recom_leagues.data.size();
                adapter.setItems(leagueListResponse.qry_recom_leagues.data);
                adapter.checkByIds(keyword);
            }
            if(size==0){
                emptyView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends only the type flag to the given url, with no match_diff_day, though dayIndex is still
     * clamped.
     */
    public void loadLeaguesFrom(String url) {
        Map<String, Object> params = new HashMap<String, Object>();
        if(!StringUtil.isEmpty(typeKey)){
            // The type key becomes a parameter name with value "1", e.g. is_hot=1. The empty key
            // of the all tab adds nothing.
            params.put(typeKey, "1");
        }
        if(dayIndex<0||dayIndex>=dayValues.length)dayIndex=0;
        OkHttpClientManager.getAsyn(url, params, callback, LeagueListResponse.class);
    }

    public void loadLeagues() {
        Map<String, Object> params = new HashMap<String, Object>();
        if(!StringUtil.isEmpty(typeKey)){
            params.put(typeKey, "1");
        }
        // An index outside 0..2 falls back to 0; for example, 5 sends "0".
        if(dayIndex<0||dayIndex>=dayValues.length)dayIndex=0;
        params.put("match_diff_day", dayValues[dayIndex]);
        OkHttpClientManager.getAsyn("/app-web/api/match/qry_leagues", params, callback, LeagueListResponse.class);
    }

    public void setKeyword(String selectLegues) {
        this.keyword =selectLegues;
    }

    public void setListeners() {
    }

    public LeagueAdapter getAdapter() {
        return adapter;
    }

}
