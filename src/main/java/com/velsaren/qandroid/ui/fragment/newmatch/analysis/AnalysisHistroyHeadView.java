/*
 * Header for head-to-head history that shows up to six description rows, a progress bar and home
 * win, draw and away win counts. bindHistory fills rows from his_desc and hides the rest. It turns
 * the counts into percentages, using wins for the primary progress and wins plus draws for the
 * secondary progress. It then moves the draw label sideways by the win share of the width given to
 * the constructor.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.TeamMatchInfo;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.res.AppResource;

public class AnalysisHistroyHeadView extends LinearLayout {
    private TextView[] historyTexts;
    private LinearLayout[] historyLayouts;
    private ProgressBar progressBar;
    private TextView winCountView;
    private TextView flatCountView;
    private TextView loseCountView;
    private Context context;

    /**
     * Available width in pixels, used only to place the draw label.
     */
    private int width;

    public AnalysisHistroyHeadView(Context context, int width) {
        super(context);
        this.context=context;
        this.width=width;
        initViews();
    }

    private void initViews(){
        inflate(context, R.layout.layout_analysis_histroy_headview, this);

        historyTexts = new TextView[6];

        // Looks up ids "tv_show1" to "tv_show6" by name and stores them at indices 0 to 5.
        for (int i = 1; i < historyTexts.length + 1; i++) {
            historyTexts[i - 1] = (TextView) findViewById(AppResource.getId(context,"tv_show" + i));
        }

        historyLayouts = new LinearLayout[6];

        for (int i = 1; i < historyLayouts.length + 1; i++) {
            historyLayouts[i - 1] = (LinearLayout) findViewById(AppResource.getId(context, "layout_show" + i));
        }

        progressBar = (ProgressBar)findViewById(R.id.history_progress);
        winCountView = (TextView) findViewById(R.id.win_count);
        flatCountView = (TextView) findViewById(R.id.flat_count);
        loseCountView = (TextView) findViewById(R.id.lose_count);
    }

    public void bindHistory(TeamMatchInfo teamMatch){
         int historyCount = 0;
        if(teamMatch.his_desc != null) {

            // Capped at six rows, e.g. eight descriptions show only the first six.
            historyCount= teamMatch.his_desc.length > historyLayouts.length ? historyLayouts.length : teamMatch.his_desc.length;
            for (int i = 0; i < historyCount; i++) {
                historyTexts[i].setText(teamMatch.his_desc[i]);
                historyLayouts[i].setVisibility(VISIBLE);
            }

            // Hides the rows after the last description. When there are six or more descriptions,
            // nothing is hidden.
            for (int i = teamMatch.his_desc.length; i < historyLayouts.length; i++) {
                historyLayouts[i].setVisibility(GONE);
            }
        }
        else{
            for (int i = 0; i < historyLayouts.length; i++) {
                historyLayouts[i].setVisibility(GONE);
            }
        }

        // Example: 3 wins, 1 draw and 1 loss give a total of 5, a progress of 60 and a secondary
        // progress of 80.
        float totalMatchCount = (float)(teamMatch.his_win + teamMatch.his_even + teamMatch.his_lost);
        float winRate = ( float)teamMatch.his_win/  totalMatchCount;
        float winEvenRate = ( float)( teamMatch.his_win + teamMatch.his_even )/  totalMatchCount;
        progressBar.setProgress( (int) (winRate * 100));
        progressBar.setSecondaryProgress( (int) (winEvenRate * 100));
        winCountView.setText("主胜"+teamMatch.his_win+"场");
        flatCountView.setText("平局"+teamMatch.his_even+"场");
        loseCountView.setText("客胜"+teamMatch.his_lost+"场");

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flatCountView.getLayoutParams();
        int defaultpadding = AndroidUtil.dp2px(context, 55);

        // The draw label starts 55dp from the left.
        int evenoffset = defaultpadding;
        if( teamMatch.his_win > 0 ){
            // The offset is the win share of (width minus 32dp), less 12dp, and never below 55dp.
            int perSize = (int)((double)teamMatch.his_win / totalMatchCount * (width - AndroidUtil.dp2px(context, 32))) - AndroidUtil.dp2px(context, 12);
            evenoffset = Math.max( perSize, defaultpadding  );
        }
        // The offset is capped at width minus 130dp so that the label stays inside the header.
        evenoffset = evenoffset > width - AndroidUtil.dp2px(context, 130) ? width - AndroidUtil.dp2px(context, 130) : evenoffset;
        layoutParams.setMargins(evenoffset, 0, 0, 0);
        flatCountView.setLayoutParams(layoutParams);

    }

}
