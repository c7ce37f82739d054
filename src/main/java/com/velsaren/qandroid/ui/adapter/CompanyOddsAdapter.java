/*
 * Renders one row per bookmaker for a single match, with the company name, three opening odds and
 * three current odds. Each current odds is coloured by its matching *_chg movement flag. getView
 * reuses rows through a CompanyOddsHolder stored as the view tag. It writes every value through
 * setOddsText, so blank values show "-", and colours the current odds through setOddsColor. The
 * mode field only switches the row label between "初赔" and "初盘"; setMode stores it and calls
 * notifyDataSetChanged so visible rows redraw with the new label.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchOddsListResponse;

/**
 * 单个赛事盘口赔率.
 * 
 */
public final class CompanyOddsAdapter extends BaseListAdapter<MatchOddsListResponse.MatchQryOdds.MatchOddsListData> {

  /** 上下文对象. */
  private Context context;

  /**
   * 页面模式, 0=初赔, 其他=初盘.
   */
  private int mode;

  /**
   * 构造.
   * 
   * @param context
   *          上下文对象
   */
  public CompanyOddsAdapter(final Context context) {
    super(context);
    // The context is kept here because getView and setOddsColor need it to resolve colour
    // resources.
    this.context = context;
  }

  /*
   * (non-Javadoc)
   * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    CompanyOddsHolder holder ;
    View itemView;
    // A new row is inflated and all eleven child views are looked up once; a recycled row takes
    // its holder from the tag, so findViewById runs only for new rows.
    if (convertView == null) {
      itemView = inflater.inflate(R.layout.company_odds_item, null);
      holder = new CompanyOddsHolder();
      holder.liveIcon = (ImageView) itemView.findViewById(R.id.company_odds_live_flag);
      holder.companyIcon = (ImageView) itemView.findViewById(R.id.match_detail_trend_img);
      holder.companyName = (TextView) itemView.findViewById(R.id.matchlist_item_match_label_text);
      holder.modeLabel = (TextView) itemView.findViewById(R.id.matchlist_item_cell_date_text);
      holder.firstWinView = (TextView) itemView.findViewById(R.id.matchlist_item_cell_odds_text);
      holder.firstEvenView = (TextView) itemView.findViewById(R.id.matchlist_item_cell_result_text);
      holder.firstLostView = (TextView) itemView.findViewById(R.id.matchlist_item_cell_cap_text);
      holder.liveLabel = (TextView) itemView.findViewById(R.id.company_odds_live_label);
      holder.winChangeView = (TextView) itemView.findViewById(R.id.company_odds_live_first_win);
      holder.evenChangeView = (TextView) itemView.findViewById(R.id.company_odds_live_first_even);
      holder.lostChangeView = (TextView) itemView.findViewById(R.id.company_odds_live_first_lost);
      itemView.setTag(holder);
    }
    else {
      itemView = convertView;
      holder = (CompanyOddsHolder) itemView.getTag();
    }
    // 初赔值
    MatchOddsListResponse.MatchQryOdds.MatchOddsListData data = items.get(position);
    setOddsText(data.company_name, holder.companyName);
    setOddsText(data.first_win_odds, holder.firstWinView);
    setOddsText(data.first_even_odds, holder.firstEvenView);
    setOddsText(data.first_lost_odds, holder.firstLostView);
    // 即时值
    if (mode == 0) {
      // Mode 0 gives the opening-odds label, and every other value, negatives included, gives the
      // opening-handicap label.
      holder.modeLabel.setText("初赔");
    }
    else {
      holder.modeLabel.setText("初盘");
    }
    holder.liveLabel.setText("即时");
    // A company_id of "-1" makes the icon INVISIBLE rather than GONE, so it still takes its space
    // and the columns of every row stay aligned.
    if ("-1".equals(data.company_id)) {
      holder.companyIcon.setVisibility(View.INVISIBLE);
    }
    else {
      holder.companyIcon.setVisibility(View.VISIBLE);
    }
    // 是否在滚球
    if ("1".equals(data.is_live)) {
      // Only the exact string "1" shows the live icon; null or any other value hides it.
      holder.liveIcon.setVisibility(View.VISIBLE);
    }
    else {
      holder.liveIcon.setVisibility(View.INVISIBLE);
    }
    // 胜
    if (data.win_odds_chg == null || "".equals(data.win_odds_chg)) {
      // A null or empty change flag resets the colour to gray_333, which is needed because a
      // recycled row still carries the colour of the item it showed before.
      holder.winChangeView.setTextColor(context.getResources().getColor(R.color.gray_333));
    }
    else {
      // A non-empty flag is mapped by setOddsColor; note that "0" lands on text_gray_color there,
      // not on the gray_333 used for a missing flag.
      setOddsColor(holder.winChangeView, data.win_odds_chg);
    }
    // The text is applied after the colour and falls back to "-" when win_odds is null or empty.
    setOddsText(data.win_odds, holder.winChangeView);
    // 盘口
    if (data.even_odds_chg == null || "".equals(data.even_odds_chg)) {
      holder.evenChangeView.setTextColor(context.getResources().getColor(R.color.gray_333));
    }
    else {
      setOddsColor(holder.evenChangeView, data.even_odds_chg);
    }
    setOddsText(data.even_odds, holder.evenChangeView);
    // 负
    if (data.lost_odds_chg == null || "".equals(data.lost_odds_chg)) {
      // 普通
      holder.lostChangeView.setTextColor(context.getResources().getColor(R.color.gray_333));
    }
    else {
      setOddsColor(holder.lostChangeView, data.lost_odds_chg);
    }
    setOddsText(data.lost_odds, holder.lostChangeView);
    return itemView;
  }


  /**
   * 设置赔率文字, 为空时显示 "-".
   * 
   * @param text
   *          显示文字
   * @param textView
   *          展示赔率的文本控件
   */
  private static void setOddsText(String text, final TextView textView) {
    // Only null and "" count as empty; a string of spaces is shown as it is.
    if (text != null && !"".equals(text)) {
      textView.setText(text);
    }
    else {
      textView.setText("-");
    }
  }

