/*
 * Shows a home-versus-guest strength comparison built from one MatchAnalysisInfo. The constructor
 * inflates the layout and binds every label and bar once. setPowerView then writes the paired home
 * and guest texts and sets each progress bar from the home side's percentage, with no work if
 * there is no analysis description.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.AnalysisResponse;
import com.velsaren.qandroid.util.StringUtil;

public class AnalysisPowerView extends LinearLayout {
    private TextView tvHomePower;
    private TextView tvGuestPower;
    private ProgressBar powerProgress;

    private TextView tvHomeIntegral;
    private TextView tvHomeSpf;
    private TextView tvGuestIntegral;
    private TextView tvGuestSpf;

    private TextView tvHgHomeIntegral;
    private TextView tvHgHomeSpf;
    private TextView tvHgGuestIntegral;
    private TextView tvHgGuestSpf;

    private TextView tvHomeAttack;
    private TextView tvGuestAttack;

    private TextView tvHomeGuard;
    private TextView tvGuestGuard;

    /**
     * Each bar shows only the home value, so the remainder of the bar stands for the guest side.
     */
    private ProgressBar powerBar,zkBar,attackBar,guardBar;

    private TextView powerShow;
    private Context context;

    public AnalysisPowerView(Context context){
        super(context);
        this.context = context;
        init();
    }

    /**
     * Called from the constructor; calling it again would inflate the layout a second time into
     * this view.
     */
    public void init(){
        inflate(context, R.layout.layout_analysis_power, this);
        bindViews();
    }

    private void bindViews(){
        tvHomePower = (TextView) findViewById(R.id.tv_home_power);
        tvGuestPower = (TextView) findViewById(R.id.tv_guest_power);
        powerProgress = (ProgressBar) findViewById(R.id.progress);

        tvHomeIntegral = (TextView) findViewById(R.id.tv_home_integral);
        tvGuestIntegral = (TextView) findViewById(R.id.tv_guest_integral);
        tvHomeSpf = (TextView) findViewById(R.id.tv_home_spf);
        tvGuestSpf = (TextView) findViewById(R.id.tv_guest_spf);

        tvHgHomeIntegral = (TextView) findViewById(R.id.tv_hg_home_integral);
        tvHgGuestIntegral = (TextView) findViewById(R.id.tv_hg_guest_integral);
        tvHgHomeSpf = (TextView) findViewById(R.id.tv_hg_home_spf);
        tvHgGuestSpf = (TextView) findViewById(R.id.tv_hg_guest_spf);

        tvHomeAttack = (TextView) findViewById(R.id.tv_home_attack);
        tvGuestAttack = (TextView) findViewById(R.id.tv_guest_attack);

        tvHomeGuard = (TextView) findViewById(R.id.tv_home_guard);
        tvGuestGuard = (TextView) findViewById(R.id.tv_guest_guard);

        powerBar = (ProgressBar) findViewById(R.id.progress_power);
        zkBar = (ProgressBar) findViewById(R.id.progress_zk);
        attackBar = (ProgressBar) findViewById(R.id.progress_attack);
        guardBar = (ProgressBar) findViewById(R.id.progress_guard);
        powerShow = (TextView) findViewById(R.id.tv_power_show);
    }

    public void setPowerView(AnalysisResponse.MatchAnalysisInfo info){
        // Without an analysis description, nothing is updated and the views keep their earlier or
        // layout values.
        if(StringUtil.isEmpty(info.analysis_desc)) return;
        // The percentage is cast to int, so 62.8 shows as "62"; the + "" turns the number into a
        // String, so the String overload of setText is used rather than the resource-id one.
        tvHomePower.setText((int)info.home_per+"");
        tvGuestPower.setText((int)info.guest_per+"");
        // The bar gets the same truncated home percentage as the label above it.
        powerProgress.setProgress((int)info.home_per);

        tvHomeIntegral.setText(info.home_zl_point);
        tvGuestIntegral.setText(info.guest_zl_point);
        tvHomeSpf.setText(info.home_zl_desc);
        tvGuestSpf.setText(info.guest_zl_desc);
        // Like the other bars, zl, zk, attack and guard bars take the home percentage truncated to
        // int.
        powerBar.setProgress((int)info.home_zl_per);

        tvHgHomeIntegral.setText(info.home_zk_point);
        tvHgGuestIntegral.setText(info.guest_zk_point);
        tvHgHomeSpf.setText(info.home_zk_desc);
        tvHgGuestSpf.setText(info.guest_zk_desc);
        zkBar.setProgress((int)info.home_zk_per);

        tvHomeAttack.setText(info.home_attack_desc);
        tvGuestAttack.setText(info.guest_attack_desc);
        attackBar.setProgress((int)info.home_attack_per);

        tvHomeGuard.setText(info.home_defend_desc);
        tvGuestGuard.setText(info.guest_defend_desc);
        guardBar.setProgress((int)info.home_defend_per);

        powerShow.setText(info.analysis_desc);
    }



}
