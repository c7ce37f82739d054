/*
 * Load-more handler for the note list in NoteFragment. A pageIndex of 0 hides the load-more
 * footer. Any other value shows the footer and requests that page, unless a load is already
 * running.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.widget.pulltorefresh.PullToRefreshBase;

final class NoteLoadMoreListener
  implements PullToRefreshBase.OnLoadMoreListener
{
  private NoteFragment fragment;
  
  NoteLoadMoreListener(NoteFragment noteFragment)
  {
    this.fragment = noteFragment;
  }
  
  @Override
  public final void onLoadMore()
  {
    if (this.fragment.pageIndex == 0)
    {
      if (this.fragment.refreshListView != null) {
        this.fragment.refreshListView.showLoadMore(false);
      }
    }
    else
    {
      if (this.fragment.refreshListView != null) {
        this.fragment.refreshListView.showLoadMore(true);
      }
      // The loading check keeps repeated load-more events from starting a second request while one
      // is already in progress.
      if (!this.fragment.loading) {
        NoteFragment.loadPage(this.fragment, this.fragment.pageIndex);
      }
    }
  }
}
