/*
 * Lists bookmaker odds for one match in three tabs, with oddsType 0, 1 or 2, using a
 * pull-to-refresh list and, on tab 0 only, a block of HTML info lines. initViews wires the list,
 * tabs and CompanyOddsAdapter. initData reads match_id from the host's Intent and calls
 * requestData, the single path every load takes. Replies arrive in onResponse, which refills the
 * shared oddsData list that feeds the adapter. Tapping a row opens MatchOddsDetailActivity with
 * the match, company, odds type and the whole oddsData list as extras.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchOddsListResponse;
import com.velsaren.qandroid.ui.adapter.CompanyOddsAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchOddsDetailActivity;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchOddsListFragment3 extends BaseFragment2 implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>
{
    /**
     * The current tab, 0, 1 or 2. It also sets the adapter mode and is passed as the odds_type
     * extra when a row is tapped.
     */
    int oddsType;
    /**
     * Set only when the Intent's match_id is non-empty. Otherwise it keeps its previous value,
     * null at first.
     */
    String matchId;

    /**
     * A single list instance shared with the adapter and, on a row tap, with the detail screen. It
     * is cleared and refilled, never replaced.
     */
    private List<MatchOddsListResponse.MatchQryOdds.MatchOddsListData> oddsData = new ArrayList<MatchOddsListResponse.MatchQryOdds.MatchOddsListData>();
    private CompanyOddsAdapter oddsListAdapter;
    /**
     * Holds the odds_infos list from the last reply that had one. onResponse clears that list in
     * place for tab 0, so a later reply without odds_infos leaves it empty and hides the block.
     */
    private List<String> oddsInfos;

    @Override
    protected final void onResponse(Object object)
    {
        MatchOddsListResponse oddsRp = (MatchOddsListResponse) object;

        // result_code 0 means success. Any other code only attaches the empty view.
        if (oddsRp.result_code == 0)
        {
            try
            {
                // The adapter is refreshed on every successful response, empty or not.
                oddsData.clear();

                // Old info rows are removed only on tab 0. The other tabs leave the info block
                // untouched.
                if (oddsType == 0 && oddsInfos != null)
                {
                    oddsInfos.clear();
                    oddsInfoLayout.removeAllViews();
                }

                if (oddsRp.qry_odds.data != null && oddsRp.qry_odds.data.size() != 0)
                {
                    oddsData.addAll(oddsRp.qry_odds.data);
                }
                oddsListAdapter.setData(oddsData);
                oddsListAdapter.notifyDataSetChanged();

                if (oddsType == 0)
                {
                    if (oddsRp.qry_odds.odds_infos != null)
                    {
                        oddsInfos = oddsRp.qry_odds.odds_infos;
                    }

                    if (oddsInfos == null || oddsInfos.size() == 0)
                    {
                        oddsInfoLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        oddsInfoLayout.setVisibility(View.VISIBLE);

                        Log.i("oddsInfos", oddsInfos.size() + "");
                        for (String info : oddsInfos)
                        {
                            View infoView = inflate(R.layout.item_text_layout, null);
                            ((TextView) infoView.findViewById(R.id.txt_description)).setText(Html.fromHtml(info));
                            oddsInfoLayout.addView(infoView);
                        }
                    }
                }

                // 显示空白信息操作
                if ((oddsData.size() == 0 || oddsListAdapter.getCount() == 0) && refreshListView != null && activity != null
                        &&
                        !activity.isFinishing())
                {
                    refreshListView.setEmptyView(getEmptyView());
                }
            }
            catch (Exception e)
            {
                Log.i("MatchOddsListFragment3", e.getMessage() + e);
            }
        }
        else
        {
            // 显示空白信息
            if (refreshListView != null && activity != null && !activity.isFinishing())
            {
                refreshListView.setEmptyView(getEmptyView());
            }
        }
    }

    private LinearLayout oddsInfoLayout;

    private CheckedTextView tabFirst;

    private CheckedTextView tabSecond;

    private CheckedTextView tabThird;

    private ImageView indicatorFirst;

    private ImageView indicatorSecond;

    private ImageView indicatorThird;

    @Override
    public final void initViews()
    {
        refreshListView = (PullToRefreshListView) findView(R.id.listview_odds);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);

        oddsInfoLayout = (LinearLayout) findView(R.id.layout_odds_infos);
        tabFirst = (CheckedTextView) findView(R.id.checkbox_tab_first);
        tabSecond = (CheckedTextView) findView(R.id.checkbox_tab_second);
        tabThird = (CheckedTextView) findView(R.id.checkbox_tab_third);
        indicatorFirst = (ImageView) findView(R.id.checkbox_tab_first_indexer);
        indicatorSecond = (ImageView) findView(R.id.checkbox_tab_second_indexer);
        indicatorThird = (ImageView) findView(R.id.checkbox_tab_third_indexer);

        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        tabThird.setOnClickListener(this);

        oddsListAdapter = new CompanyOddsAdapter(activity);
        refreshListView.setAdapter(oddsListAdapter);

    }

    @Override
    public final void initData()
    {
        // Always starts on tab 0, with the adapter mode matching.
        oddsType = 0;
        oddsListAdapter.setMode(oddsType);

        if (!StringUtil.isEmpty(f().getIntent().getStringExtra("match_id")))
        {
            matchId = f().getIntent().getStringExtra("match_id");
        }
        requestData();
    }

    /**
     * Defers loading to a later pass of the calling thread's looper instead of running inline.
     * The package's MatchOddsListLoader sends the request; the inner class of that name is empty.
     */
    private void requestData()
    {
        // A new Handler binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the UI thread.
        new Handler().post(new com.velsaren.qandroid.ui.fragment.match.MatchOddsListLoader(this));
    }

    private class MatchOddsListLoader implements Runnable
    {
        @Override
        public void run()
        {
        }
    }


    @Override
    public final void refreshData()
    {
        // Refreshing takes the same posted load path as the first load.
        requestData();
    }


    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_odds_list_3;
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // All indicators and check marks are reset first, and then only the tapped tab is marked.
        indicatorFirst.setVisibility(View.INVISIBLE);
        indicatorSecond.setVisibility(View.INVISIBLE);
        indicatorThird.setVisibility(View.INVISIBLE);
        tabFirst.setChecked(false);
        tabSecond.setChecked(false);
        tabThird.setChecked(false);

        switch (v.getId())
        {
            case R.id.checkbox_tab_first:
                oddsType = 0;
                oddsData.clear();

                indicatorFirst.setVisibility(View.VISIBLE);
                tabFirst.setChecked(true);
                oddsListAdapter.setMode(oddsType);

                requestData();
                break;
            case R.id.checkbox_tab_second:
                oddsType = 1;
                oddsData.clear();

                indicatorSecond.setVisibility(View.VISIBLE);
                tabSecond.setChecked(true);

                oddsListAdapter.setMode(oddsType);
                requestData();
                break;
            case R.id.checkbox_tab_third:
                oddsType = 2;
                oddsData.clear();

                indicatorThird.setVisibility(View.VISIBLE);
                tabThird.setChecked(true);

                oddsListAdapter.setMode(oddsType);
                requestData();
                break;
        }
        // Pushing the emptied list here clears the old rows at once, before the posted load's
        // reply arrives.
        oddsListAdapter.setData(oddsData);
        oddsListAdapter.notifyDataSetChanged();
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public final void onRefresh()
    {
        // A pull-down reloads the current tab.
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // 从数据索引获取实体
        if (oddsData.get(position - ((ListView) refreshListView.getRefreshableView()).getHeaderViewsCount()) != null)
        {
            MatchOddsListResponse.MatchQryOdds.MatchOddsListData matchOdds = oddsData.get(position
                    - ((ListView) refreshListView.getRefreshableView()).getHeaderViewsCount());

            // On tab 0, the placeholder company id "-1" does not open the detail screen.
            if (oddsType == 0 && "-1".equals(matchOdds.company_id))
            {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }

            Intent intent = new Intent(activity, MatchOddsDetailActivity.class);
            intent.putExtra("match_id", matchId);
            intent.putExtra("company_id", matchOdds.company_id);
            intent.putExtra("odds_type", oddsType);
            // oddsData is always the ArrayList created with the field, so the Serializable cast
            // holds and the whole list travels as one extra.
            intent.putExtra("company", (Serializable) oddsData);
            activity.startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
