/*
 * Shows the leagues of the all-leagues filter tab as a list grouped under letter headers, with a
 * side bar for jumping between letters. loadLeagues sends an asynchronous league query built from
 * filterKey and matchDiffDay, so the setters must be called first. onResponse groups the returned
 * leagues by letter into leagueMap and letters, builds a LeagueGroupAdapter over them and
 * pre-checks the ids given to setSelectedIds. When a selection changes, the adapter calls
 * onSelectionChanged, and syncTabState copies the adapter's check state onto the host activity's
 * two toggles.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.filter;

import com.velsaren.qandroid.R;
import android.view.View;
import android.widget.TextView;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.LeagueListResponse;
import com.velsaren.qandroid.ui.adapter.LeagueAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.StringUtil;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.velsaren.widget.sticky.PinyinConverter;
import com.velsaren.widget.sticky.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MatchAllFilterFragment extends BaseFragment2
        implements LeagueAdapter.SelectionListener
{

    /**
     * Section letters in the order they are first met after sorting; package-visible so
     * LetterScrollListener can look up a letter's index.
     */
    List<String> letters = new ArrayList<>();
    /**
     * Package-visible so LetterScrollListener can scroll it.
     */
    ExpandableStickyListHeadersListView leagueList;
    private LeagueGroupAdapter leagueAdapter;
    private TextView emptyView;
    private TextView letterHint;
    private PinyinConverter pinyinConverter;
    private MatchFilterActivity activity;
    private String matchDiffDay;
    private SideBar sideBar;
    private LeagueComparator letterComparator;
    /**
     * Maps each letter to its leagues in sorted order; the adapter is built over this map and
     * letters together.
     */
    private HashMap<String, List<LeagueListResponse.LeagueData>> leagueMap = new HashMap<>();
    /**
     * Kept as given and handed to the adapter's checkByIds after each response.
     */
    private String matchIds = "";
    /**
     * When non-empty it is sent as a query parameter with the value "1".
     */
    private String filterKey = "";

    @Override
    protected final void onResponse(Object result)
    {
        LeagueListResponse leaguelistresponse = (LeagueListResponse)result;
        // The result is dropped once the host activity is gone or finishing.
        if(activity == null || activity.isFinishing())
            return;
        if(leaguelistresponse == null)
        {
            emptyView.setVisibility(View.VISIBLE);
            leagueList.setVisibility(View.GONE);
        } else
        {
            // Counts the leagues received; it stays 0 when both lists are missing or empty.
            int i = 0;
            // qry_leagues takes precedence: when it is present, qry_recom_leagues is never
            // consulted, even if qry_leagues is empty.
            if(leaguelistresponse.qry_leagues != null && leaguelistresponse.qry_leagues.data != null)
            {
                if(leaguelistresponse.qry_leagues.data.size() > 0)
                {
                    i = leaguelistresponse.qry_leagues.data.size();
                    groupByLetter(leaguelistresponse.qry_leagues.data);
                }
            } else
            if(leaguelistresponse.qry_recom_leagues != null && leaguelistresponse.qry_recom_leagues.data != null && leaguelistresponse.qry_recom_leagues.data.size() > 0)
            {
                i = leaguelistresponse.qry_recom_leagues.data.size();
                groupByLetter(leaguelistresponse.qry_recom_leagues.data);
            }
            // The adapter is built even when no leagues arrived, so getLeagueAdapter is non-null
            // after any non-null response.
            leagueAdapter = new LeagueGroupAdapter(activity, leagueMap, letters, this);
            leagueAdapter.checkByIds(matchIds);
            leagueList.setAdapter(leagueAdapter);
            // Only the empty case changes visibility here.
            if(i == 0)
            {
                emptyView.setVisibility(View.VISIBLE);
                leagueList.setVisibility(View.GONE);
                return;
            }
        }
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_match_all_filter;
    }

    @Override
    public final void initViews()
    {
        // The host is cast to MatchFilterActivity, so any other host throws ClassCastException.
        activity = (MatchFilterActivity)getActivity();
        sideBar = (SideBar)findView(R.id.sidrbar);
        letterHint = (TextView)findView(R.id.tv_content_letter);
        leagueList = (ExpandableStickyListHeadersListView)findView(R.id.sticky_list);
        emptyView = (TextView)findView(R.id.tv_noData);
        sideBar.setLetterHint(letterHint);
        // groupByLetter needs the comparator and the converter, so initViews must run before the
        // first response arrives.
        letterComparator = new LeagueComparator();
        pinyinConverter = new PinyinConverter();
        sideBar.setOnLetterChangedListener(new LetterScrollListener(this));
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
        // Builds the query from the filter key and the day offset; for example, filterKey "is_hot"
        // with no day set gives {is_hot=1, match_diff_day=0}.
        HashMap hashmap = new HashMap();
        if(!StringUtil.isEmpty(filterKey))
            hashmap.put(filterKey, "1");
        // The default "0" is written back into the field, so later loads reuse it.
        if(StringUtil.isEmpty(matchDiffDay))
            matchDiffDay = "0";
        hashmap.put("match_diff_day", matchDiffDay);
        // The response is parsed as LeagueListResponse, the type onResponse casts it back to.
        OkHttpClientManager.getAsyn("/app-web/api/match/qry_leagues", hashmap, callback, LeagueListResponse.class);
    }

    /**
     * Returns null until the first non-null response has built the adapter.
     */
    public final LeagueGroupAdapter getLeagueAdapter()
    {
        return leagueAdapter;
    }

    @Override
    public final void refreshData()
    {
    }

    // tags each league with the upper-case first letter of its converted name and groups the leagues by that letter
    private void groupByLetter(List list)
    {
        for(int i = 0; i < list.size(); i++)
        {
            String pinyin = pinyinConverter.toPinyin(((LeagueListResponse.LeagueData)list.get(i)).league_name);
            // An empty converted name would make substring throw StringIndexOutOfBoundsException.
            String letter = pinyin.substring(0, 1);
            letter = letter.toUpperCase();
            ((LeagueListResponse.LeagueData)list.get(i)).letter = letter;
        }

        // Sorting first fixes the order in which letters are appended; for example, leagues tagged
        // B, #, A give letters [#, A, B].
        Collections.sort(list, letterComparator);
        for(int j = 0; j < list.size(); j++)
        {
            String letter = ((LeagueListResponse.LeagueData)list.get(j)).letter;
            // A letter already seen only gains another league; a new letter opens a section and is
            // added to letters.
            if(leagueMap.containsKey(letter))
            {
                ((List)leagueMap.get(letter)).add(list.get(j));
                continue;
            }
            letters.add(letter);
            ArrayList arraylist = new ArrayList();
            arraylist.add(list.get(j));
            leagueMap.put(letter, arraylist);
        }

        // The side bar then shows the same letters in the same order as the list sections.
        sideBar.setLetters(letters);
    }

    @Override
    public final void onSelectionChanged()
    {
        syncTabState();
    }

    /**
     * Check state 0 checks the right toggle, 1 checks the left toggle, and any other value clears
     * both; nothing happens before the adapter exists.
     */
    public final void syncTabState()
    {
        if(leagueAdapter != null)
        {
            int i = leagueAdapter.getCheckState();
            if(i == 0)
                activity.setRightChecked(true);
            else
            if(i == 1)
                activity.setLeftChecked(true);
            else
            {
                activity.setLeftChecked(false);
                activity.setRightChecked(false);
            }
        }
    }

    // "#" sorts before everything, "@" after everything, the rest alphabetically
    final class LeagueComparator
            implements Comparator
    {

        @Override
        public final int compare(Object first, Object second)
        {
            // letter must be non-null, which groupByLetter ensures by tagging every league before
            // sorting.
            LeagueListResponse.LeagueData firstLeague = (LeagueListResponse.LeagueData)first;
            LeagueListResponse.LeagueData secondLeague = (LeagueListResponse.LeagueData)second;
            // If the first is "@" or the second is "#" the first sorts after; two equal letters
            // compare as 0.
            if(firstLeague.letter.equals(secondLeague.letter))
                return 0;
            if(!firstLeague.letter.equals("@") && !secondLeague.letter.equals("#"))
            {
                // Examples: "#" against "A" gives -1, "A" against "@" gives -1, and "B" against
                // "A" falls through to String.compareTo, which is positive.
                if(firstLeague.letter.equals("#") || secondLeague.letter.equals("@"))
                    return -1;
                else
                    return firstLeague.letter.compareTo(secondLeague.letter);
            } else
            {
                return 1;
            }
        }

    }

}
