/*
 * Robolectric tests of the expert data screens, built on ExpertsTest for app(), texts and signIn.
 * ExpertDataActivity shows the tabs and lists chosen by its ana_type, tab_type and title extras. A
 * reload that overlaps a scroll to the end leaves the row count unchanged.
 * JingCaiOrMediumActivivity lists experts and follows the first one after a sign-in.
 */
package com.velsaren.qandroid.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertDataActivity;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertDataFragment;
import com.velsaren.qandroid.ui.fragment.recommend.JingCaiOrMediumActivivity;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The expert data lists (in tabs or alone) and the 竞彩/媒体 expert list with its follow. */
@RunWith(RobolectricTestRunner.class)
public class ExpertDataTest extends ExpertsTest {

    @Test
    public void showsTheDataListsInTheirTabs() {
        Intent intent = new Intent(app(), ExpertDataActivity.class).putExtra("ana_type", "1").putExtra("tab_type", "1").putExtra("title", "竞彩专家");
        ExpertDataActivity data = Robolectric.buildActivity(ExpertDataActivity.class, intent).setup().get();
        StandIn.settle();
        // The tab strip for ana_type 1 and tab_type 1 must name all three data kinds.
        assertTrue(texts(data.findViewById(R.id.tabStrip)).containsAll(java.util.Arrays.asList("竞彩单关", "亚盘", "大小球")));
        ListView first = ((PullToRefreshListView) data.findViewById(R.id.viewPager).findViewById(R.id.list)).getRefreshableView();
        assertTrue(texts(first).contains("足球名嘴"));
    }

    @Test
    public void aScrollToTheEndWhileTheListReloadsDoesNotDoubleIt() {
        Intent intent = new Intent(app(), ExpertDataActivity.class).putExtra("ana_type", "1").putExtra("tab_type", "0").putExtra("title", "名家");
        ExpertDataActivity data = Robolectric.buildActivity(ExpertDataActivity.class, intent).setup().get();
        StandIn.settle();
        PullToRefreshListView list = (PullToRefreshListView) data.findViewById(R.id.list);
        int rows = list.getRefreshableView().getAdapter().getCount();
        ((ExpertDataFragment) data.getSupportFragmentManager().findFragmentById(R.id.content_container)).loadData();
        // First visible 0, visible count rows and total rows, so the last row is in view.
        list.onScroll(list.getRefreshableView(), 0, rows, rows);
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        StandIn.settle();
        assertEquals(rows, list.getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void listsTheExpertsAndFollowsOne() {
        signIn("13800000001", 0);
        Intent intent = new Intent(app(), JingCaiOrMediumActivivity.class).putExtra("ana_type", "1").putExtra("title", "媒体名家");
        JingCaiOrMediumActivivity list = Robolectric.buildActivity(JingCaiOrMediumActivivity.class, intent).setup().get();
        StandIn.settle();
        ListView experts = ((PullToRefreshListView) list.findViewById(R.id.list)).getRefreshableView();
        assertTrue(texts(experts).contains("盘口侦探"));
        assertTrue(texts(experts).contains("5连红"));
        // getChildAt counts laid-out rows from the top, so the header count is skipped to reach
        // the first expert's follow button.
        View follow = experts.getChildAt(experts.getHeaderViewsCount()).findViewById(R.id.tv_follow);
        follow.performClick();
        StandIn.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(experts).contains("已关注"));
    }
}
