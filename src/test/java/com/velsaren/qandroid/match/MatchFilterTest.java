/*
 * Drives MatchFilterActivity under Robolectric and checks which leagues it lists and what it
 * returns. The open helper builds the screen from an intent with empty ids, index 0, day offset
 * "0" and an optional "saishi" key. The tab helper clicks a strip title, shownPage reads the
 * fragment whose user-visible hint is set, and confirm clicks the count view and returns the OK
 * result intent. Each test opens the screen, checks league names, changes the selection with the
 * reverse or all view, then reads "ids" and "saishi" from the result. StandIn.settle is called
 * after each step that opens or switches a page, before any text is read.
 */
package com.velsaren.qandroid.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.fragment.newmatch.filter.MatchFilterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The league filter lists the leagues of the tab it opens on or switches to, and returns the
 * leagues chosen on its visible tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchFilterTest {
    /**
     * Set by open; every helper below reads it, so open must run first in each test.
     */
    Activity filter;

    @Before
    public void begin() {
        // MatchTests.start clears hosts, the token, sign-in, the favourites list and StandIn
        // before each test, so nothing from another test carries over.
        MatchTests.start();
    }

    /**
     * A null saishi leaves the "saishi" extra out of the intent; the other three extras are the
     * same for every call.
     */
    void open(String saishi) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MatchFilterActivity.class)
                .putExtra("ids", "").putExtra("current_index", 0).putExtra("match_diff_day", "0");
        if (saishi != null) {
            intent.putExtra("saishi", saishi);
        }
        // Only create runs here; the rest of the lifecycle waits until after the settle below.
        ActivityController<MatchFilterActivity> screen = Robolectric.buildActivity(MatchFilterActivity.class, intent).create();
        StandIn.settle(); // the opening tab's leagues answer before the first layout attaches its page
        // A second settle follows once the screen is visible, before any test reads it.
        filter = screen.start().postCreate(null).resume().visible().get();
        StandIn.settle();
    }

    /**
     * Each strip child is cast to TextView, and every child whose text equals title exactly is
     * clicked; if none matches, nothing is clicked but the settle still runs.
     */
    void tab(String title) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) filter.findViewById(R.id.filter_indicator)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (title.equals(((TextView) strip.getChildAt(i)).getText().toString())) {
                strip.getChildAt(i).performClick();
            }
        }
        StandIn.settle();
    }

    /** The texts of the page shown (the pager's primary fragment). */
    String shownPage() {
        // Returns the first fragment with its user-visible hint set; with none, the empty string,
        // so a contains check on it fails instead of throwing.
        for (Fragment page : ((FragmentActivity) filter).getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                return MatchTests.text(page.getView());
            }
        }
        return "";
    }

    Intent confirm() {
        // The count view acts as the confirm button; the result code must be RESULT_OK before the
        // result intent is handed back.
        filter.findViewById(R.id.count).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        return shadowOf(filter).getResultIntent();
    }

    @Test
    public void allLeaguesAreListedAndSelectNoneThenConfirmReturnsNoIds() {
        open(null);
        String shown = shownPage();
        assertTrue(shown, shown.contains("英超") && shown.contains("中超") && shown.contains("德甲"));
        // The test expects reverse to leave nothing chosen here: both extras come back as empty
        // strings, not null.
        filter.findViewById(R.id.reverse).performClick();
        Intent result = confirm();
        assertEquals("", result.getStringExtra("ids"));
        assertEquals("", result.getStringExtra("saishi"));
    }

    @Test
    public void theHotTabListsItsLeaguesAndReturnsItsKeyWithTheCheckedOnes() {
        open(null);
        tab("热门");
        String shown = shownPage();
        // The hot tab lists "英超" but not "中超", while the opening page listed both.
        assertTrue(shown, shown.contains("英超") && !shown.contains("中超"));
        // The all view checks every league of the visible tab. "ids" is only required to contain
        // "36", so other ids may be present as well, and "saishi" carries the tab's key "is_hot".
        filter.findViewById(R.id.all).performClick();
        Intent result = confirm();
        assertEquals("is_hot", result.getStringExtra("saishi"));
        assertTrue(result.getStringExtra("ids"), result.getStringExtra("ids").contains("36"));
    }
}
