/*
 * Sectioned list adapter for match forecasts grouped into sections by date. Sections are matched
 * by index: the header strings in headerInfos and the keys in groupKeys share positions, and each
 * key maps to that section's rows in matchesByDate, so the three collections must stay aligned.
 * getSectionView parses a comma-separated header into a date, a weekday and counts. getChildView
 * fills a recycled row, uses the 亚盘 layout when betType is "2" and the 标盘 win/draw/lose layout
 * otherwise, and styles it through applyStateColors and applyForecast according to the hit state
 * and match status. Both view methods catch any exception, log it and return the view as it
 * stands.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.R;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.io.http.response.YetServiceQryUserSrvResponse;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.widget.SectionedAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PinnedMatchAdapter
  extends SectionedAdapter
{
  /**
   * Null until setBetType is called: "2" selects the 亚盘 row layout, "3" the draw-return variant of
   * the standard layout, and any other value, null included, the probability variant.
   */
  private String betType;
  /**
   * Used only for resources such as colours and strings; rows are inflated with the parent's
   * context.
   */
  private Context context;
  /**
   * One key into matchesByDate for each section, in section order; lookups by section index need
   * it to be at least as long as headerInfos.
   */
  private List<String> groupKeys = new ArrayList();
  /**
   * One comma-separated header for each section, in the order date, total, hits, finished; the
   * text "null" marks a missing count.
   */
  private List<String> headerInfos = new ArrayList();
  private String logTag = "PinnedHeaderLvAdapter";
  /**
   * A key that has no list in this map makes the section lookups throw a NullPointerException.
   */
  private Map<String, List<YetServiceQryUserSrvResponse.QrySrvMatchs.SrvMatchDatas>> matchesByDate = new HashMap();

  /**
   * Copies the entries of the given lists and map, so later changes to them do not reach the
   * adapter; a null argument throws here.
   */
  public PinnedMatchAdapter(Context context, List<String> headers, Map<String, List<YetServiceQryUserSrvResponse.QrySrvMatchs.SrvMatchDatas>> matches, List<String> keys)
  {
    this.context = context;
    this.headerInfos.addAll(headers);
    this.groupKeys.addAll(keys);
    this.matchesByDate.putAll(matches);
  }

  /**
   * Fills the forecast result texts and, when highlighting, marks the entry that matches the actual result.
   */
  private void applyForecast(boolean highlight, PinnedMatchAdapter.ItemHolder holder, String matchResult, String forecastResult)
  {
    // In highlight mode with no actual result, all three pick texts turn the highlight colour;
    // with a result, only the picks that equal it are coloured inside the loop.
    if (highlight)
    {
      if (StringUtil.isEmpty(matchResult))
      {
        holder.resultText1.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
        holder.resultText2.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
        holder.resultText3.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
      }
      if (StringUtil.isEmpty(forecastResult))
        return;
      // Splits on single spaces into at most three shown picks; for "x y", resultText1 becomes "x
      // " and resultText2 "y ", while resultText3 keeps the text it had before.
      String[] parts = forecastResult.split(" ");
      for (int i = 0; i < parts.length; i++)
      {
        if (i == 0)
          holder.resultText1.setText(parts[0] + " ");
        if (i == 1)
          holder.resultText2.setText(parts[1] + " ");
        if (i == 2)
          holder.resultText3.setText(parts[2] + " ");
        if (!StringUtil.isEmpty(matchResult))
        {
          // An exact match colours that pick, and the marker the result contains (主, 平 or 客)
          // chooses which odds text is also coloured; 平 and 客 also make the second or third pick
          // visible.
          if (matchResult.equals(parts[i]))
          {
            if (matchResult.contains("主"))
            {
              if (i == 0)
                holder.resultText1.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
              else if (i == 1)
                holder.resultText2.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
              else if (i == 2)
                holder.resultText3.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
              holder.winOddsText.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
            }
            else if (matchResult.contains("平"))
            {
              holder.resultText2.setVisibility(View.VISIBLE);
              if (i == 0)
                holder.resultText1.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
              else if (i == 1)
                holder.resultText2.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
              else if (i == 2)
                holder.resultText3.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
              holder.evenOddsText.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
            }
            else if (matchResult.contains("客"))
            {
              holder.resultText3.setVisibility(View.VISIBLE);
              if (i == 0)
                holder.resultText1.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
              else if (i == 1)
                holder.resultText2.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
              else if (i == 2)
                holder.resultText3.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
              holder.loseOddsText.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
            }
          }
          else if ("3".equals(this.betType))
          {
            holder.resultText1.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
            holder.evenOddsText.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
          }
        }
      }
    }
    else
    {
      // Only sets the texts, leaving the grey colours reset by getChildView; with an empty
      // forecast it returns at once.
      if (StringUtil.isEmpty(forecastResult))
        return;
      String[] parts = forecastResult.split(" ");
      for (int i = 0; i < parts.length; i++)
      {
        if (i == 0)
          holder.resultText1.setText(parts[0] + " ");
        if (i == 1)
          holder.resultText2.setText(parts[1] + " ");
        if (i == 2)
          holder.resultText3.setText(parts[2] + " ");
      }
    }
  }

  /**
   * Switches the rate block and the hit icon between the hit and the miss style.
   */
  private void applyStateColors(boolean hit, PinnedMatchAdapter.ItemHolder holder)
  {
    // The hit style uses the highlight colour and the hit icon, the miss style grey and the no-hit
    // icon; the icon's visibility is left to the caller.
    if (hit)
    {
      holder.rateValue.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
      holder.rateUnit.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
      holder.rateLabel.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
      holder.oddsLayout.setBackgroundResource(R.drawable.yet_service_shape);
      holder.hitIcon.setBackgroundResource(R.drawable.ic_hit);
    }
    else
    {
      holder.rateValue.setTextColor(this.context.getResources().getColor(R.color.gray_ccc));
      holder.rateUnit.setTextColor(this.context.getResources().getColor(R.color.gray_ccc));
      holder.rateLabel.setTextColor(this.context.getResources().getColor(R.color.gray_ccc));
      holder.oddsLayout.setBackgroundResource(R.drawable.yet_service__gray_shape);
      holder.hitIcon.setBackgroundResource(R.drawable.ic_no_hit);
    }
  }

  /**
   * Replaces all three collections together so that sections stay aligned; if any argument is
   * null, nothing changes; no change notification is sent from here.
   */
  public final void updateData(List<String> headers, Map<String, List<YetServiceQryUserSrvResponse.QrySrvMatchs.SrvMatchDatas>> matches, List<String> keys)
  {
    if ((headers == null) || (matches == null) || (keys == null))
      return;
    this.headerInfos.clear();
    this.matchesByDate.clear();
    this.groupKeys.clear();
    this.headerInfos.addAll(headers);
    this.groupKeys.addAll(keys);
    this.matchesByDate.putAll(matches);
  }

  /**
   * Takes effect the next time getChildView binds a row; rows already on screen keep their layout
   * until they are bound again.
   */
  public final void setBetType(String betType)
  {
    this.betType = betType;
  }

  @Override
  public final Object getChildItem(int section, int position)
  {
    // Maps the section to its key by index, then picks the row in that key's list; an index out of
    // range throws.
    return (matchesByDate.get(groupKeys.get(section))).get(position);
  }

  @Override
  public final int getSectionCount()
  {
    // Counts headers, not keys, so headerInfos and groupKeys must be the same length.
    return headerInfos.size();
  }
  
  @Override
  public final int getCountForSection(int section)
  {
    return matchesByDate.get(this.groupKeys.get(section)).size();
  }

  @Override
  public final View getChildView(int groupIndex, int childIndex, View convertView, ViewGroup parent)
  {
    View view = convertView;
    try
    {
      ItemHolder holder;
      // A recycled row reuses the holder stored in its tag; a new row is inflated and tagged with
      // a fresh holder.
      if (view != null)
      {
        holder = (ItemHolder) view.getTag();
      }
      else
      {
        view = View.inflate(parent.getContext(), R.layout.yet_service_frag_lv_jiepan_item, null);
        holder = new ItemHolder();
        holder.bindViews(view);
        view.setTag(holder);
      }
      YetServiceQryUserSrvResponse.QrySrvMatchs.SrvMatchDatas match = matchesByDate.get(groupKeys.get(groupIndex)).get(childIndex);
      // Rows are recycled, so every field is reset first; otherwise a previous match's values
      // would remain where the new match has none.
      holder.leagueName.setText("-");
      holder.homeName.setText("-");
      holder.guestName.setText("-");
      holder.rateValue.setText("-");
      holder.dateText.setText("-");
      holder.timeText.setText("-");
      holder.winOddsText.setText("");
      holder.evenOddsText.setText("");
      holder.loseOddsText.setText("");
      holder.resultText1.setText("");
      holder.resultText2.setText("");
      holder.resultText3.setText("");
      holder.winOddsText.setTextColor(this.context.getResources().getColor(R.color.gray_8c));
      holder.evenOddsText.setTextColor(this.context.getResources().getColor(R.color.gray_8c));
      holder.loseOddsText.setTextColor(this.context.getResources().getColor(R.color.gray_8c));
      holder.resultText1.setTextColor(this.context.getResources().getColor(R.color.gray_8c));
      holder.resultText2.setTextColor(this.context.getResources().getColor(R.color.gray_8c));
      holder.resultText3.setTextColor(this.context.getResources().getColor(R.color.gray_8c));
      // The last row of a section hides its divider.
      if (childIndex == (matchesByDate.get(groupKeys.get(groupIndex)).size() - 1))
        holder.divider.setVisibility(View.GONE);
      else
        holder.divider.setVisibility(View.VISIBLE);
      // Only a 7-character string containing # (the length of #RRGGBB) is applied; a bad hex digit
      // makes parseColor throw, and the catch below leaves the row partly bound.
      if ((!StringUtil.isEmpty(match.l_style)) && (match.l_style.contains("#")) && (match.l_style.length() == 7))
        holder.leagueName.setTextColor(Color.parseColor(match.l_style));
      holder.leagueName.setText(match.league_name);
      holder.homeName.setText(match.home_team_name);
      holder.guestName.setText(match.guest_team_name);
      // Status codes 6, 7, 11 and 12 show a status string in the highlight colour in place of the
      // score; on standard rows the same codes later switch on the nullity icon and grey the rate
      // block.
      if (12 == match.status_cd || 7 == match.status_cd || 6 == match.status_cd || 11 == match.status_cd)
      {
        if (12 == match.status_cd)
          holder.scoreText.setText(this.context.getResources().getString(R.string.match_list_status_12));
        if (11 == match.status_cd)
          holder.scoreText.setText(this.context.getResources().getString(R.string.match_list_status_11));
        if (7 == match.status_cd)
          holder.scoreText.setText(this.context.getResources().getString(R.string.match_list_status_7));
        if (6 == match.status_cd)
          holder.scoreText.setText(this.context.getResources().getString(R.string.match_list_status_6));
        holder.scoreText.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
      }
      else
      {
        holder.scoreText.setTextColor(this.context.getResources().getColor(R.color.caimi_text_color1));
        // Otherwise the score shows as home:guest when both parts are present, and as VS when
        // either is missing.
        if ((!StringUtil.isEmpty(match.home_team_score)) && (!StringUtil.isEmpty(match.guest_team_score)))
          holder.scoreText.setText(match.home_team_score + ":" + match.guest_team_score);
        else
          holder.scoreText.setText("VS");
      }
      if (match.match_timestamp != null)
      {
        String matchTime = DateUtil.getTimestampDatetime(match.match_timestamp);
        // A datetime longer than 16 characters is cut to characters 5 to 10 and 11 to 16; for a
        // value shaped like yyyy-MM-dd HH:mm:ss, these give MM-dd and HH:mm. A shorter one appears
        // whole in both fields.
        holder.dateText.setText(matchTime.length() <= 16 ? matchTime : matchTime.substring(5, 10));
        holder.timeText.setText(matchTime.length() <= 16 ? matchTime : matchTime.substring(11, 16));
      }
      if (!StringUtil.isEmpty(match.forcast_rate))
        holder.rateValue.setText(match.forcast_rate);
      // Bet type "2" shows one pick and a result icon with no odds block, then returns early, so
      // the hit and status styling below never applies to these rows.
      if ("2".equals(this.betType))
      {
        holder.evenOddsText.setVisibility(View.GONE);
        holder.loseOddsText.setVisibility(View.GONE);
        holder.oddsLayout.setVisibility(View.GONE);
        holder.resultIcon.setVisibility(View.VISIBLE);
        // Called with empty strings it returns at once; the pick text is set directly below.
        applyForecast(false, holder, "", "");
        holder.handicapLabel.setText("亚盘：");
        holder.winOddsText.setText(match.cap_type_name);
        holder.resultText1.setText(match.forcast_result);
        holder.resultText2.setVisibility(View.GONE);
        holder.resultText3.setVisibility(View.GONE);
        // The half outcomes are checked before the plain ones because 输半 contains 输 and 赢半
        // contains 赢; swapping the order would show the full icon for half results. Only 赢 and 赢半
        // colour the pick.
        if (!StringUtil.isEmpty(match.match_result))
        {
          String matchResult = match.match_result;
          if (matchResult.contains("走"))
            holder.resultIcon.setBackgroundResource(R.drawable.ic_go);
          else if (matchResult.contains("输半"))
            holder.resultIcon.setBackgroundResource(R.drawable.ic_lose_half);
          else if (matchResult.contains("赢半"))
          {
            holder.resultIcon.setBackgroundResource(R.drawable.ic_win_half);
            holder.resultText1.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
          }
          else if (matchResult.contains("输"))
            holder.resultIcon.setBackgroundResource(R.drawable.ic_lose);
          else if (matchResult.contains("赢"))
          {
            holder.resultIcon.setBackgroundResource(R.drawable.ic_win);
            holder.resultText1.setTextColor(this.context.getResources().getColor(R.color.recommend_percent));
          }
          else
          {
            holder.resultIcon.setVisibility(View.GONE);
          }
        }
        else
        {
          holder.resultIcon.setVisibility(View.GONE);
        }
        // Handicap rows use smaller rate text than either standard variant.
        holder.rateValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        holder.rateUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
        return view;
      }
      // Restores the visibility that the handicap branch may have left on a recycled row.
      holder.evenOddsText.setVisibility(View.VISIBLE);
      holder.loseOddsText.setVisibility(View.VISIBLE);
      holder.oddsLayout.setVisibility(View.VISIBLE);
      holder.resultIcon.setVisibility(View.GONE);
      holder.handicapLabel.setText("标盘：");
      holder.winOddsText.setText("胜" + match.win_odds);
      holder.evenOddsText.setText("平" + match.even_odds);
      holder.loseOddsText.setText("负" + match.lost_odds);
      // Bet type "3" shows a draw return in 倍; any other type shows a probability in %.
      if ("3".equals(this.betType))
      {
        holder.rateLabel.setText("平局回报");
        holder.rateUnit.setText("倍");
        holder.rateValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
        holder.rateUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
      }
      else
      {
        holder.rateLabel.setText("预测概率");
        holder.rateUnit.setText("%");
        holder.rateValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
        holder.rateUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
      }
      // Hit styling needs both an actual result and is_hit: "1" gives hit colours with highlighted
      // picks, "0" miss colours with plain picks, and any other value hides the icon. With no
      // result yet, the rate block takes the green style and every pick is highlighted.
      if ((!StringUtil.isEmpty(match.match_result)) && (!StringUtil.isEmpty(match.is_hit)))
      {
        if ((!StringUtil.isEmpty(match.match_result)) && (!StringUtil.isEmpty(match.is_hit)) && ("1".equals(match.is_hit)))
        {
          holder.hitIcon.setVisibility(View.VISIBLE);
          applyStateColors(true, holder);
          applyForecast(true, holder, match.match_result, match.forcast_result);
        }
        else if ((!StringUtil.isEmpty(match.match_result)) && (!StringUtil.isEmpty(match.is_hit)) && ("0".equals(match.is_hit)))
        {
          holder.hitIcon.setVisibility(View.VISIBLE);
          applyStateColors(false, holder);
          applyForecast(false, holder, match.match_result, match.forcast_result);
        }
        else
        {
          holder.hitIcon.setVisibility(View.GONE);
          applyForecast(false, holder, match.match_result, match.forcast_result);
        }
      }
      else
      {
        holder.hitIcon.setVisibility(View.GONE);
        holder.rateValue.setTextColor(this.context.getResources().getColor(R.color.prediction_probability));
        holder.rateUnit.setTextColor(this.context.getResources().getColor(R.color.prediction_probability));
        holder.rateLabel.setTextColor(this.context.getResources().getColor(R.color.prediction_probability));
        holder.oddsLayout.setBackgroundResource(R.drawable.yet_service_rl_green_shape);
        applyForecast(true, holder, "", match.forcast_result);
      }
      // Runs after the hit styling so that these status codes override it: the nullity icon is
      // shown and the rate block greyed, while the pick colours from applyForecast remain.
      if (12 == match.status_cd || 7 == match.status_cd || 6 == match.status_cd || 11 == match.status_cd)
      {
        holder.hitIcon.setVisibility(View.VISIBLE);
        holder.hitIcon.setBackgroundResource(R.drawable.ic_nullity);
        holder.rateValue.setTextColor(this.context.getResources().getColor(R.color.gray_ccc));
        holder.rateUnit.setTextColor(this.context.getResources().getColor(R.color.gray_ccc));
        holder.rateLabel.setTextColor(this.context.getResources().getColor(R.color.gray_ccc));
        holder.oddsLayout.setBackgroundResource(R.drawable.yet_service__gray_shape);
      }
      return view;
    }
    catch (Exception e)
    {
      // Any failure partway through binding returns the row partly filled instead of failing the
      // whole list.
      Log.e(this.logTag, "getItemView-->" + e.getMessage());
      return view;
    }
  }

  @Override
  public final View getSectionView(int section, View convertView, ViewGroup parent)
  {
    View view = convertView;
    try
    {
      final SectionHolder sectionHolder;
      if (view != null)
      {
        // A recycled header reuses its tagged holder; a new one is inflated and tagged.
        sectionHolder = (SectionHolder) view.getTag();
      }
      else
      {
        view = View.inflate(parent.getContext(), R.layout.yet_service_fragment_lv_head_item, null);
        sectionHolder = new SectionHolder();
        sectionHolder.bindViews(view);
        view.setTag(sectionHolder);
      }
      if (sectionHolder != null)
      {
        // Clears the recycled header before it is filled.
        sectionHolder.dateText.setText("");
        sectionHolder.weekText.setText("");
        sectionHolder.resultText.setText("");
        sectionHolder.summaryRow.setVisibility(View.GONE);
        sectionHolder.summaryText.setText("");
      }
      // Fewer than four parts throws and is caught below, leaving the header cleared apart from
      // the date; for "D,5,2,3", summary becomes "(共5场,已结束" and the result "3场中2场".
      String[] parts = (headerInfos.get(section)).split(",");
      sectionHolder.dateText.setText(parts[0]);
      String weekDay = DateUtil.getDayOfWeek(parts[0]);
      // 星期
      sectionHolder.weekText.setText(weekDay);
      sectionHolder.summaryRow.setVisibility(View.GONE);
      String summary = "";
      String hitSummary = "";
      if (!"0".equals(parts[1]))
        summary = "(共" + parts[1] + "场";
      if (!"null".equals(parts[3]))
      {
        summary = summary + ",已结束";
        hitSummary = parts[3] + "场";
      }
      if (!"null".equals(parts[2]))
        hitSummary = hitSummary + "中" + parts[2] + "场";
      // A total of "0" keeps the summary row hidden and its text empty, even when finished or hit
      // counts are present.
      if ("0".equals(parts[1]))
      {
        sectionHolder.summaryText.setText("");
        return view;
      }
      sectionHolder.summaryRow.setVisibility(View.VISIBLE);
      sectionHolder.summaryText.setText(summary);
      sectionHolder.resultText.setText(hitSummary);
      return view;
    }
    catch (Exception e)
    {
      Log.e(this.logTag, "getSectionHeaderView-->" + e.getMessage());
      return view;
    }
  }

  /**
   * Caches a row's child views so that recycled rows skip findViewById; getChildView stores one in
   * each row's tag.
   */
  public static final class ItemHolder
  {
    TextView dateText;
    View divider;
    TextView evenOddsText;
    ImageView hitIcon;
    TextView guestName;
    TextView handicapLabel;
    TextView homeName;
    TextView leagueName;
    TextView loseOddsText;
    RelativeLayout oddsLayout;
    TextView rateLabel;
    TextView rateUnit;
    TextView rateValue;
    TextView resultText1;
    TextView resultText2;
    TextView resultText3;
    ImageView resultIcon;
    TextView scoreText;
    TextView timeText;
    TextView winOddsText;

    public final void bindViews(View convertView)
    {
      // A null view leaves every field null.
      if (convertView != null)
      {
        leagueName = (TextView) convertView.findViewById(R.id.league_nameTv);
        homeName = (TextView) convertView.findViewById(R.id.home_team_nameTv);
        guestName = (TextView) convertView.findViewById(R.id.guest_team_nameTv);
        scoreText = (TextView) convertView.findViewById(R.id.scoreTv);
        dateText = (TextView) convertView.findViewById(R.id.month_dayTv);
        handicapLabel = (TextView) convertView.findViewById(R.id.handicapTv);
        winOddsText = (TextView) convertView.findViewById(R.id.win_oddsTv);
        evenOddsText = (TextView) convertView.findViewById(R.id.even_oddsTv);
        loseOddsText = (TextView) convertView.findViewById(R.id.lost_oddsTv);
        timeText = (TextView) convertView.findViewById(R.id.timeTv);
        resultText1 = (TextView) convertView.findViewById(R.id.forecastResultTv1);
        resultText2 = (TextView) convertView.findViewById(R.id.forecastResultTv2);
        resultText3 = (TextView) convertView.findViewById(R.id.forecastResultTv3);
        oddsLayout = (RelativeLayout) convertView.findViewById(R.id.forcastRl);
        hitIcon = (ImageView) convertView.findViewById(R.id.hitTv);
        rateLabel = (TextView) convertView.findViewById(R.id.forcastRateTv);
        rateValue = (TextView) convertView.findViewById(R.id.percentTv);
        resultIcon = (ImageView) convertView.findViewById(R.id.yapanResultIv);
        rateUnit = (TextView) convertView.findViewById(R.id.percentageTv);
        divider = convertView.findViewById(R.id.view);
      }
    }
  }

  /**
   * The same caching for section headers; getSectionView shows summaryRow only when the total is
   * not "0".
   */
  public static final class SectionHolder
  {
    TextView dateText;
    TextView resultText;
    TextView summaryText;
    TextView summaryRow;
    TextView weekText;

    final void bindViews(View convertView)
    {
      if (convertView != null)
      {
        dateText = (TextView) convertView.findViewById(R.id.dateTv);
        weekText = (TextView) convertView.findViewById(R.id.dayTv);
        summaryText = (TextView) convertView.findViewById(R.id.totalCountTv);
        resultText = (TextView) convertView.findViewById(R.id.hitCountTv);
        summaryRow = (TextView) convertView.findViewById(R.id.kuohaoTv);
      }
    }
  }
}
