/*
 * A header view that inflates its own layout into itself, then through setValue fills two pairs of
 * texts and a progress bar from one TeamMatchInfo. When either cap-win string is empty, both row
 * layouts and the bar are hidden and no text is set. Otherwise they are shown, the bar gets the
 * home side's share of the two per counts, and each text joins a description with its value.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.TeamMatchInfo;
import com.velsaren.qandroid.util.StringUtil;

public class AnalysisRecentHeadView extends LinearLayout {
    private TextView homeSpfText;
    private TextView guestSpfText;
    private TextView homeYpText;
    private TextView guestYpText;
    private ProgressBar progressBar;
    private LinearLayout spfLayout;
    private LinearLayout perLayout;

    public AnalysisRecentHeadView(Context context) {
        super(context);
        // Inflation must come first because initViews finds the children with findViewById, which
        // sees them only once the layout is attached to this view.
        inflate(context, R.layout.layout_analysis_recent_headview, this);
        initViews();
    }

    private void initViews() {
        homeSpfText = (TextView) findViewById(R.id.tv_recent_home_spf);
        guestSpfText = (TextView) findViewById(R.id.tv_recent_guest_spf);
        homeYpText = (TextView) findViewById(R.id.tv_recent_home_yp);
        guestYpText = (TextView) findViewById(R.id.tv_recent_guest_yp);
        spfLayout = (LinearLayout) findViewById(R.id.layout_spf);
        perLayout = (LinearLayout) findViewById(R.id.layout_per);
        progressBar = (ProgressBar) findViewById(R.id.progress_recent);
    }

    public void setValue(TeamMatchInfo info) {
        if (StringUtil.isEmpty(info.home_cap_win) || StringUtil.isEmpty(info.guest_cap_win)) {
            spfLayout.setVisibility(View.GONE);
            perLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        spfLayout.setVisibility(View.VISIBLE);
        perLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The per counts are parsed as integers but held as double so the division below is not
        // integer division; for example home_per "3" and guest_per "1" give 3 / (1 + 3) = 0.75, so
        // progress is 75.
        double homePer = Integer.parseInt(info.home_per);
        double leftWinPer = homePer / (Integer.parseInt(info.guest_per) + homePer);
        progressBar.setProgress((int) (100 * leftWinPer));

        homeSpfText.setText(info.home_win_desc);
        guestSpfText.setText(info.guest_win_desc);
        homeYpText.setText(info.home_win_per_desc + info.home_cap_win);
        guestYpText.setText(info.guest_win_per_desc + info.guest_cap_win);
    }

}
