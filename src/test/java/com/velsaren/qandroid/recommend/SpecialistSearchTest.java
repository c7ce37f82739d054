/*
 * Tests SpecialistSearchActivity by typing into the inner EditText of its CleanableEditText and
 * firing the search editor action, as the keyboard's search key does, then settling the server
 * exchange. A hit shows the result list and stores the word in the history preferences. An empty
 * word is refused with a toast, and a word with no hit shows the hint panel.
 */
package com.velsaren.qandroid.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.fragment.recommend.SpecialistSearchActivity;
import com.velsaren.widget.CleanableEditText;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The expert search, from its screen. */
@RunWith(RobolectricTestRunner.class)
public class SpecialistSearchTest extends ExpertsTest {

    SpecialistSearchActivity open() {
        SpecialistSearchActivity search = Robolectric.buildActivity(SpecialistSearchActivity.class).setup().get();
        StandIn.settle();
        return search;
    }

    static void search(SpecialistSearchActivity search, String text) {
        EditText input = ((CleanableEditText) search.findViewById(R.id.et_searchhint)).getEditText();
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.settle();
    }

    @Test
    public void findsExpertsByNameAndKeepsTheWordInHistory() {
        SpecialistSearchActivity search = open();
        // Before any search, lv_match lists the three entries loaded when the screen opens.
        assertEquals(3, ((ListView) search.findViewById(R.id.lv_match)).getAdapter().getCount());

        search(search, "盘口");

        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_resultexpert).getVisibility());
        ListView results = ((PullToRefreshListView) search.findViewById(R.id.psrv_resultexpert)).getRefreshableView();
        assertTrue(texts(results).contains("盘口侦探"));
        // The pull-to-refresh list's adapter counts its footer, so the footer is subtracted to
        // leave one result row.
        assertEquals(1, results.getAdapter().getCount() - results.getFooterViewsCount());
        SharedPreferences history = search.getSharedPreferences("history", 0);
        // The newest word is stored under Index_0 in the history preferences.
        assertEquals("盘口", history.getString("Index_0", null));
    }

    @Test
    public void refusesAnEmptySearchAndTellsWhenNothingIsFound() {
        SpecialistSearchActivity search = open();
        search(search, "");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // The refused search leaves the results panel hidden.
        assertEquals(View.GONE, search.findViewById(R.id.rl_resultexpert).getVisibility());

        search(search, "无此人");
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_searchhint).getVisibility());
    }
}
