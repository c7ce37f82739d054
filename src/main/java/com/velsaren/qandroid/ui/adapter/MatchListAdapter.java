/*
 * Binds a flat match list and opens the detail screen for a clicked row. setData replaces the
 * items and resets startTime and lastRefreshSeconds, and RefreshTask reads both to decide when
 * rows need redrawing. With autoRefresh on, scheduleRefresh posts that task 10 seconds ahead on a
 * Handler, and the task reschedules itself. The public constructor passes false, so only the
 * private constructor can turn this on. getView binds each row through MatchRowHolder, giving it
 * the current filter and startTime.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchRowHolder;
import com.velsaren.qandroid.util.AndroidUtil;

import java.util.List;

/**
 * 赛事列表的Adapter.
 * 
 */
public final class MatchListAdapter extends BaseListAdapter<MatchData> implements
                                                                        AdapterView.OnItemClickListener {

    /**
     * Elapsed seconds since startTime at the last redraw made by RefreshTask; setData resets it to
     * 0.
     */
    public long lastRefreshSeconds;
  /**
   * Wall-clock milliseconds at the last setData; RefreshTask measures elapsed time from it and
   * every row is bound with it.
   */
  public long startTime;
  /**
   * 页面模式.
   */
  private int viewType = 0;

  /**
   * Page filter handed to each row holder through setPageType on every getView call.
   */
  private String filter = "";


  /** 文字长度. */
  private int textWidth;

  /** 是否需要定时更新. */
  private boolean autoRefresh;

  /**
   * Created with the no-argument constructor, so it posts to the looper of the thread that built
   * the adapter.
   */
  private Handler handler;

  /**
   * A single task instance, so removeCallbacks in scheduleRefresh can cancel the pending run.
   */
  private Runnable refreshTask = new RefreshTask(this);


  /**
   * 构造.
   * 
   * @param context
   *          上下文
   * @param data
   *          总数据
   * @param autoRefresh
   *          是否定时刷新列表
   */
  private MatchListAdapter(final Context context,
                           final List<MatchData> data,
                           final boolean autoRefresh,
                           final int viewType) {
    super(context);
    this.textWidth = AndroidUtil.getTextWidth(context, "我", 16);
    if (textWidth == 0) {
      this.textWidth = 45;
    }

    handler = new Handler();
    this.autoRefresh = autoRefresh;
    this.viewType = viewType;
    // setData runs last so that autoRefresh is already set when it decides whether to schedule.
    setData(data);
  }


  /**
   * Instantiates a new match list adapter.
   * 
   * @param context
   *          上下文对象
   * @param data
   *          总数据
   */
  public MatchListAdapter(final Context context, final List<MatchData> data, final int viewType) {
    this(context, data, false , viewType);
  }



  /**
   * 设置viewType.
   * 
   * @param viewType
   *          the new view type
   */
  public void setViewType(final int viewType) {
    // Only rows created afterwards pick up the new type, because viewType is passed to
    // MatchRowHolder when the holder is built.
    this.viewType = viewType;
  }

  public void setFilter(String filter) {
      this.filter = filter;
    }

  /**
   * 刷新数据.
   * 
   * @param data
   *          数据
   * 
   */
  public void setData(final List<MatchData> data) {
    // Null data leaves the items, the timing fields and any pending refresh untouched.
    if (data != null) {
      this.items.clear();
      this.items.addAll(data);
      startTime = System.currentTimeMillis();
      lastRefreshSeconds = 0;
      if (autoRefresh) {
        // 如果需要自动刷新
        this.scheduleRefresh();
      }
    }
  }

  /**
   * 启动定时刷新.
   */
  public void scheduleRefresh() {
    // The pending run is removed before posting, so repeated setData calls never leave more than
    // one refresh queued.
    handler.removeCallbacks(refreshTask);
    handler.postDelayed(refreshTask, 10_000L);
  }

  /*
   * (non-Javadoc)
   * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    MatchRowHolder holder ;
    View itemView;
    if (convertView == null) {
      itemView = inflater.inflate(R.layout.match_list_item4, null);
      holder = new MatchRowHolder(context, viewType,position);
      holder.bindViews(itemView);
      itemView.setTag(holder);
    }
    else {
      itemView = convertView;
      holder = (MatchRowHolder) itemView.getTag();
    }
    // The filter and the startTime are re-applied on every bind because a recycled holder may have
    // been built for another row.
    holder.setPageType(filter);
    holder.bindMatch(items, position, startTime);
    holder.showSecondDivider();
    return itemView;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The clicked position is shifted down by the list's header rows; clicks outside the range
    // are ignored.
    int index = position - ((ListView) parent).getHeaderViewsCount();
    // Example: with one header view, a click at list position 3 gives index 2, and a click on the
    // header gives -1 and is ignored.
    if (index >= 0 && index < getCount()) {
      // 判断数组越界
      Intent matchDetailIntent = new Intent(context, MatchDetailFragmentActivity.class);
      // The item's match_id and status_cd are passed as extras under exactly those keys.
      matchDetailIntent.putExtra("match_id", items.get(index).match_id);
      matchDetailIntent.putExtra("status_cd", items.get(index).status_cd);
      context.startActivity(matchDetailIntent);
    }
  }


}
