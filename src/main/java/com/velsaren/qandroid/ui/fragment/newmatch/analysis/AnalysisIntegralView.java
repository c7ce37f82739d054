/*
 * Shows a striped table of team standings or handicap statistics with a header row whose titles
 * depend on a mode chosen at construction. The constructor inflates the layout, looks up the
 * header tags and name/pan views, then setTagStyle fills the titles and shows or hides the name
 * and pan rows. setValue or setValueAndLogo then inflate one row per MatchRank and write its nums
 * into that row's cells. In modes 3 and 5, setPanValue can fill the pan row, coloring key
 * characters through setPanSpan.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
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

public class AnalysisIntegralView extends LinearLayout {

    /**
     * One TextView array per inflated row; index i here matches rankRows[i] and the MatchRank at
     * position i.
     */
    private List<TextView[]> cellViews = new ArrayList<>();
    /**
     * Number of header tags and of cells per row; views are found by the names "tag0" to "tag8"
     * and "cell0item0" to "cell0item8", and every title array must have at most this many entries.
     */
    private int tagCount = 9;
    //row
    private LinearLayout[] rankRows;
    private TextView[] tagViews;
    /**
     * Created only in modes 3 and 5; setPanValue treats null as the signal to hide the pan row.
     */
    private TextView[] panItems;

    /**
     * Title sets picked by mode in setTagStyle: rankTitles for 1, matchTitles for 2, panTitles for
     * 3, historyTitles for 4 and rankTitlesShort for 5.
     */
    private String[] rankTitles = { "", "排名", "已赛", "胜", "平", "负", "得/失", "积分",
            "胜率" };

    private String[] matchTitles = { "排名", "球队", "已赛",
            "胜", "平", "负", "得/失", "积分" };
    private String[] panTitles = { "", "赢盘", "走水", "输盘", "赢盘率", "大球",
            "大球率", "小球", "小球率" };

    private String[] historyTitles = { "", "排名", "赛", "胜", "负", "得", "失", "净", "胜率"};

    private String[] rankTitlesShort = { "", "赢盘", "走水", "输盘", "赢盘率", "大球",
            "小球", "大球率"};

    private LinearLayout layoutName;
    private TextView tvName;
    private ImageView imgLogo;
    private boolean isHome;
    private Context context;
    private LinearLayout layoutContent;
    private LinearLayout panCell;

    private int mode;
    /**
     * setTagStyle must run after initViews, because it shows and fills the views that initViews
     * looked up.
     */
    public AnalysisIntegralView(Context context,int mode) {
        super(context);
        this.context = context;
        inflate(this.context, R.layout.layout_analysis_integral, this);
        this.mode = mode;
        initViews();
        setTagStyle(mode);
    }

    private void initViews() {
        layoutContent = (LinearLayout) findViewById(R.id.layout_content);
        tagViews = new TextView[tagCount];
        for(int i=0;i<tagCount;i++){
            // Ids are resolved from names at run time, so the layout must define tag0 through
            // tag8.
            tagViews[i] = (TextView) findViewById(AppResource.getId(context, "tag"+i));
        }
        panCell = (LinearLayout) findViewById(R.id.pan_cell);
        layoutName = (LinearLayout) findViewById(R.id.layout_name);
        tvName = (TextView) findViewById(R.id.tv_name);
        imgLogo = (ImageView) findViewById(R.id.img_logo);
    }

    private void initPanViews() {
        if(panItems==null) {
            panItems = new TextView[3];
            panItems[0] = (TextView) findViewById(R.id.pan_item0);
            panItems[1] = (TextView) findViewById(R.id.pan_item1);
            panItems[2] = (TextView) findViewById(R.id.pan_item2);
        }
    }

    public void setValue(MatchRank[] massaged) {
        layoutName.setVisibility(GONE);
        setRankValue(massaged);
    }

    /**
     * isHome is stored before setRankValue because the row highlight reads it; the logo is loaded
     * only for a non-empty URL.
     */
    public void setValueAndLogo(MatchRank[] massaged,String name,String logo,boolean isHome) {
        layoutName.setVisibility(VISIBLE);
        tvName.setText(name);
        this.isHome = isHome;
        if(!StringUtil.isEmpty(logo)) ImageLoader.getInstance().displayImage(logo, imgLogo);
        setRankValue(massaged);
    }

    /**
     * Builds the rows in a first pass and fills them in a second, so every row and its cell array
     * already exist when values are written.
     */
    private void setRankValue(MatchRank[] massaged){
        rankRows = new LinearLayout[massaged.length];
        cellViews = new ArrayList<>();
        for(int i=0;i<massaged.length;i++) {
            rankRows[i] = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_analysis_item, null);
            // Even rows are white and odd rows gray, giving alternating stripes.
            if(i%2==0) rankRows[i].setBackgroundResource(R.color.white);
            else rankRows[i].setBackgroundResource(R.color.gray_f5f5f5);
            TextView[] row = new TextView[tagCount];
            for(int j=0;j<tagCount;j++){
                // every inflated row uses the same cell ids
                row[j] = (TextView) rankRows[i].findViewById(AppResource.getId(context, "cell0item"+j));
            }
            cellViews.add(row);
            layoutContent.addView(rankRows[i]);
        }

        int i = 0;
        for(MatchRank json : massaged){
            rankRows[i].setVisibility(VISIBLE);
            // A MatchRank with no values keeps its row but hides it; i still advances, so the row
            // counts toward the pan-row stripe below.
            if(json.nums==null || json.nums.length == 0){
                rankRows[i].setVisibility(GONE);
                i++;
                continue;
            }
            // Extra values are dropped: 12 entries fill only the 9 cells.
            int num = json.nums.length>tagCount ? tagCount : json.nums.length;
            for(int j=0;j<num;j++){
                String tag;
                if (j==0) {
                    tagViews[j].setVisibility(VISIBLE);
                    // A row whose first value contains "主" (home) or "客" (away) is highlighted
                    // yellow; isHome stays false unless setValueAndLogo set it, so setValue
                    // matches "客".
                    tag = isHome ? "主" : "客";
                    if (!StringUtil.isEmpty(json.nums[j]) && json.nums[j].contains(tag)) {
                        rankRows[i].setBackgroundResource(R.color.match_item_yellow);
                    }
                }
                cellViews.get(i)[j].setVisibility(VISIBLE);
                cellViews.get(i)[j].setText(json.nums[j]);
            }
            i++;
        }
        // Continues the stripe after the last row: with 3 rows colored white, gray, white, i ends
        // at 3 and the pan row turns gray.
        if(i%2 != 0) panCell.setBackgroundResource(R.color.gray_f5f5f5);
        else panCell.setBackgroundResource(R.color.white);
    }

    /**
     * The first entry is plain text and later entries are colored; item must have at most three
     * entries, one per pan item.
     */
    public void setPanValue(String[] item) {
        if(item == null || panItems==null){
            panCell.setVisibility(GONE);
        }else{
            for (int i = 0; i < item.length; i++) {
                if (i == 0) {
                    panItems[i].setText(item[i]);
                } else {
                    setPanSpan(panItems[i], item[i]);
                }
            }
        }
    }

    /**
     * Colors each character by its own style, so "赢走输" shows red, blue and green characters;
     * characters without a style keep the default look.
     */
    private void setPanSpan(TextView field, String value) {
        SpannableString spanString = new SpannableString(value);
        for (int i = 0; i < value.length(); ++i) {
            int color = getTagStyleRes(value.substring(i, i + 1));
            if (-1 != color) {
                spanString.setSpan(new TextAppearanceSpan(this.context, color),
                        i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        field.setText(spanString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Returns a text appearance style resource, or -1 when the character has no special color.
     */
    public int getTagStyleRes(String txt) {
        if("赢".equals(txt) || "大".equals(txt)){
            return R.style.style_red;
        }else if("输".equals(txt) || "小".equals(txt)){
            return R.style.style_green;
        }else if("走".equals(txt)){
            return R.style.style_blue;
        }
        else{
            return -1;
        }
    }

    /**
     * Only replaces the name and logo and does not change the name row's visibility.
     */
    public void setHeader(String field, String value) {
        tvName.setText(field);
        ImageLoader.getInstance().displayImage(value, imgLogo);
    }

    /**
     * Mode 2 hides the name row; only modes 3 and 5 show the pan row and create its item views.
     */
    private void setTagStyle(int type){
        if(type == 2){
            layoutName.setVisibility(GONE);
        }else{
            layoutName.setVisibility(VISIBLE);
        }
        if(type == 3 || type == 5){
            panCell.setVisibility(VISIBLE);
        }else{
            panCell.setVisibility(GONE);
        }
        String[] tagString = null;
        switch (type){
            case 1:
                tagString = rankTitles;
                break;
            case 2:
                tagString = matchTitles;
                break;
            case 3:
                tagString = panTitles;
                initPanViews();
                break;
            case 4:
                tagString = historyTitles;
                break;
            case 5:
                tagString = rankTitlesShort;
                initPanViews();
                break;
        }

        // An unknown mode leaves tagString null, so the header keeps what the layout defines.
        if(null != tagString){
            for (int i = 0; i < tagString.length; i++) {
                tagViews[i].setVisibility(VISIBLE);
                tagViews[i].setText(tagString[i]);
            }
        }
    }


}
