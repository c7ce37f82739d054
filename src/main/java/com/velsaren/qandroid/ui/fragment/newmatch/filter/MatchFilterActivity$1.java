package com.velsaren.qandroid.ui.fragment.newmatch.filter;

import android.support.v4.view.ViewPager;

/**
 * Page listener for the filter tabs; keeps currentTab and currentIndex in step with the visible
 * page.
 */
class MatchFilterActivity$1
        implements ViewPager.OnPageChangeListener
{

    private MatchFilterActivity activity;

    MatchFilterActivity$1(MatchFilterActivity activity)
    {
        this.activity = activity;
    }

    // page selected: switch the filter key and load the tab the first time it is shown
    @Override
    public final void a(int i)
    {
        // Pages outside 0 to 3 keep the previous key but still set currentIndex, which then
        // indexes the fixed four-entry arrays.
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
        // The selected ids are not passed here, so a tab first loaded by swiping starts with
        // nothing checked.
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
        // Runs on every page change so the toggles reflect the newly visible tab's adapter.
        if(activity.tabFragments[i] instanceof MatchAllFilterFragment)
            ((MatchAllFilterFragment)activity.tabFragments[i]).syncTabState();
        else
        if(activity.tabFragments[i] instanceof MatchFilterFragment)
            ((MatchFilterFragment)activity.tabFragments[i]).syncTabState();
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void b(int i)
    {
    }
}
