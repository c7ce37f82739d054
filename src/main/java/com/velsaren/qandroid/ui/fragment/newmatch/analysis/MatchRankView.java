/*
 * Builds a rank table: a header row of up to nine tag cells, one inflated row per MatchRank and,
 * in mode 3, a footer of statistic cells. The constructor's mode picks the header labels and
 * decides whether the header and footer are visible. setRanks or setRanksWithTitle then fill the
 * rows, and setStatRow fills the footer. Cells are looked up by composed resource names through
 * AppResource.getId, so the layouts must define tag0 to tag8 and cell0item0 to cell0item8.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchRank;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class MatchRankView extends LinearLayout {
    /**
     * Set once by the constructor. Modes 1, 2 and 3 select rankHeaders, teamHeaders and
     * statHeaders; mode 3 also left-aligns and recolours the first cell of every row.
     */
    private int mode;
    private int columnCount=9;
    private TextView[] tagViews;
    /**
     * teamHeaders has eight entries, so in mode 2 the ninth tag view keeps its layout state.
     */
    private String[] rankHeaders={"", "排名", "已赛", "胜", "平", "负", "得/失", "积分", "胜率"};
    private String[] teamHeaders={"排名", "球队", "已赛", "胜", "平", "负", "得/失", "积分"};
    private String[] statHeaders={"", "赢盘", "走水", "输盘", "赢盘率", "大球", "大球率", "小球", "小球率"};
    private LinearLayout footerLayout;
    private LinearLayout tableHeader;
    /**
     * Three footer cells, created only in mode 3; setStatRow checks whether they exist.
     */
    private TextView[] extraCells;
    /**
     * Holds one array of columnCount cells per row, in the same order as rowViews.
     */
    private List<TextView[]> rowCells=new ArrayList<>();
    private LinearLayout[] rowViews;
    private TextView titleView;
    private ImageView logoView;
    /**
     * Set only by setRanksWithTitle. It stays false after setRanks, so the row highlight then
     * looks for the guest marker.
     */
    private boolean isHomeTeam;
    private LinearLayout rowContainer;
    private Context context;

    public MatchRankView(Context context, int i) {
        super(context);
        this.context = context;
        inflate(this.context, R.layout.layout_match_rank_info, this);
        mode = i;
        initViews();
        applyMode(i);
    }

    /**
     * Must run before applyMode, which writes into tagViews and changes tableHeader and
     * footerLayout.
     */
    private void initViews() {
        rowContainer=(LinearLayout) findViewById(R.id.match_rank_frame_layout);
        tagViews=new TextView[columnCount];
        for(int i=0; i < columnCount; i++) {
            tagViews[i]=(TextView) findViewById(AppResource.getId(context, "tag" + i));
        }
        footerLayout=(LinearLayout) findViewById(R.id.match_rank_item_layout);
        tableHeader=(LinearLayout) findViewById(R.id.team_filter_bar);
        this.titleView=(TextView) findViewById(R.id.tv_name);
        this.logoView=(ImageView) findViewById(R.id.iv_team_icon);
    }

    public final void setRanks(MatchRank[] ranks) {
        // Hides the header for this untitled variant, overriding what applyMode chose.
        tableHeader.setVisibility(View.GONE);
        fillRows(ranks);
    }

    /**
     * Like setRanks, but shows the header with a title and an optional logo, and sets which side's
     * marker the row highlight looks for. The logo is loaded only for a non-empty URL.
     */
    public final void setRanksWithTitle(MatchRank[] ranks, String title, String logoUrl, boolean isHome) {
        tableHeader.setVisibility(View.VISIBLE);
        this.titleView.setText(title);
        this.isHomeTeam=isHome;
        if(!StringUtil.isEmpty(logoUrl)) {
            ImageLoader.getInstance().displayImage(logoUrl, this.logoView);
        }
        fillRows(ranks);
    }

    /**
     * Inflates one row per rank, appends it to rowContainer, then writes each rank's nums into its
     * row. ranks must be non-null, and each call adds its rows after any already in the container.
     */
    private void fillRows(MatchRank[] ranks) {
        this.rowViews=new LinearLayout[ranks.length];
        this.rowCells=new ArrayList<>();
        for(int i=0; i < ranks.length; i++) {
            this.rowViews[i]=(LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.layout_match_rank_item, null);
            // Rows alternate backgrounds by index, with even rows bg_color and odd rows
            // bg_color_key_byn. A highlighted row overrides this later.
            this.rowViews[i].setBackgroundResource(i % 2 == 0 ? R.color.bg_color : R.color.bg_color_key_byn);
            TextView[] cellArray=new TextView[this.columnCount];
            for(int j=0; j < this.columnCount; j++) {
                cellArray[j]=(TextView) this.rowViews[i].findViewById(AppResource.getId(this.context, "cell0item" + j));
                // Only in mode 3 does the first cell get left gravity and the rank text colour.
                if(mode == 3 && j == 0) {
                    cellArray[j].setGravity(Gravity.LEFT);
                    cellArray[j].setTextColor(this.context.getResources().getColor(R.color.team_rank_txt_color));
                }
            }
            this.rowCells.add(cellArray);
            this.rowContainer.addView(this.rowViews[i]);
        }
        int total=ranks.length;
        for(int i=0; i < total; i++) {
            this.rowViews[i].setVisibility(View.VISIBLE);
            // A rank without nums hides its row entirely instead of leaving it blank.
            if(ranks[i].nums == null || ranks[i].nums.length == 0) {
                this.rowViews[i].setVisibility(View.GONE);
            } else {
                // At most columnCount values are shown. For example, twelve nums fill the nine
                // cells and the last three are ignored, while four nums leave cells 4 to 8 as the
                // row layout has them.
                int count=ranks[i].nums.length > this.columnCount ? this.columnCount : ranks[i].nums.length;
                for(int k=0; k < count; k++) {
                    if(k == 0) {
                        this.tagViews[k].setVisibility(View.VISIBLE);
                        // Highlight the row that belongs to the home or guest team being shown
                        String marker=this.isHomeTeam ? "主" : "客";
                        // The first value decides the highlight: if it contains the marker chosen
                        // by isHomeTeam, the row's stripe background is replaced by the highlight
                        // drawable.
                        if(!StringUtil.isEmpty(ranks[i].nums[k]) && ranks[i].nums[k].contains(marker)) {
                            this.rowViews[i].setBackgroundResource(R.drawable.my_selector_match_rank_byn);
                        }
                    }
                    this.rowCells.get(i)[k].setVisibility(View.VISIBLE);
                    this.rowCells.get(i)[k].setText(ranks[i].nums[k]);
                }
            }
        }
        // The footer continues the stripe. With 3 rows, the last one (index 2) is bg_color, so the
        // odd total gives the footer bg_color_key_byn; with 2 rows the footer gets bg_color.
        this.footerLayout.setBackgroundResource(total % 2 != 0 ? R.color.bg_color_key_byn : R.color.bg_color);
    }

    /**
     * Fills the footer cells, writing the first value as plain text and every later value with
     * per-character styling. values must have no more entries than the three footer cells.
     */
    public final void setStatRow(String[] values) {
        // A null values array hides the footer instead, and so does a view not built in mode 3,
        // which has no footer cells.
        if(values == null || this.extraCells == null) {
            this.footerLayout.setVisibility(View.GONE);
            return;
        }
        int i=0;
        while(i < values.length) {
            if(i == 0) {
                this.extraCells[i].setText(values[i]);
            } else {
                TextView cell=this.extraCells[i];
                String text=values[i];
                SpannableString spannable=new SpannableString(text);
                int j=0;
                // Walks the text one character at a time and styles only the recognised
                // characters. "赢" and "大" get ying_txt_span, "输" and "小" get shu_txt_span, and "走"
                // gets item1; all other characters stay unstyled.
                while(true) {
                    if(j >= text.length()) {
                        break;
                    }
                    String ch=text.substring(j, j + 1);
                    int textAppearanceId=-1;
                    if(!"赢".equals(ch) && !"大".equals(ch)) {
                        if(!"输".equals(ch) && !"小".equals(ch)) {
                            if("走".equals(ch)) {
                                textAppearanceId=R.style.item1;
                            }
                        } else {
                            textAppearanceId=R.style.shu_txt_span;
                        }
                    } else {
                        textAppearanceId=R.style.ying_txt_span;
                    }
                    if(-1 != textAppearanceId) {
                        // Each span covers exactly the one character at j.
                        spannable.setSpan(new TextAppearanceSpan(this.context, textAppearanceId), j, j + 1, 33);
                    }
                    j++;
                }
                cell.setText(spannable, TextView.BufferType.SPANNABLE);
            }
            i++;
        }
    }

    /**
     * Sets the title and logo without checking the URL for emptiness, unlike setRanksWithTitle.
     */
    public final void setTitleAndLogo(String title, String logoUrl) {
        this.titleView.setText(title);
        ImageLoader.getInstance().displayImage(logoUrl, this.logoView);
    }

    /**
     * Mode 2 hides the header and only mode 3 shows the footer. A mode other than 1, 2 or 3 leaves
     * headers null, so the tag views keep their layout text.
     */
    private void applyMode(int mode) {
        if(mode == 2) {
            this.tableHeader.setVisibility(View.GONE);
        } else {
            this.tableHeader.setVisibility(View.VISIBLE);
        }
        if(mode == 3) {
            this.footerLayout.setVisibility(View.VISIBLE);
        } else {
            this.footerLayout.setVisibility(View.GONE);
        }
        String[] headers=null;
        switch (mode) {
            case 1:
                headers=this.rankHeaders;
                break;
            case 2:
                headers=this.teamHeaders;
                break;
            case 3:
                headers=this.statHeaders;
                // The footer cells are looked up once and kept. Their existence is what lets
                // setStatRow write to the footer instead of hiding it.
                if(this.extraCells == null) {
                    this.extraCells=new TextView[3];
                    this.extraCells[0]=(TextView) findViewById(R.id.a_all_stat);
                    this.extraCells[1]=(TextView) findViewById(R.id.h_all_stat);
                    this.extraCells[2]=(TextView) findViewById(R.id.g_all_stat);
                }
                break;
        }
        if(headers != null) {
            for(int i=0; i < headers.length; i++) {
                // Tag views are made visible only as far as the chosen header array reaches.
                this.tagViews[i].setVisibility(View.VISIBLE);
                this.tagViews[i].setText(headers[i]);
            }
        }
    }
}
