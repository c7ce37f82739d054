/*
 * Click listener for one search-result row: it remembers the row's position and forwards it to the
 * adapter's ItemSelectListener, if one is set.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.view.View;

final class ItemClickHandler implements View.OnClickListener
{
    private int position;
    private SearchResultAdapter adapter;

    ItemClickHandler(SearchResultAdapter searchresultadapter, int i)
    {
        adapter = searchresultadapter;
        position = i;
    }

    public final void onClick(View view)
    {
        if (adapter.listener != null)
        {
            adapter.listener.onItemSelect(position);
        }
    }
}
