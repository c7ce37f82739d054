/*
 * Lists one market's odds changes, one JSON item per update, showing the update time and three
 * odds columns. Each column's *_chg value is parsed as an integer, and getKvResName turns that
 * number into a colour resource name. When even_odds is absent, the middle column shows
 * cap_type_name instead, so it holds either draw odds or a handicap line. All text colours are
 * reset at the start of getView before any column is coloured.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

/**
 * 赔率变化List Adapter.
 * 
 */
public final class OddsChangeAdapter extends BaseListAdapter<JSON> {




  /**
   * Instantiates a new odds change adapter.
   * 
   * @param context
   *          the context
   * @param pullListView
   *          the pull list view
   */
  public OddsChangeAdapter(final Context context, final PullToRefreshListView pullListView) {
    super(context);
  }

  /*
   * (non-Javadoc)
   * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    OddsChangeHolder holder = new OddsChangeHolder();
    JSON item = items.get(position);
    View result = convertView;
    if (result == null) {
      // A new row is inflated and its views looked up; a recycled row takes its holder from the
      // view tag.
      result = inflater.inflate(R.layout.odds_change_item, null);
      result.findViewById(R.id.matchlist_item_line);
      holder.dividerView = result.findViewById(R.id.match_row_divider);
      holder.updateTimeView = (TextView) result.findViewById(R.id.matchlist_item_cell_cap_text);
      holder.winOddsView = (TextView) result.findViewById(R.id.matchlist_item_cell_date_text);
      holder.evenOddsView = (TextView) result.findViewById(R.id.matchlist_item_cell_odds_text);
      holder.lostOddsView = (TextView) result.findViewById(R.id.matchlist_item_cell_result_text);
      result.setTag(holder);
    }
    else {
      holder = (OddsChangeHolder) result.getTag();
    }
    // The time column goes to gray_8c and the odds columns to gray_333, so only columns with a
    // present value get a change colour below.
    holder.updateTimeView.setTextColor(context.getResources().getColor(
        AppResource.getResouceId(context, "gray_8c", "color")));
    holder.winOddsView.setTextColor(context.getResources().getColor(
        AppResource.getResouceId(context, "gray_333", "color")));
    holder.evenOddsView.setTextColor(context.getResources().getColor(
        AppResource.getResouceId(context, "gray_333", "color")));
    holder.lostOddsView.setTextColor(context.getResources().getColor(
        AppResource.getResouceId(context, "gray_333", "color")));

    // Shown when the item is the last one: with 4 items, position 3 gives rowsLeft 1.
    int rowsLeft = items.size() - position;
    if (1 == rowsLeft) {
      holder.dividerView.setVisibility(View.VISIBLE);
    }
    if (item.get("update_time") != null) {
      // update_time is parsed as HTML, so any markup in it is rendered.
      holder.updateTimeView.setText(Html.fromHtml(item.get("update_time")));
    }

    if (item.get("win_odds") != null) {
      // A missing win_odds_chg keeps status 0, which maps to gray_333; a value of "2" gives
      // app_red.
      int kvStatus = 0;
      if (item.get("win_odds_chg") == null) {
      }
      else {
        // The *_chg value must be an integer string; any other text makes Integer.parseInt throw
        // NumberFormatException.
        kvStatus = Integer.parseInt(item.get("win_odds_chg"));
      }
      holder.winOddsView.setText(item.get("win_odds"));
      holder.winOddsView.setTextColor(context.getResources().getColor(
          AppResource.getResouceId(context, getKvResName(kvStatus), "color")));
    }
    if (item.get("even_odds") != null) {
      int kvStatus = 0;
      if (item.get("even_odds_chg") == null) {
      }
      else {
        kvStatus = Integer.parseInt(item.get("even_odds_chg"));
      }
      holder.evenOddsView.setText(item.get("even_odds"));
      holder.evenOddsView.setTextColor(context.getResources().getColor(
          AppResource.getResouceId(context, getKvResName(kvStatus), "color")));
    }
    else if (item.get("cap_type_name") != null) {
      // With no draw odds, the middle column shows the handicap type in plain gray_333.
      holder.evenOddsView.setText(item.get("cap_type_name"));
      holder.evenOddsView.setTextColor(context.getResources().getColor(
          AppResource.getResouceId(context, "gray_333", "color")));
    }
    if (item.get("lost_odds") != null) {
      int kvStatus = 0;
      if (item.get("lost_odds_chg") == null) {
      }
      else {
        kvStatus = Integer.parseInt(item.get("lost_odds_chg"));
      }
      holder.lostOddsView.setText(item.get("lost_odds"));
      holder.lostOddsView.setTextColor(context.getResources().getColor(
          AppResource.getResouceId(context, getKvResName(kvStatus), "color")));
    }
    return result;
  }

  /**
   * Gets the kv res name.
   * 
   * @param kvStatus
   *          变化状态
   * @return 对应的变化字体颜色
   */
  private static String getKvResName(final int kvStatus) {
    // Only the sign matters: 3 gives app_red, -3 gives app_green, and 0 keeps gray_333.
    String resStr = "gray_333";
    if (kvStatus > 0) {
      resStr = "app_red";
    }
    else if (kvStatus < 0) {
      resStr = "app_green";
    }
    return resStr;

  }

  /**
   * 每排.
   */
  final class OddsChangeHolder {
    /** 胜赔. */
    TextView winOddsView;
    /** 平赔或盘口. */
    TextView evenOddsView;
    /** 负赔. */
    TextView lostOddsView;
    /** 更新时间. */
    TextView updateTimeView;
    /** 分隔. */
    View dividerView;
  }

}
