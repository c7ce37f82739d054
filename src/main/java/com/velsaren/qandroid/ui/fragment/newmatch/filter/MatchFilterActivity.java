/*
 * Hosts a four-tab league filter: the first tab is a letter-grouped MatchAllFilterFragment and the
 * other three are MatchFilterFragment grids, each querying leagues under its own filter key.
 * initData reads the earlier selection from the Intent, opens the matching tab and loads it.
 * FilterPageListener loads every other tab the first time it is selected, which tabLoaded records,
 * and keeps currentTab and currentIndex in step with the visible page. The two toggles check or
 * uncheck all leagues in the current tab, and the fragments call setLeftChecked and
 * setRightChecked back to mirror their state. The confirm button returns the current tab's checked
 * ids and filter key as the result.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.filter;

import com.velsaren.qandroid.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.MyViewPager;
import com.velsaren.widget.tab.CategoryTabStrip;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MatchFilterActivity extends BaseActivity
        implements android.view.View.OnClickListener, TraceFieldInterface
{

    private RelativeLayout backLayout;
    private CategoryTabStrip tabStrip;
    private MyViewPager viewPager;
    private CommonFragmentAdapter pagerAdapter;
    private CheckedTextView leftToggle;
    private CheckedTextView rightToggle;
    private String tabTitles[];
    /**
     * Package-visible so FilterPageListener can configure and load each tab.
     */
    Fragment tabFragments[];
    String matchDiffDay;
    /**
     * One flag per tab, indexed like tabFragments; a tab is loaded at most once while the activity
     * lives.
     */
    boolean tabLoaded[] = {
        false, false, false, false
    };
    /**
     * Filter key of the selected tab: "", "is_hot", "is_jc" or "is_analysis" for tabs 0 to 3.
     */
    String currentTab = "";
    int currentIndex = 0;
    private String matchIds = "";
    private TextView confirmButton;
    private RelativeLayout normalLayout;
    private RelativeLayout recommendLayout;
    /**
     * Read from the Intent's "isRecommend" extra and defaults to false.
     */
    private boolean isRecommend;

    @Override
    public void initView()
    {
        backLayout = (RelativeLayout)findViewById(R.id.rl_parent);
        tabStrip = (CategoryTabStrip)findViewById(R.id.filter_indicator);
        viewPager = (MyViewPager)findViewById(R.id.filter_viewPager);
        leftToggle = (CheckedTextView)findViewById(R.id.all);
        rightToggle = (CheckedTextView)findViewById(R.id.reverse);
        confirmButton = (TextView)findViewById(R.id.count);
        normalLayout = (RelativeLayout)findViewById(R.id.layout1);
        recommendLayout = (RelativeLayout)findViewById(R.id.layout3);
        isRecommend = getIntent().getBooleanExtra("isRecommend", false);
        // 8 and 0 are View.GONE and View.VISIBLE, so only one of the two layouts shows.
        normalLayout.setVisibility(isRecommend ? 8 : 0);
        recommendLayout.setVisibility(isRecommend ? 0 : 8);
        // The order of fragments must match tabTitles and the index-to-key mapping in initData and
        // FilterPageListener.
        tabFragments = (new Fragment[] {
                new MatchAllFilterFragment(), new MatchFilterFragment(), new MatchFilterFragment(), new MatchFilterFragment()
        });
        tabTitles = (new String[] {
                "\u5168\u90E8", "\u70ED\u95E8", "\u7ADE\u5F69", "\u89E3\u76D8"
        });
        pagerAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), tabTitles, tabFragments);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 keeps every tab's fragment attached, so a tab loaded once
        // is not rebuilt empty when the user switches away and back.
        viewPager.setOffscreenPageLimit(4);
        tabStrip.setViewPager(viewPager);
        getWindowManager().getDefaultDisplay().getWidth();
        confirmButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        leftToggle.setOnClickListener(this);
        rightToggle.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        setStartAnima(false);
        setFinishAnima(false);
        // Page changes reach FilterPageListener through the tab strip.
        tabStrip.setOnPageChangeListener(new FilterPageListener(this));
    }

    @Override
    public void initData()
    {
        // getStringExtra returns null when an extra is absent, so matchIds and matchDiffDay can be
        // null here.
        matchIds = getIntent().getStringExtra("ids");
        matchDiffDay = getIntent().getStringExtra("match_diff_day");
        // The "saishi" extra replaces the default key only when it is non-empty.
        if(!StringUtil.isEmpty(getIntent().getStringExtra("saishi")))
            currentTab = getIntent().getStringExtra("saishi");
        // Any key not matched here, "is_analysis" included, selects tab 3; for example "is_jc"
        // selects tab 2.
        if("".equals(currentTab))
            currentIndex = 0;
        else
        if("is_hot".equals(currentTab))
            currentIndex = 1;
        else
        if("is_jc".equals(currentTab))
            currentIndex = 2;
        else
            currentIndex = 3;
        // Marking the tab loaded before setCurrentItem means a page-selected callback for this
        // index does not request a second load.
        tabLoaded[currentIndex] = true;
        viewPager.setCurrentItem(currentIndex);
        // Only this first load passes matchIds, so tabs loaded later by FilterPageListener start
        // without the earlier selection.
        if(tabFragments[currentIndex] instanceof MatchAllFilterFragment)
        {
            ((MatchAllFilterFragment)tabFragments[currentIndex]).setFilterKey(currentTab);
            ((MatchAllFilterFragment)tabFragments[currentIndex]).setSelectedIds(matchIds);
            ((MatchAllFilterFragment)tabFragments[currentIndex]).setMatchDiffDay(matchDiffDay);
            ((MatchAllFilterFragment)tabFragments[currentIndex]).loadLeagues();
            return;
        }
        if(tabFragments[currentIndex] instanceof MatchFilterFragment)
        {
            ((MatchFilterFragment)tabFragments[currentIndex]).setFilterKey(currentTab);
            ((MatchFilterFragment)tabFragments[currentIndex]).setSelectedIds(matchIds);
            ((MatchFilterFragment)tabFragments[currentIndex]).setMatchDiffDay(matchDiffDay);
            ((MatchFilterFragment)tabFragments[currentIndex]).loadLeagues();
            return;
        } else
        {
            return;
        }
    }

    @Override
    public void onSuccess(HttpAction action, JSON json)
    {
    }

    @Override
    public Integer getLayout()
    {
        return R.layout.activity_match_filter;
    }

    @Override
    public void onClick(View v){
        // Tracing enter and exit wrap the whole switch, and no case returns early, so the exit
        // call runs after every click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            // Tapping the outer layout closes the screen without setting a result.
            case R.id.rl_parent:
                finish();
                break;
            case R.id.all:
                leftToggle.setChecked(true);
                rightToggle.setChecked(false);
                // If the current tab's adapter does not exist yet, only the toggles change.
                if((tabFragments[currentIndex] instanceof MatchAllFilterFragment) && ((MatchAllFilterFragment)tabFragments[currentIndex]).getLeagueAdapter() != null){
                    ((MatchAllFilterFragment)tabFragments[currentIndex]).getLeagueAdapter().checkAll();
                }else if((tabFragments[currentIndex] instanceof MatchFilterFragment) && ((MatchFilterFragment)tabFragments[currentIndex]).getGridAdapter() != null){
                    ((MatchFilterFragment)tabFragments[currentIndex]).getGridAdapter().checkAll();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.count:
                Intent intent = new Intent();
                String ids = "";
                // ids stays "" when the current tab has no adapter yet.
                if(tabFragments[currentIndex] instanceof MatchAllFilterFragment){
                    if(((MatchAllFilterFragment)tabFragments[currentIndex]).getLeagueAdapter() != null)
                        ids = ((MatchAllFilterFragment)tabFragments[currentIndex]).getLeagueAdapter().getCheckedIds();
                }else if((tabFragments[currentIndex] instanceof MatchFilterFragment) && ((MatchFilterFragment)tabFragments[currentIndex]).getGridAdapter() != null)
                    ids = ((MatchFilterFragment)tabFragments[currentIndex]).getGridAdapter().getCheckedIds();
                intent.putExtra("ids", ids);
                // The tab's key goes back under "saishi", the same extra that initData reads to
                // choose the opening tab.
                intent.putExtra("saishi", currentTab);
                // -1 is Activity.RESULT_OK.
                setResult(-1, intent);
                finish();
                break;
            // Mirrors the "all" case: it checks the right toggle and unchecks every league in the
            // current tab.
            case R.id.reverse:
                leftToggle.setChecked(false);
                rightToggle.setChecked(true);
                if((tabFragments[currentIndex] instanceof MatchAllFilterFragment) && ((MatchAllFilterFragment)tabFragments[currentIndex]).getLeagueAdapter() != null){
                    ((MatchAllFilterFragment)tabFragments[currentIndex]).getLeagueAdapter().uncheckAll();
                }else if((tabFragments[currentIndex] instanceof MatchFilterFragment) && ((MatchFilterFragment)tabFragments[currentIndex]).getGridAdapter() != null){
                    ((MatchFilterFragment)tabFragments[currentIndex]).getGridAdapter().uncheckAll();
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Passing true also clears the right toggle, so at most one is checked; passing false leaves
     * the right toggle as it is.
     */
    public final void setLeftChecked(boolean flag)
    {
        leftToggle.setChecked(flag);
        if(flag)
            rightToggle.setChecked(!flag);
    }

    /**
     * Passing true also clears the left toggle; passing false leaves it as it is.
     */
    public final void setRightChecked(boolean flag)
    {
        rightToggle.setChecked(flag);
        if(flag)
            leftToggle.setChecked(!flag);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Called after super.finish, it turns off the closing transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPostCreate(Bundle paramBundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(paramBundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    /**
     * Each lifecycle override reports the event to the tracing agent under the class's simple name
     * and then delegates to super.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

    /**
     * Static so it holds only the activity reference it is given, and it updates the activity's
     * package-visible state directly.
     */
    static final class FilterPageListener
            implements ViewPager.OnPageChangeListener
    {

        private MatchFilterActivity activity;

        FilterPageListener(MatchFilterActivity activity)
        {
            this.activity = activity;
        }

        // page selected: switch the filter key and load the tab the first time it is shown
        @Override
        public final void onPageSelected(int i)
        {
            // The pager has four pages, so i runs from 0 to 3; these keys must match those that
            // initData maps back to indexes.
            switch(i)
            {
            default:
                break;

            case 0:
                activity.currentTab = "";
                break;

            case 1:
                activity.currentTab = "is_hot";
                break;

            case 2:
                activity.currentTab = "is_jc";
                break;

            case 3:
                activity.currentTab = "is_analysis";
                break;
            }
            activity.currentIndex = i;
            // A first visit passes the tab's key and the day offset, then marks the tab loaded so
            // returning to it keeps its current checks.
            if(!activity.tabLoaded[i])
                if(activity.tabFragments[i] instanceof MatchAllFilterFragment)
                {
                    ((MatchAllFilterFragment)activity.tabFragments[i]).setFilterKey(activity.currentTab);
                    ((MatchAllFilterFragment)activity.tabFragments[i]).setMatchDiffDay(activity.matchDiffDay);
                    ((MatchAllFilterFragment)activity.tabFragments[i]).loadLeagues();
                    activity.tabLoaded[i] = true;
                } else
                if(activity.tabFragments[i] instanceof MatchFilterFragment)
                {
                    ((MatchFilterFragment)activity.tabFragments[i]).setFilterKey(activity.currentTab);
                    ((MatchFilterFragment)activity.tabFragments[i]).setMatchDiffDay(activity.matchDiffDay);
                    ((MatchFilterFragment)activity.tabFragments[i]).loadLeagues();
                    activity.tabLoaded[i] = true;
                }
            // This runs on every selection so the toggles follow the newly shown tab; for the list
            // tab, before its response arrives, the toggles keep their previous state.
            if(activity.tabFragments[i] instanceof MatchAllFilterFragment)
                ((MatchAllFilterFragment)activity.tabFragments[i]).syncTabState();
            else
            if(activity.tabFragments[i] instanceof MatchFilterFragment)
                ((MatchFilterFragment)activity.tabFragments[i]).syncTabState();
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public final void onPageScrollStateChanged(int state)
        {
        }
    }
}
