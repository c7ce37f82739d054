/*
 * Draws head-to-head history rows from JSON items, each with a label, date, teams, full-time
 * result with score, and handicap result. getView first resets every field to a placeholder ("-",
 * "未开" or "VS") and a gray colour. It then overwrites only the keys that are present, so a
 * recycled row never keeps a value from a previous item for a missing key. The match result and
 * the handicap outcome are each mapped to a status of 1, 0 or -1. That status picks a colour
 * resource for the result and an inline HTML font colour for the handicap text.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.qandroid.util.res.AppResource;

import java.util.Date;

/**
 * 交战历史数据.
 */
public final class MatchResultAdapter extends BaseListAdapter<JSON> {

  /**
   * 构造.
   * 
   * @param context the context
   */
  public MatchResultAdapter(final Context context) {
    super(context);
  }

  /*
   * (non-Javadoc)
   * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    MatchResultHolder holder = new MatchResultHolder();
    JSON item = items.get(position);
    View result = convertView;
    // A new row is inflated and its views looked up; a recycled row takes its holder from the view
    // tag.
    if (result == null) {
      result = inflater.inflate(R.layout.match_result_team_item, null);
      holder.dividerView = result.findViewById(R.id.match_row_divider);
      holder.dateText = (TextView) result.findViewById(R.id.matchlist_item_cell_date_text);
      holder.matchLabel = (TextView) result.findViewById(R.id.matchlist_item_match_label_text);
      holder.resultText = (TextView) result.findViewById(R.id.matchlist_item_cell_result_text);
      holder.capText = (TextView) result.findViewById(R.id.matchlist_item_cell_cap_text);
      holder.guestNameText = (TextView) result.findViewById(R.id.matchlist_item_guest_team_text);
      holder.homeNameText = (TextView) result.findViewById(R.id.matchlist_item_home_team_text);
      holder.scoreText = (TextView) result.findViewById(R.id.matchlist_item_score_data_text);
      result.setTag(holder);
    }
    else {
      holder = (MatchResultHolder) result.getTag();
    }
    holder.matchLabel.setText("-");
    holder.dateText.setText("-");
    holder.guestNameText.setText("-");
    holder.homeNameText.setText("-");
    holder.resultText.setText("未开");
    holder.capText.setText("-");
    holder.scoreText.setText("VS");

    // The divider is hidden by default and shown only on the last row: with 5 items, position 4
    // gives rowsLeft 1.
    holder.dividerView.setVisibility(View.GONE);
    int rowsLeft = items.size() - position;
    if (1 == rowsLeft) {
      holder.dividerView.setVisibility(View.VISIBLE);
    }

    if (item.get("match_label") != null) {
      holder.matchLabel.setText(item.get("match_label"));
    }
    if (item.get("match_time") != null) {
      // match_time must follow the pattern "yyyy-MM-dd HH:mm:ss", and it is shown with a two-digit
      // year as "yy-MM-dd".
      Date date = DateUtil.parse(item.get("match_time"), "yyyy-MM-dd HH:mm:ss");
      holder.dateText.setText(DateUtil.format(date, "yy-MM-dd"));
    }
    // Both colours go back to text_gray first, so a recycled row loses the result colour of the
    // item it held before.
    holder.scoreText.setTextColor(context.getResources().getColor(
        AppResource.getResouceId(context, "text_gray", "color")));
    holder.resultText.setTextColor(context.getResources().getColor(
        AppResource.getResouceId(context, "text_gray", "color")));

    if (item.get("match_result") != null) {
      int kvStatus = 0;
      // "胜" gives 1, "负" gives -1, and any other result text gives 0.
      if ("胜".equals(item.get("match_result"))) {
        kvStatus = 1;
      }
      else if ("负".equals(item.get("match_result"))) {
        kvStatus = -1;
      }
      // The status picks a colour name: 1 gives text_red_color, 0 gives text_green_color, and -1
      // keeps blue_bg_color.
      String resultColorName = "blue_bg_color";
      if (kvStatus == 1) {
        resultColorName = "text_red_color";
      }
      else if (kvStatus == 0) {
        resultColorName = "text_green_color";
      }
      holder.resultText.setText(item.get("match_result"));
      holder.resultText.setTextColor(context.getResources().getColor(
          AppResource.getResouceId(context, resultColorName, "color")));
      // The score appears only when both scores exist, e.g. home 2 and guest 1 give "2:1";
      // otherwise the row keeps "VS" even with a known result.
      if (item.get("home_team_score") != null && item.get("guest_team_score") != null) {
        holder.scoreText.setText(item.get("home_team_score") + ":" + item.get("guest_team_score"));
      }
    }
    // 玩法结果
    if (item.get("match_cap_result") != null && item.get("cap_type_name") != null) {
      // "赢" gives 1, "输" gives -1, and anything else gives 0; these select "#f36964", "#309f0e"
      // and "#1168a5" in that order.
      int kvStatus = 0;
      if ("赢".equals(item.get("match_cap_result"))) {
        kvStatus = 1;
      }
      else if ("输".equals(item.get("match_cap_result"))) {
        kvStatus = -1;
      }
      String mesg = item.get("cap_type_name");
      String colorStr = "#1168a5";
      if (kvStatus == 1) {
        colorStr = "#f36964";
      }
      else if (kvStatus == 0) {
        colorStr = "#309f0e";
      }
      // cap_type_name is followed by the outcome wrapped in a font tag, and Html.fromHtml renders
      // the whole string, so markup inside cap_type_name is also interpreted.
      mesg += "<font color=\"" + colorStr + "\">";
      mesg += item.get("match_cap_result");
      mesg += "</font>";
      holder.capText.setText(Html.fromHtml(mesg));
    }
    else {
      if (item.get("cap_type_name") != null) {
        // Without an outcome, only the handicap type name is shown, still parsed as HTML.
        holder.capText.setText(Html.fromHtml(item.get("cap_type_name")));
      }
    }
    holder.homeNameText.setText(item.get("home_team_name"));
    holder.guestNameText.setText(item.get("guest_team_name"));
    return result;
  }

  /**
   * 每排.
   */
  static final class MatchResultHolder {
    /** 赛事标题. */
    TextView matchLabel;
    /** 开始日期. */
    TextView dateText;
    /** 主队名. */
    TextView homeNameText;
    /** 客队名. */
    TextView guestNameText;
    /** 结果. */
    TextView resultText;
    /** 玩法结果. */
    TextView capText;
    /** 比分. */
    TextView scoreText;
    /** 分隔. */
    View dividerView;
  }
}
