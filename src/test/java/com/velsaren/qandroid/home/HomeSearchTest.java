/*
 * Drives HomeSearchActivity through its search box, tag layouts and result lists. The setup
 * empties the home_search_history cache entry before building the activity, so each test starts
 * with no history. A search sets the box's text and fires the IME search action on it. The tests
 * cover the hot league tags, keyword results split into team, league and expert lists, the
 * history's length, order and clearing, an expert-level tap, the empty keyword, a search with no
 * results, and the match lists of a team or a league.
 */
package com.velsaren.qandroid.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.fragment.home.HomeSearchActivity;
import com.velsaren.widget.CleanableEditText;
import com.velsaren.widget.FixGridLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home search (hot tags, keyword search with history, a team's matches by date). */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {
    HomeSearchActivity search;

    @Before
    public void setUp() {
        StandIn.reset();
        Config.putConfigCache(false, "home_search_history", "");
        search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        StandIn.settle();
    }

    void searchFor(String keyword) {
        CleanableEditText box = search.findViewById(R.id.search_edittext);
        box.getEditText().setText(keyword);
        box.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.settle();
    }

    int visibility(int id) {
        return search.findViewById(id).getVisibility();
    }

    @Test
    public void keywordFindsTeamsLeaguesAndExpertsAndIsKeptInTheHistory() {
        // Three hot league tags are expected before any search.
        assertEquals(3, ((FixGridLayout) search.findViewById(R.id.league_tag_layout)).getChildCount());
        searchFor("曼");
        assertEquals(View.VISIBLE, visibility(R.id.home_search_result_layout));
        assertEquals(View.VISIBLE, visibility(R.id.match_container));
        assertEquals(2, ((ListView) search.findViewById(R.id.match_listview)).getAdapter().getCount());
        // 曼 is expected to find two teams and one expert but no league, so the league container is
        // hidden.
        assertEquals(View.GONE, visibility(R.id.league_container));
        assertEquals(1, ((ListView) search.findViewById(R.id.expert_listview)).getAdapter().getCount());
        // The history is kept as one comma-separated string; a single search leaves just that
        // term.
        assertEquals("曼", Config.getConfigCache(false, "home_search_history"));
    }

    @Test
    public void historyShowsTheNewestSixteenDropsRepeatsAndClears() {
        // Builds the history 曼,k1,…,k19, which holds twenty terms with the oldest first.
        StringBuilder history = new StringBuilder("曼");
        for (int i = 1; i < 20; i++) {
            history.append(",k").append(i);
        }
        Config.putConfigCache(false, "home_search_history", history.toString());
        // Rebuilt so the activity reads the history just stored instead of the empty one from
        // setup.
        search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        FixGridLayout tags = search.findViewById(R.id.history_tag_layout);
        // Only the newest sixteen terms are shown, newest first, so the first tag is k19 and 曼
        // through k3 are left out.
        assertEquals(16, tags.getChildCount());
        assertEquals("k19", ((TextView) tags.getChildAt(0)).getText().toString());
        searchFor("曼");
        // Searching 曼 again removes its old place and appends it at the end, giving k1,…,k19,曼;
        // substring(2) strips the leading 曼 and its comma.
        assertEquals(history.substring(2) + ",曼", Config.getConfigCache(false, "home_search_history"));
        search.findViewById(R.id.home_search_clear_btn).performClick();
        // Clearing is expected to show the empty-history text and store an empty string.
        assertEquals(View.VISIBLE, visibility(R.id.empty_history_text));
        assertEquals("", Config.getConfigCache(false, "home_search_history"));
    }

    @Test
    public void anExpertLevelListsItsExperts() {
        search.findViewById(R.id.home_search_expert_level_4).performClick();
        StandIn.settle();
        assertEquals(View.VISIBLE, visibility(R.id.home_search_match_layout));
        // Expert level 4 is expected to list two experts and to put the level's name in the search
        // box.
        assertEquals(2, ((ListView) search.findViewById(R.id.suggestion_listview)).getAdapter().getCount());
        assertEquals("资深专家", ((CleanableEditText) search.findViewById(R.id.search_edittext)).getText());
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        searchFor("");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(R.id.home_search_default_layout));
        assertEquals(View.GONE, visibility(R.id.home_search_result_layout));
    }

    @Test
    public void aTeamShowsItsMatchesByDate() {
        searchFor("皇马");
        ListView teams = search.findViewById(R.id.match_listview);
        // The first team row is built with getView and clicked, which is expected to open that
        // team's match list.
        teams.getAdapter().getView(0, null, teams).performClick();
        StandIn.settle();
        assertEquals(View.VISIBLE, visibility(R.id.home_match_list_layout));
        ListView matches = search.findViewById(R.id.match_list);
        // Four matches are expected once header and footer rows are left out; opening the team
        // also records its name in the history.
        assertEquals(4, matches.getAdapter().getCount() - matches.getHeaderViewsCount() - matches.getFooterViewsCount());
        assertEquals("皇马", ((CleanableEditText) search.findViewById(R.id.search_edittext)).getText());
        assertEquals("皇马", Config.getConfigCache(false, "home_search_history"));
    }

    @Test
    public void aLeagueFoundByKeywordListsItsMatches() {
        searchFor("英超");
        ListView leagues = search.findViewById(R.id.league_listview);
        leagues.getAdapter().getView(0, null, leagues).performClick();
        StandIn.settle();
        assertEquals(View.VISIBLE, visibility(R.id.home_match_list_layout));
    }

    @Test
    public void aTeamOfALaterSearchOpensThatTeam() {
        searchFor("曼");
        // The second search must replace the team list, so the first row now belongs to 皇马 and not
        // to a team found by 曼.
        searchFor("皇");
        ListView teams = search.findViewById(R.id.match_listview);
        teams.getAdapter().getView(0, null, teams).performClick();
        assertEquals("皇马", ((CleanableEditText) search.findViewById(R.id.search_edittext)).getText());
    }

    @Test
    public void aTermWithNoResultShowsTheEmptyPage() {
        searchFor("尤文");
        assertEquals(View.VISIBLE, visibility(R.id.home_search_empty_layout));
    }
}
