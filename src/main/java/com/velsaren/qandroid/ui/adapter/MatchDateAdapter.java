/*
 * Feeds a sectioned list in which each section is a date string and its rows are that date's
 * matches. The dates list fixes the section order, and matchesByDate supplies the rows for each
 * date key. Both are filled in updateData and read by index in getSectionCount,
 * getCountForSection, getChildItem and getChildView. Every date in dates needs an entry in the
 * map, or the lookups receive null and the size and get calls throw. Rows are drawn by
 * MatchRowHolder, and headers by DateHeaderHolder.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchRowHolder;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.widget.SectionedAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按日期分组赛事 Section Adapter.
 * 
 */
public final class MatchDateAdapter extends SectionedAdapter {

  /** 数据. */
  private Map<String, List<MatchData>> matchesByDate = new HashMap<String, List<MatchData>>();
  /** 日期. */
  private List<String> dates = new ArrayList<String>();
  /** 上下文对象. */
  private Context context;
  /** 文字长度. */
  private int textWidth;
  /** 最近一次设置数据的时间. */
  private long lastUpdated;
  /**
   * 页面模式.
   */
  private int mode = 0;
  /** 赛事类型. */
  private int matchType;

  /**
   * 构造.
   * 
   * @param context
   *          上下文对象
   * @param dates
   *          日期
   * @param data
   *          总数据
   * @param matchType
   *          赛事类型
   */
  public MatchDateAdapter(final Context context,
  final List<String> dates, final Map<String, List<MatchData>> data,
  final int matchType) {
    this.context = context;
    // Measures one character at size 16; when the measurement gives 0, a width of 45 is used
    // instead.
    this.textWidth = AndroidUtil.getTextWidth(context, "我", 16);
    if (textWidth == 0) {
      this.textWidth = 45;
    }
    this.matchType = matchType;
    updateData(dates, data);
  }

  /**
   * 设置当前模式.
   * 
   * @param pageMode
   *          the new mode
   */
  public void setMode(final int pageMode) {
    // No redraw is triggered, and mode reaches only the holders created afterwards in
    // getChildView, so rows that already exist keep the mode they were built with.
    this.mode = pageMode;
  }

  /**
   * 刷新数据.
   * 
   * @param dates
   *          日期
   * @param data
   *          数据
   */
  public void updateData(final List<String> dates,
  final Map<String, List<MatchData>> data) {
    // If either argument is null, the previous dates, matches and timestamp are all kept.
    if (dates != null && data != null) {
      this.dates.clear();
      this.matchesByDate.clear();
      // The dates list and the map's entries are copied, but each per-date match list is still the
      // caller's own object.
      this.dates.addAll(dates);
      matchesByDate.putAll(data);
      // This timestamp is handed to every holder as the reference time for binding; no redraw is
      // requested here.
      this.lastUpdated = System.currentTimeMillis();
    }
  }

  @Override
  public Object getChildItem(final int section, final int position) {
    // Resolves the section index to its date key first, then picks the match inside that date's
    // list.
    return matchesByDate.get(dates.get(section)).get(position);
  }

  @Override
  public int getSectionCount() {
    return dates.size();
  }

  @Override
  public int getCountForSection(final int section) {
    return matchesByDate.get(dates.get(section)).size();
  }

  @Override
  public View getChildView(final int section, final int position,
  final View convertView, final ViewGroup parent) {
    MatchRowHolder holder = null;
    View itemView;
    if (convertView == null) {
      final LayoutInflater inflater = LayoutInflater.from(context);
      itemView = inflater.inflate(R.layout.match_list_item4, null);
      // The holder gets mode, matchType and lastUpdated once at creation, and later binds get the
      // current lastUpdated again.
      holder = new MatchRowHolder(context, mode, matchType, lastUpdated);
      holder.bindViews(itemView);
      itemView.setTag(holder);
    }
    else {
      itemView = convertView;
      holder = (MatchRowHolder) itemView.getTag();
    }
    List<MatchData> list = matchesByDate.get(dates.get(section));
    // bindMatch receives the whole list for the date plus the position, not a single match.
    holder.bindMatch(list, position, lastUpdated);
    holder.showFirstDivider();
    return itemView;
  }

  @Override
  public View getSectionView(final int section, final View convertView,
  final ViewGroup parent) {
    DateHeaderHolder holder;
    View view = convertView;
    if (view == null) {
      final LayoutInflater inflater = LayoutInflater.from(context);
      view = inflater.inflate(R.layout.match_list_date_section, null);
      holder = new DateHeaderHolder();
      holder.dateHeaderText = (TextView) view.findViewById(R.id.match_list_section_date_text);
      view.setTag(holder);
    }
    else {
      holder = (DateHeaderHolder) view.getTag();
    }
    String date = dates.get(section);
    String dayOfWeek = DateUtil.getDayOfWeek(date);
    // For a date D, the header reads "(" + day of week + ")" followed by two spaces and D.
    holder.dateHeaderText.setText("(" + dayOfWeek + ")  " + date);
    return view;
  }

  /**
   * 日期头布局.
   */
  static final class DateHeaderHolder {
    /** 日期. */
    TextView dateHeaderText;
  }
}
