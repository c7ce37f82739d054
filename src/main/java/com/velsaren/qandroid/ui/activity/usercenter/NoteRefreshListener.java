/*
 * Pull-to-refresh handler for NoteFragment that empties the note list and then loads page 1.
 * Clearing the list first keeps old notes from mixing with the fresh first page.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.widget.ListView;

import com.velsaren.widget.pulltorefresh.PullToRefreshBase;

final class NoteRefreshListener
        implements PullToRefreshBase.OnRefreshListener<ListView>
{
  private NoteFragment fragment;

  NoteRefreshListener(NoteFragment noteFragment)
  {
    this.fragment = noteFragment;
  }

  @Override
  public final void onRefresh(PullToRefreshBase<ListView> refreshView)
  {
    this.fragment.noteList.clear();
    NoteFragment.loadPage(this.fragment, 1);
  }
}
