/*
 * Scrolls the filter fragment's league list when the side bar reports a letter, using that
 * letter's index in the fragment's letters list as the list position.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.filter;

import com.velsaren.widget.sticky.SideBar;

final class LetterScrollListener
        implements SideBar.OnLetterChangedListener
{

    private MatchAllFilterFragment fragment;

    LetterScrollListener(MatchAllFilterFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onLetterChanged(String s)
    {
        int i = 0;
        while(true)
        {
            // a letter that is not in the list falls back to the first section
            if(i >= fragment.letters.size())
            {
                i = 0;
                break;
            }
            // s must not be null, and the match is exact and case-sensitive, so "a" does not match
            // "A".
            if(s.equals(fragment.letters.get(i)))
                break;
            i++;
        }
        // With an empty letters list the fallback index 0 fails this check, and nothing scrolls.
        if(i >= 0 && i < fragment.letters.size())
            fragment.leagueList.setSelectionFromTop(i, 0);
    }
}
