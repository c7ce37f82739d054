/*
 * Sectioned match list with one section per date string in dates, whose rows are the matches
 * matchesByDate holds under that date. getSectionView writes the weekday and date header.
 * getChildView binds a row through MatchViewHolder, which first resets every optional view and
 * then shows time, league, score and tags by match status. Both collections are filled once in the
 * constructor, and no shown method updates them later.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.SectionedAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MatchListAdapter extends SectionedAdapter {
    /**
     * Every string in dates needs a list here, because getCountForSection, getChildItem and
     * getChildView use the lookup result without a null check.
     */
    private Map<String, List<MatchsEntity>> matchesByDate = new HashMap<String, List<MatchsEntity>>();
    private List<String> dates = new ArrayList<String>();
    public Context context;
    /**
     * Width of one CJK character at text size 16, set to 45 when measuring returns 0.
     */
    private int charWidth;
    private int listMode;

    public MatchListAdapter(Context context, List<String> dateList,
    		Map<String, List<MatchsEntity>> listByDate, int listMode) {
        this.context = context;
        charWidth = AndroidUtil.getTextWidth(context, "我", 16);
        if(charWidth == 0){
        	charWidth = 45;
        }
        this.listMode = 2;
        // If either argument is null, both collections stay empty and the list has zero sections.
        if (dateList != null && listByDate != null) {
            dates.clear();
            matchesByDate.clear();
            dates.addAll(dateList);
            matchesByDate.putAll(listByDate);
            System.currentTimeMillis();
            notifyDataSetChanged();
        }
    }

    @Override
    public final Object getChildItem(int sectionPosition, int itemPosition) {
        return matchesByDate.get(dates.get(sectionPosition)).get(itemPosition);
    }

    @Override
    public final int getSectionCount() {
        return dates.size();
    }

    @Override
    public final int getCountForSection(int sectionPosition) {
        return matchesByDate.get(dates.get(sectionPosition)).size();
    }

    @Override
    public final View getChildView(int sectionPosition,
            int itemPosition, View convertView, ViewGroup parent) {
        MatchViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_match_list, null);
            viewHolder = new MatchViewHolder();
            viewHolder.bindViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MatchViewHolder) convertView.getTag();
        }
        viewHolder.bind(matchesByDate.get(dates.get(sectionPosition))
                .get(itemPosition));
        return convertView;
    }

    @Override
    public final View getSectionView(int sectionPosition, View convertView,
            ViewGroup parent) {
        DateHolder dateHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_sec_match_list, null);
            dateHolder = new DateHolder();
            dateHolder.dateText = (TextView) convertView
                    .findViewById(R.id.dateText);
            convertView.setTag(dateHolder);
        } else {
            dateHolder = (DateHolder) convertView.getTag();
        }
        String dateStr = dates.get(sectionPosition);
        String week = DateUtil.getDayOfWeek(dateStr);
        // The header reads as the weekday in parentheses, two spaces, then the date string exactly
        // as keyed.
        dateHolder.dateText.setText("(" + week + ")  " + dateStr);
        return convertView;
    }

    /**
     * Holds a row's views. bind must reset them because a row view is reused between matches of
     * different statuses.
     */
    final class MatchViewHolder {
        private View headerLine;

        private LinearLayout bottomBar;
        private TextView halfScore;
        private TextView fullScore;
        private TextView roundText;

        private TextView leagueName;
        private TextView statusText;
        private TextView timeText;
        private TextView extraText;
        private TextView blinkText;

        private TextView oddsText;
        private TextView homeName;
        private TextView awayName;
        private TextView ratioText;
        private TextView rankText;
        private TextView noticeText;
        private LinearLayout oddsLayout;
        private LinearLayout favLayout;

        private RelativeLayout itemRoot;
        private ImageView statusIcon;
        private ImageView arrowIcon;
        private TextView tipText;
        private View bottomLine;
        private View footerLine;
        private TextView analysisTag;
        private TextView liveTag;

        private MatchListAdapter outer = MatchListAdapter.this;

        public final void bindViews(View view) {
            this.itemRoot = (RelativeLayout) view;
            this.headerLine = view.findViewById(R.id.headerLine);
            this.bottomBar = (LinearLayout) view.findViewById(R.id.bottomBar);
            view.findViewById(R.id.rangQiuLayout);
            this.halfScore = (TextView) view.findViewById(R.id.halfScore);
            this.fullScore = (TextView) view.findViewById(R.id.fullScore);
            this.roundText = (TextView) view.findViewById(R.id.roundText);
            this.leagueName = (TextView) view.findViewById(R.id.leagueName);
            this.statusText = (TextView) view.findViewById(R.id.statusText);
            this.timeText = (TextView) view.findViewById(R.id.timeText);
            this.extraText = (TextView) view.findViewById(R.id.extraText);
            this.blinkText = (TextView) view.findViewById(R.id.blinkText);
            this.oddsText = (TextView) view.findViewById(R.id.oddsText);
            this.homeName = (TextView) view.findViewById(R.id.homeName);
            this.awayName = (TextView) view.findViewById(R.id.awayName);
            this.noticeText = (TextView) view.findViewById(R.id.noticeText);
            this.ratioText = (TextView) view.findViewById(R.id.ratioText);
            this.rankText = (TextView) view.findViewById(R.id.rankText);
            this.statusIcon = (ImageView) view.findViewById(R.id.statusIcon);
            view.findViewById(R.id.collectControlTv);
            this.analysisTag = (TextView) view.findViewById(R.id.analysisTag);
            this.liveTag = (TextView) view.findViewById(R.id.liveTag);
            this.oddsLayout = (LinearLayout) view.findViewById(R.id.oddsLayout);
            this.favLayout = (LinearLayout) view.findViewById(R.id.favLayout);
            this.footerLine = view.findViewById(R.id.footerLine);
            this.bottomLine = view.findViewById(R.id.bottomLine);
            this.tipText = (TextView) view.findViewById(R.id.tipText);
            this.arrowIcon = (ImageView) view.findViewById(R.id.arrowIcon);
            // Both team names are capped at 90dp wide.
            this.awayName.setMaxWidth(AndroidUtil.dp2px(outer.context, 90.f));
            this.homeName.setMaxWidth(AndroidUtil.dp2px(outer.context, 90.f));
        }

        public final void bind(MatchsEntity matchsEntity) {
            // Reset block: hides every optional view and stops blinkText's animation so nothing
            // from the previously bound match carries over.
            this.headerLine.setVisibility(View.GONE);
            this.bottomBar.setVisibility(View.GONE);
            this.extraText.setVisibility(View.GONE);
            this.blinkText.setVisibility(View.GONE);
            this.blinkText.clearAnimation();
            this.roundText.setVisibility(View.GONE);

            this.statusText.setVisibility(View.INVISIBLE);
            this.statusText.setText("");
            this.oddsText.setVisibility(View.GONE);
            this.ratioText.setVisibility(View.GONE);
            this.halfScore.setVisibility(View.INVISIBLE);
            this.timeText.setVisibility(View.GONE);
            this.rankText.setVisibility(View.GONE);
            this.noticeText.setVisibility(View.GONE);
            this.analysisTag.setVisibility(View.GONE);
            this.liveTag.setVisibility(View.GONE);
            this.bottomLine.setVisibility(View.GONE);
            this.statusIcon.setVisibility(View.INVISIBLE);
            this.tipText.setVisibility(View.GONE);
            this.arrowIcon.setVisibility(View.GONE);
            this.oddsLayout.setVisibility(View.GONE);
            this.favLayout.setVisibility(View.GONE);
            this.footerLine.setVisibility(View.GONE);
            // l_style is used as the league colour only when it contains '#'. Other or empty
            // values fall back to text_color_basesub.
            if (StringUtil.isEmpty(matchsEntity.l_style)
                    || !matchsEntity.l_style.contains("#")) {
                this.leagueName.setTextColor(outer.context.getResources()
                        .getColor(R.color.text_color_basesub));
            } else {
                this.leagueName.setTextColor(Color
                        .parseColor(matchsEntity.l_style));
            }
            this.leagueName.setText(matchsEntity.l_name);

            this.itemRoot
                    .setBackgroundResource(R.color.white);

            this.timeText.setVisibility(View.VISIBLE);
            // m_time is parsed as "yyyy-MM-dd HH:mm:ss" and only the hour and minute are shown, so
            // a time part of 19:30:00 displays as 19:30.
            Date mTime = DateUtil.parse(matchsEntity.m_time,
                    "yyyy-MM-dd HH:mm:ss");
            this.timeText.setText(DateUtil.format(mTime, "HH:mm"));

            // Statuses fall into three groups. 1, 6, 7, 10, 11 and 12 show a grey dash, 2, 3, 4, 8
            // and 9 show the running score, and 5 shows full and half-time scores. Any other value
            // keeps only the reset state plus time, league and team names. Status labels come from
            // string resources named match_list_status_<status>.
            int status = matchsEntity.status;
            if (status == 1 || status == 7 || status == 12 || status == 6
                    || status == 10 || status == 11) {

                // Status 1 shows no status text, while the other statuses in this group show their
                // label.
                if (status != 1) {
                    this.statusText.setVisibility(View.VISIBLE);
                    this.statusText.setText(AppResource.getString(outer.context,
                            "match_list_status_" + status));
                }

                this.fullScore.setText("-");
                this.fullScore.setTextColor(outer.context.getResources()
                        .getColor(R.color.text_color_minor));
                this.fullScore.setTypeface(null, Typeface.BOLD);
                this.fullScore.setTextSize(14);
                if (status == 1 && outer.listMode == 3) {
                    this.statusText.setVisibility(View.INVISIBLE);
                }
                if (matchsEntity.mark_analy == 1
                        || matchsEntity.mark_analy == 2) {
                    this.showTag("解盘");
                }
                if (matchsEntity.is_video == 1) {
                    this.showTag("直播");
                }
            } else if (status == 2 || status == 3 || status == 4 || status == 8
                    || status == 9) {
                if (matchsEntity.mark_analy == 1
                        || matchsEntity.mark_analy == 2) {
                    this.showTag("解盘");
                }
                if (matchsEntity.is_video == 1) {
                    this.showTag("直播");
                }
                this.statusText.setVisibility(View.VISIBLE);
                this.statusText.setText(AppResource.getString(outer.context,
                        "match_list_status_" + status));

                this.fullScore.setVisibility(View.VISIBLE);
                // A null h_score shows a grey dash at 14sp. Otherwise the score shows as
                // "home-away" in main_red at 16sp.
                if (matchsEntity.h_score == null) {
                    this.fullScore.setText("-");
                    this.fullScore.setTextColor(outer.context.getResources()
                            .getColor(R.color.text_color_minor));
                    this.fullScore.setTypeface(null, Typeface.BOLD);
                    this.fullScore.setTextSize(14);
                } else {
                    this.fullScore.setText(matchsEntity.h_score + "-"
                            + matchsEntity.g_score);
                    this.fullScore.setTextColor(outer.context.getResources()
                            .getColor(R.color.main_red));
                    this.fullScore.setTypeface(null, Typeface.BOLD);
                    this.fullScore.setTextSize(16);
                }
            } else if (status == 5) {
                this.statusText.setVisibility(View.VISIBLE);
                this.statusText.setText(AppResource.getString(outer.context,
                        "match_list_status_" + status));

                this.halfScore.setVisibility(View.VISIBLE);
                this.fullScore.setVisibility(View.VISIBLE);

                // Empty score parts default to "0": h_first_score "1" with an empty g_first_score
                // gives "(1-0)".
                String halfScore = (StringUtil.isEmpty(matchsEntity.h_first_score) ? "0"
                        : matchsEntity.h_first_score)
                        + "-"
                        + (StringUtil.isEmpty(matchsEntity.g_first_score) ? "0"
                                : matchsEntity.g_first_score);
                String fullScore = (StringUtil.isEmpty(matchsEntity.h_score) ? "0"
                        : matchsEntity.h_score)
                        + "-"
                        + (StringUtil.isEmpty(matchsEntity.g_score) ? "0"
                                : matchsEntity.g_score);

                this.halfScore.setText("(" + halfScore + ")");
                this.fullScore.setText(fullScore);
                this.fullScore.setTextColor(outer.context.getResources()
                        .getColor(R.color.text_color_main));
                this.fullScore.setTypeface(null, Typeface.BOLD);
                this.fullScore.setTextSize(16);
                // listMode is set to 2 in the constructor, so a finished row ends with its status
                // text hidden again.
                if (status == 5 && outer.listMode == 2) {
                    this.statusText.setVisibility(View.INVISIBLE);
                }
                if (matchsEntity.is_video == 1) {
                    this.showTag("直播");
                }
                if (matchsEntity.mark_analy == 1
                        || matchsEntity.mark_analy == 2) {
                    this.showTag("解盘");
                }
            }

            this.homeName.setText(matchsEntity.h_name);
            this.awayName.setText(matchsEntity.g_name);
        }

        /**
         * Any text other than "解盘" shows the live tag.
         */
        private void showTag(String txt) {
            if ("解盘".equals(txt)) {
                this.analysisTag.setVisibility(View.VISIBLE);
            } else {
                this.liveTag.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Caches the section header's date TextView.
     */
    final class DateHolder {
        TextView dateText;
    }
}
