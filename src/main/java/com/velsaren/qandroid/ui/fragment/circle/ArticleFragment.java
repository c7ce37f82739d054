/*
 * Shows a user's notes in a pull-to-refresh list, paged from the qry_notes endpoint. initViews
 * wires the list, adapter and listeners and reads the user number from the host activity's intent,
 * and initData, run on first show, requests page 1. A pull-down refresh also requests page 1, but
 * sets isRefreshing so the reply replaces the list; reaching the last item requests the page index
 * the server last returned and appends to the list. Both the reply path and the error path end the
 * refresh, remove the footer and show an empty view when nothing is listed.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ArticleNoteResponse;
import com.velsaren.qandroid.io.http.response.HomePagerInfoNoteResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleFragment extends BaseFragment2
  implements View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>
{
  private ImageButton backButton;
  private HotNoteAdapter noteAdapter;
  /**
   * The adapter is built on this list, and setNotes receives it again after each reply.
   */
  private List<HomePagerInfoNoteResponse.HomeInfo.NoteResponse> notes = new ArrayList();
  /**
   * Holds the next page to ask for, as text. It starts at 1 and is overwritten by the server's
   * page_index; 0 means there are no more pages.
   */
  private String pageIndex = "1";
  private TextView titleView;
  private String userNo;
  /**
   * Set true by a pull-down refresh and false by initData and load-more, so it decides whether the
   * next reply replaces or extends notes.
   */
  private boolean isRefreshing = false;

  protected final void onResponse(Object result)
  {
    ArticleNoteResponse response = (ArticleNoteResponse)result;
    resetRefresh();
    removeFooter();
    if ((response != null) && (response.qry_notes != null) && (response.qry_notes.data != null))
    {
      // The page index is only replaced by a non-empty server value; "0" marks the last page for
      // onLastItemVisible().
      if (!StringUtil.isEmpty(response.qry_notes.page_index))
        this.pageIndex = response.qry_notes.page_index;
      // Example: after a refresh, a page-1 reply of 10 notes leaves exactly those 10 in the list;
      // after a load-more, the same reply adds them to the notes already shown.
      if (this.isRefreshing)
      {
        this.notes.clear();
        this.notes.addAll(response.qry_notes.data);
      }
      else
      {
        this.notes.addAll(response.qry_notes.data);
      }
      this.noteAdapter.setNotes(this.notes);
      if ((this.noteAdapter != null) && (this.noteAdapter.getCount() == 0) && (this.refreshListView != null) && (this.activity != null))
        this.refreshListView.setEmptyView(getEmptyView());
      return;
    }
    // When there is no note data, the page index may still advance, and the empty view is set
    // however many notes are already listed.
    if ((response != null) && (response.qry_notes != null) && (!StringUtil.isEmpty(response.qry_notes.page_index)))
      this.pageIndex = response.qry_notes.page_index;
    if (this.activity != null)
      this.refreshListView.setEmptyView(getEmptyView());
  }

  public final void initViews()
  {
    this.backButton = ((ImageButton)findView(R.id.back));
    this.titleView = ((TextView)findView(R.id.backTv));
    this.refreshListView = ((PullToRefreshListView)findView(R.id.listView));
    this.refreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
    this.refreshListView.bindActivity(this.activity);
    this.noteAdapter = new HotNoteAdapter(this.activity, this.notes);
    if (this.refreshListView != null)
      this.refreshListView.prepareLoading(this.activity);
    this.refreshListView.setAdapter(this.noteAdapter);
    this.refreshListView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener<ListView>)this);
    this.refreshListView.setOnLastItemVisibleListener((PullToRefreshBase.OnLastItemVisibleListener)this);
    this.backButton.setOnClickListener(this);
    this.titleView.setOnClickListener(this);
    // userNo is read only here, so loadNotes must not run before initViews; otherwise the request
    // carries the text null.
    this.userNo = getActivity().getIntent().getStringExtra("user_no");
  }

  public final void initData()
  {
    this.isRefreshing = false;
    loadNotes("1");
  }

  public final void onFirstShow()
  {
    initData();
  }

  public final int getLayoutId()
  {
    return R.layout.article_frag;
  }

  private void loadNotes(String page)
  {
    HashMap params = new HashMap();
    params.put("user_no", "" + this.userNo);
    params.put("page_index", page);
    // Page size and note type are both fixed at 10.
    params.put("page_size", Integer.valueOf(10));
    params.put("note_type", Integer.valueOf(10));
    OkHttpClientManager.getAsyn("/app-web/api/note/qry_notes", params, this.callback, ArticleNoteResponse.class);
  }

  protected final boolean onLoadError(Exception exception)
  {
    resetRefresh();
    removeFooter();
    if ((this.noteAdapter != null) && (this.noteAdapter.getCount() == 0) && (this.refreshListView != null) && (this.activity != null))
      this.refreshListView.setEmptyView(getEmptyView());
    return false;
  }

  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    switch (view.getId())
    {
    case R.id.back:
    case R.id.backTv:
      this.activity.finish();
      break;
    default:
      break;
    }
    NBSEventTraceEngine.onClickEventExit();
  }

  public final void onLastItemVisible()
  {
    this.isRefreshing = false;
    // Example: if the last reply set pageIndex to 3, reaching the end shows the load-more footer
    // and requests page 3. Once pageIndex is 0, the footer is hidden and nothing is requested.
    if ("0".equals(this.pageIndex))
    {
      if (this.refreshListView != null)
        this.refreshListView.showLoadMore(false);
      return;
    }
    if (this.refreshListView != null)
      this.refreshListView.showLoadMore(true);
    loadNotes(this.pageIndex);
  }

  public final void onRefresh(PullToRefreshBase<ListView> refreshView)
  {
    this.isRefreshing = true;
    loadNotes("1");
  }

  private void resetRefresh()
  {
    if (this.refreshListView != null)
    {
      this.refreshListView.onRefreshComplete();
      this.refreshListView.hideFooterView();
    }
  }

  /**
   * Removes the list's current empty view from its children before a reply or error may set one
   * again.
   */
  private void removeFooter()
  {
    if (this.refreshListView != null)
      this.refreshListView.removeView(this.refreshListView.getEmptyView());
  }
}
