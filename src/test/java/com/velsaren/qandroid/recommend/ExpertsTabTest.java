/*
 * Tests the experts tab of MainActivity. expertsTab opens the frame on tab 3 and lets the server
 * replies and delayed posts finish, and the tests then read what the tab shows through texts. The
 * checks cover the stats, the type grid and its links, the header guide and login link, a refresh
 * keeping section order, a stored reply without experts, a section's tabs, and the expert entry
 * for a user without the expert flag. BuyRecommendTest reuses expertsTab.
 */
package com.velsaren.qandroid.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.List;

/** The experts tab (MainActivity's tab 3): stats, type grid, sections, guide, header links. */
@RunWith(RobolectricTestRunner.class)
public class ExpertsTabTest extends ExpertsTest {

    /** The app's frame on its experts tab, its sections loaded. */
    static MainActivity expertsTab() {
        // Opened on its tab 3 as the app's links open it (indexTag).
        Intent intent = new Intent(app(), MainActivity.class).putExtra("indexTag", 3);
        // setup takes the activity through create, start and resume with the indexTag intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Settling, then two seconds of main-looper time, then settling again lets the first
        // replies arrive, the delayed work they post run, and the requests that work starts
        // finish.
        StandIn.settle();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIn.settle();
        return main;
    }

    /** The type of the grid whose title is given. */
    static View type(MainActivity main, String title) {
        // Walks the grid's direct children and returns the first whose texts hold the title; if
        // none matches, the test fails with the title as its message.
        ViewGroup grid = (ViewGroup) main.findViewById(R.id.type_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(title)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void showsStatsTypesAndSectionsAndOpensAType() {
        MainActivity main = expertsTab();
        List<String> shown = texts(main.findViewById(R.id.refresh_layout));
        assertTrue(shown.contains("1286  已订购"));
        assertTrue(shown.contains("上周命中率78%"));
        // All five type titles must appear somewhere under the refresh layout, in any order.
        assertTrue(shown.containsAll(java.util.Arrays.asList("解盘精选", "竞彩专家", "媒体名家", "草根英雄", "实战高手")));
        assertTrue(shown.contains("曼城主场稳胜"));
        // The grid's last row, its labels too, lies within what the grid draws.
        ViewGroup grid = (ViewGroup) main.findViewById(R.id.type_grid);
        // The last child's bottom must not pass the grid's height less its bottom padding, so no
        // row is clipped.
        assertTrue(grid.getChildAt(grid.getChildCount() - 1).getBottom() <= grid.getHeight() - grid.getPaddingBottom());

        type(main, "竞彩专家").performClick();
        Intent opened = started(main);
        // Tapping 竞彩专家 opens ExpertDataActivity with both ana_type and tab_type set to "1".
        assertEquals(".ui.fragment.recommend.ExpertDataActivity", opened.getComponent().getShortClassName());
        assertEquals("1", opened.getStringExtra("ana_type"));
        assertEquals("1", opened.getStringExtra("tab_type"));
        type(main, "解盘精选").performClick();
        // started takes each started intent off the queue, so this reads the one that 解盘精选 opened.
        assertEquals("1", started(main).getStringExtra("srv_cd"));
    }

    @Test
    public void guidesOnceAndSendsToLoginFromTheHeader() {
        MainActivity main = expertsTab();
        View one = main.findViewById(R.id.header_guide_image_one);
        // The guide's first image shows on open; three clicks step through its three images.
        assertEquals(View.VISIBLE, one.getVisibility());
        one.performClick();
        main.findViewById(R.id.header_guide_image_two).performClick();
        main.findViewById(R.id.header_guide_image_three).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.header_guide_image_three).getVisibility());
        // Finishing the guide stores recommend_guid as "1" in the config cache.
        assertEquals("1", com.velsaren.qandroid.conf.Config.getConfigCache(false, "recommend_guid"));

        main.findViewById(R.id.header_recommend_layout).performClick();
        // No one is signed in, so the header's recommend link goes to login.
        assertEquals(".ui.activity.login.LoginIndexActivity", startedClass(main));
    }

    @Test
    public void aRefreshKeepsTheSectionsInTheirOrder() {
        MainActivity main = expertsTab();
        List<String> before = texts(main.findViewById(R.id.refresh_layout));
        // Calls onRefresh on every ExpertRecommendFragment the manager holds, as a pull on the
        // refresh layout would.
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.velsaren.qandroid.ui.fragment.recommend.ExpertRecommendFragment) {
                ((com.velsaren.qandroid.ui.fragment.recommend.ExpertRecommendFragment) tab).onRefresh();
            }
        }
        StandIn.settle();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIn.settle();
        List<String> after = texts(main.findViewById(R.id.refresh_layout));
        // Only the relative order of two sections is compared: both lists must agree on whether
        // 草根英雄 comes before 实战高手.
        assertEquals(before.indexOf("草根英雄") < before.indexOf("实战高手"), after.indexOf("草根英雄") < after.indexOf("实战高手"));
    }

    @Test
    public void opensAfterAStoredReplyWithoutExperts() {
        // What the tab stores for its media section when the server's reply has an empty expert block.
        com.velsaren.qandroid.conf.Config.putConfigCache(true, "rec_home_7", "{\"qry_media_expert\":{}}");
        // The tab opens over this cached reply and must still show its media section's title.
        MainActivity main = expertsTab();
        assertTrue(texts(main.findViewById(R.id.refresh_layout)).contains("媒体名家"));
    }

    @Test
    public void aSectionTabShowsTheExpertsOfItsType() {
        MainActivity main = expertsTab();
        View tab = main.findViewById(R.id.ctv_tab2);
        assertEquals("报刊名记", ((android.widget.TextView) tab).getText().toString());
        View section = tab;
        // Climbs from the tab to the nearest ancestor that holds vp_content, which is the section
        // the tab belongs to.
        while (section.findViewById(R.id.vp_content) == null) {
            section = (View) section.getParent();
        }
        tab.performClick();
        StandIn.settle();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.settle();
        ViewGroup pages = (ViewGroup) section.findViewById(R.id.vp_content);
        // Counts the pages whose grid holds more than its single "more" cell, that is the pages
        // that list experts.
        int shown = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Each grid ends with its "more" cell.
            if (((android.widget.GridView) pages.getChildAt(i).findViewById(R.id.nList)).getAdapter().getCount() > 1) {
                shown++;
            }
        }
        // Two pages show experts after the switch to 报刊名记.
        assertEquals(2, shown);
    }

    @Test
    public void theExpertEntryOffersTheApplicationWhenTheUserInfoHasNoExpertFlag() {
        signIn("13800000341", 0);
        // The user info is replaced only after the tab has opened, so the entry reads the stored
        // info at click time.
        MainActivity main = expertsTab();
        // a stored user whose answer carried no is_expert
        com.velsaren.qandroid.conf.Config.setUserInfo(app(), new com.velsaren.qandroid.json.JSON("{\"nick_name\":\"球迷\"}"));
        // With no is_expert in the stored info, the medium entry shows the application offer.
        main.findViewById(R.id.header_medium_layout).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您还不是专家，申请认证后即可发布推荐"));
    }
}
