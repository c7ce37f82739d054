/*
 * Shows one match-analysis record as paired home and guest texts with progress bars. The
 * constructor inflates the layout into this view and caches every child that is later written.
 * bindAnalysis then copies the fields of an AnalysisResponse.MatchAnalysisInfo into those
 * children. Nothing is ever read back from the views.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.AnalysisResponse;
import com.velsaren.qandroid.util.StringUtil;

public final class AnalysisDetailView extends LinearLayout {

    private Context context;
    private TextView homePerText;
    private TextView guestPerText;
    private ProgressBar homeProgressBar;
    private TextView homeZlPoint;
    private TextView guestZlPoint;
    private TextView homeZlDesc;
    private TextView guestZlDesc;
    private TextView homeZkPoint;
    private TextView guestZkPoint;
    private TextView homeZkDesc;
    private TextView guestZkDesc;
    private TextView homeAttackDesc;
    private TextView guestAttackDesc;
    private TextView homeDefendDesc;
    private TextView guestDefendDesc;
    private ProgressBar homeZlBar;
    private ProgressBar homeZkBar;
    private ProgressBar homeAttackBar;
    private ProgressBar homeDefendBar;
    private TextView analysisText;

    /**
     * Inflating with this as the root attaches the layout's children directly, so the findViewById
     * lookups that follow search the freshly inflated tree. The cached fields are only valid after
     * this step.
     */
    public AnalysisDetailView(Context context) {
        super(context);

        this.context = context;
        inflate(this.context, R.layout.layout_analysis_history_analysis, this);

        homePerText = (TextView) findViewById(R.id.jiange_my_hp_history_ziliao_top_home_win_rate);
        guestPerText = (TextView) findViewById(R.id.jiange_my_hp_history_ziliao_top_guest_win_rate);
        homeProgressBar = (ProgressBar) findViewById(R.id.progressBar1);

        homeZlPoint = (TextView) findViewById(R.id.history_home_strength_point);
        guestZlPoint = (TextView) findViewById(R.id.history_guest_strength_point);

        homeZlDesc = (TextView) findViewById(R.id.history_home_strengh_text);
        guestZlDesc = (TextView) findViewById(R.id.history_guest_strengh_text);

        homeZkPoint = (TextView) findViewById(R.id.history_home_check_point);
        guestZkPoint = (TextView) findViewById(R.id.history_guest_check_point);
        homeZkDesc = (TextView) findViewById(R.id.history_home_check_text);
        guestZkDesc = (TextView) findViewById(R.id.history_guest_check_text);

        homeAttackDesc = (TextView) findViewById(R.id.history_home_attack_text);
        guestAttackDesc = (TextView) findViewById(R.id.history_guest_attack_text);
        homeDefendDesc = (TextView) findViewById(R.id.history_home_defend_text);
        guestDefendDesc = (TextView) findViewById(R.id.history_guest_defend_text);

        homeZlBar = (ProgressBar) findViewById(R.id.progressBar2);
        homeZkBar = (ProgressBar) findViewById(R.id.progressBar3);
        homeAttackBar = (ProgressBar) findViewById(R.id.progressBar4);
        homeDefendBar = (ProgressBar) findViewById(R.id.progressBar5);

        analysisText = (TextView) findViewById(R.id.analysis_text);
    }
    
    /**
     * Writes every cached view from analysisInfo in one pass. analysisInfo must be non-null, since
     * its fields are read without a guard.
     */
    public final void bindAnalysis(AnalysisResponse.MatchAnalysisInfo analysisInfo) {
        // An empty analysis_desc gates the whole record: nothing is written, and the views keep
        // whatever they showed before, whether from the layout or from an earlier call.
        if(!StringUtil.isEmpty(analysisInfo.analysis_desc)) {
            // Concatenating with "" turns the truncated number into a string. A bare int passed to
            // setText would instead be taken as a string resource id.
            homePerText.setText("" + (int) analysisInfo.home_per);
            guestPerText.setText("" + (int) analysisInfo.guest_per);
            // Only home values drive the bars. The cast drops any fraction, so a fractional
            // home_per such as 62.7 gives the text 62 and progress 62.
            homeProgressBar.setProgress((int) analysisInfo.home_per);
            
            homeZlPoint.setText(analysisInfo.home_zl_point);
            guestZlPoint.setText(analysisInfo.guest_zl_point);
            homeZlDesc.setText(analysisInfo.home_zl_desc);
            guestZlDesc.setText(analysisInfo.guest_zl_desc);
            // Each bar is set from its own _per field, not from the point texts above it.
            homeZlBar.setProgress((int) analysisInfo.home_zl_per);
            
            homeZkPoint.setText(analysisInfo.home_zk_point);
            guestZkPoint.setText(analysisInfo.guest_zk_point);
            homeZkDesc.setText(analysisInfo.home_zk_desc);
            guestZkDesc.setText(analysisInfo.guest_zk_desc);
            homeZkBar.setProgress((int) analysisInfo.home_zk_per);
            
            homeAttackDesc.setText(analysisInfo.home_attack_desc);
            guestAttackDesc.setText(analysisInfo.guest_attack_desc);
            homeAttackBar.setProgress((int) analysisInfo.home_attack_per);
            
            homeDefendDesc.setText(analysisInfo.home_defend_desc);
            guestDefendDesc.setText(analysisInfo.guest_defend_desc);
            homeDefendBar.setProgress((int) analysisInfo.home_defend_per);
            
            analysisText.setText(analysisInfo.analysis_desc);
        }
    }
}
