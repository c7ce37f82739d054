/*
 * Shows recent win rates for two teams from a TeamMatchInfo: two description texts, two rate rows
 * and a bar for the home share. bindWinRate either fills all of them, or hides the rate rows and
 * the bar when either cap_win value is empty.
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

public final class WinRateView extends LinearLayout {
    private TextView homeWinText;
    private TextView guestWinText;
    private TextView homeCapText;
    private TextView guestCapText;
    private LinearLayout homeCapRow;
    private LinearLayout guestCapRow;
    private ProgressBar winRateBar;

    public WinRateView(Context context) {
        super(context);
        inflate(context, R.layout.layout_analysis_home_win_rate_info, this);

        this.homeWinText=(TextView) findViewById(R.id.home_jiange_recent_win_rate);
        this.guestWinText=(TextView) findViewById(R.id.guest_jiange_recent_win_rate);
        this.homeCapText=(TextView) findViewById(R.id.home_bet_win_rate);
        this.guestCapText=(TextView) findViewById(R.id.guest_bet_win_rate);
        this.homeCapRow=(LinearLayout) findViewById(R.id.home_win_rate_ll);
        this.guestCapRow=(LinearLayout) findViewById(R.id.guest_win_rate_ll);
        this.winRateBar=(ProgressBar) findViewById(R.id.jiange_fragment_win_rate_progressBar1);
    }

    /**
     * teamMatchInfo must be non-null. The win description texts are set only in the filled branch,
     * and the hidden branch leaves them as they were.
     */
    public final void bindWinRate(TeamMatchInfo teamMatchInfo) {
        if(!StringUtil.isEmpty(teamMatchInfo.home_cap_win) && !StringUtil.isEmpty(teamMatchInfo.guest_cap_win)) {
            this.homeCapRow.setVisibility(View.VISIBLE);
            this.guestCapRow.setVisibility(View.VISIBLE);
            this.winRateBar.setVisibility(View.VISIBLE);
            // home_per and guest_per must be plain integer strings; anything else makes
            // Integer.parseInt throw NumberFormatException out of this method.
            double homePct = Integer.parseInt(teamMatchInfo.home_per);
            // Home share of the combined home and guest values
            double homeShare = homePct / (Integer.parseInt(teamMatchInfo.guest_per) + homePct);
            // For example, home_per "3" and guest_per "1" give 3/(1+3) = 0.75 and progress 75. If
            // both are 0, the division 0/0 yields NaN, and the int cast turns that into 0.
            this.winRateBar.setProgress((int) (homeShare * 100.0d));
            this.homeWinText.setText(teamMatchInfo.home_win_desc);
            this.guestWinText.setText(teamMatchInfo.guest_win_desc);
            // Each rate text is the per_desc text followed directly by the cap_win value, with no
            // separator added.
            this.homeCapText.setText(teamMatchInfo.home_win_per_desc + teamMatchInfo.home_cap_win);
            this.guestCapText.setText(teamMatchInfo.guest_win_per_desc + teamMatchInfo.guest_cap_win);
        } else {
            this.homeCapRow.setVisibility(View.GONE);
            this.guestCapRow.setVisibility(View.GONE);
            this.winRateBar.setVisibility(View.GONE);
        }
    }
}