  /**
   * 按赔率变化设置颜色.
   * 
   * @param textView
   *          the text view
   * @param change
   *          变化状态
   */
  private void setOddsColor(final TextView textView, final String change) {
    // "-1" maps to bad_color, "1" to appdefined_red_color, and any other text, such as "0" or "2",
    // to text_gray_color.
    if ("-1".equals(change)) {
      // 下降
      textView.setTextColor(context.getResources().getColor(R.color.bad_color));
    }
    else if ("1".equals(change)) {
      // 上升
      textView.setTextColor(context.getResources().getColor(R.color.appdefined_red_color));
    }
    else {
      // 普通
      textView.setTextColor(context.getResources().getColor(R.color.text_gray_color));
    }
  }

  /**
   * 设置显示数据按初赔 or 初盘.
   * 
   * @param mode
   *          0表示初赔, 其他表示初盘
   */
  public void setMode(final int mode) {
    this.mode = mode;
    // Redraws the visible rows at once so their mode label follows the new value.
    notifyDataSetChanged();
  }

  /**
   * 盘口赔率.
   */
  static final class CompanyOddsHolder {
    /** 公司名. */
    TextView companyName;
    /** 模式. */
    TextView modeLabel;
    /** 初赔-胜. */
    TextView firstWinView;
    /** 初赔-平. */
    TextView firstEvenView;
    /** 初赔-负. */
    TextView firstLostView;
    /** 即时-公司图标. */
    ImageView companyIcon;
    /** 即时-滚球图标. */
    ImageView liveIcon;
    /** 即时标签. */
    TextView liveLabel;
    /** 即时-胜赔. */
    TextView winChangeView;
    /** 即时-平赔. */
    TextView evenChangeView;
    /** 即时-负赔. */
    TextView lostChangeView;
  }
}
