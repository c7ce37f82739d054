/*
 * Shows a match analysis: strength indices, paired home and away bars for several sub-scores, a
 * text summary, up to six head-to-head lines and the recent matches of each team. initViews binds
 * every widget and hides the analysis block. loadData reads match_id and posts two load tasks, and
 * refreshData posts them again. onResponse binds whichever of the two response sections is
 * non-null: qry_match_analysis goes through mai into bindAnalysisData, and get_team_matchs feeds
 * three lists and bindTeamMatchInfo. All binding writes into views found in initViews, so
 * initViews must run before any response is handled.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.AnalysisResponse;
import com.velsaren.qandroid.io.http.response.TeamMatchInfo;
import com.velsaren.qandroid.ui.adapter.TeamMatchAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.widget.MyListView;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;

import java.util.List;

/**
 * 赛事详情分析主页面
 */
public class MatchAnalysisFragment extends BaseFragment2<AnalysisResponse>
{
    /**
     * Set in loadData from the host activity's "match_id" extra. refreshData reuses it without
     * reading the intent again.
     */
    String matchId;
    private LinearLayout analysisLayout;// 布局
    private TextView homePerView;// 主场指数描述
    private TextView awayPerView;// 客场指数描述
    private ProgressBar homePerProgress;// 主场指数进度条
    private TextView homeZlPointView;// 主场综力数
    private TextView awayZlPointView;// 客场综力数
    private TextView homeZlDescView;// 主场综力描述
    private TextView awayZlDescView;// 客场综力描述
    private TextView homeZkPointView;// 主场综控
    private TextView awayZkPointView;// 客场综控
    private TextView homeZkDescView;// 主场综控描述
    private TextView awayZkDescView;// 客场综控描述
    private TextView homeAttackDescView;
    private TextView awayAttackDescView;
    private TextView homeDefendDescView;
    private TextView awayDefendDescView;
    private ProgressBar homeZlProgress;
    private ProgressBar homeZkProgress;
    private ProgressBar homeAttackProgress;
    private ProgressBar homeDefendProgress;
    private ProgressBar awayZlProgress;
    private ProgressBar awayZkProgress;
    private ProgressBar awayAttackProgress;
    private ProgressBar awayDefendProgress;
    private TextView analysisDescView;
    private MyListView historyList;
    private TeamMatchAdapter historyAdapter;
    /**
     * Parallel six-slot arrays: index i pairs text view tv_show(i+1) with its container
     * layout_show(i+1).
     */
    private LinearLayout[] historyLayouts;
    private TextView[] historyTexts;
    private TextView homeWinDescView;
    private TextView awayWinDescView;
    private TextView homeWinPerDescView;
    private TextView awayWinPerDescView;
    private LinearLayout homeWinLayout;
    private LinearLayout awayWinLayout;
    private ProgressBar winRateProgress;
    private TextView homeTeamNameView;
    private TextView awayTeamNameView;
    private MyListView homeMatchesList;
    private MyListView awayMatchesList;
    private TeamMatchAdapter homeMatchesAdapter;
    private TeamMatchAdapter awayMatchesAdapter;
    private TextView historyEmptyView;
    private TextView homeEmptyView;
    private TextView awayEmptyView;
    String url = "/app-web/api/match/qry_match_analysis"; //比赛详情分析主页面通过比赛id获取比赛分析的端点url
    String teamMatchUrl = "/app-web/api/match/get_team_matchs";//赛事分析主页面获取双方历史对阵端点url
    /**
     * The last non-null analysis section. It is assigned before bindAnalysisData runs, because
     * that method reads only this field.
     */
    private AnalysisResponse.MatchAnalysisInfo mai;

    /**
     * 初始化界面上各个组件
     */
    @Override
    public void initViews()
    {
        this.analysisLayout = ((LinearLayout)findView(R.id.layout_match_analysis));

        bindAnalysisViews();//绑定赛事分析的各个数据展示控件

        this.historyTexts = new TextView[6];
        // Views are resolved by name, so the loop index 1 to 6 builds "tv_show1" through
        // "tv_show6" and stores each one at slot i-1.
        for (int i = 1; i < 7; ++i) {
            this.historyTexts[(i - 1)] = ((TextView)findView(AppResource.getId(this.context, "tv_show" + i)));
        }

        this.historyLayouts = new LinearLayout[6];
        for (int i = 1; i < 7; ++i) {
            this.historyLayouts[(i - 1)] = ((LinearLayout)findView(AppResource.getId(this.context, "layout_show" + i)));
        }

        this.historyList = ((MyListView)findView(R.id.lv_his));
        this.historyAdapter = new TeamMatchAdapter(this.context);
        this.historyList.setAdapter(this.historyAdapter);
        this.historyEmptyView = ((TextView)findView(R.id.tv_no_his));
        this.homeEmptyView = ((TextView)findView(R.id.tv_no_home));
        this.awayEmptyView = ((TextView)findView(R.id.tv_no_away));

        this.historyList.setFocusable(false);

        bindTeamMatchViews();
    }

    private void bindAnalysisViews()
    {
        this.homePerView = ((TextView)findView(R.id.tv_home_per));
        this.awayPerView = ((TextView)findView(R.id.tv_away_per));
        this.homePerProgress = ((ProgressBar)findView(R.id.progressBar1));
        this.homeZlPointView = ((TextView)findView(R.id.tv_home_zl_point));
        this.awayZlPointView = ((TextView)findView(R.id.tv_away_zl_point));
        this.homeZlDescView = ((TextView)findView(R.id.tv_home_zl_desc));
        this.awayZlDescView = ((TextView)findView(R.id.tv_away_zl_desc));
        this.homeZkPointView = ((TextView)findView(R.id.tv_home_zk_point));
        this.awayZkPointView = ((TextView)findView(R.id.tv_away_zk_point));
        this.homeZkDescView = ((TextView)findView(R.id.tv_home_zk_desc));
        this.awayZkDescView = ((TextView)findView(R.id.tv_away_zk_desc));
        this.homeAttackDescView = ((TextView)findView(R.id.tv_attack_home_desc));
        this.awayAttackDescView = ((TextView)findView(R.id.tv_attack_away_desc));
        this.homeDefendDescView = ((TextView)findView(R.id.tv_defend_home_desc));
        this.awayDefendDescView = ((TextView)findView(R.id.tv_defend_away_desc));
        this.homeZlProgress = ((ProgressBar)findView(R.id.progressBar_zl_home));
        this.homeZkProgress = ((ProgressBar)findView(R.id.progressBar_zk_home));
        this.homeAttackProgress = ((ProgressBar)findView(R.id.progressBar_attack_home));
        this.homeDefendProgress = ((ProgressBar)findView(R.id.progressBar_defend_home));
        this.awayZlProgress = ((ProgressBar)findView(R.id.progressBar_zl_away));
        this.awayZkProgress = ((ProgressBar)findView(R.id.progressBar_zk_away));
        this.awayAttackProgress = ((ProgressBar)findView(R.id.progressBar_attack_away));
        this.awayDefendProgress = ((ProgressBar)findView(R.id.progressBar_defend_away));
        this.analysisDescView = ((TextView)findView(R.id.tv_analysis_desc));

        // The block stays gone until bindAnalysisData receives a non-empty analysis_desc.
        this.analysisLayout.setVisibility(8);//使布局隐藏
    }

    private void bindTeamMatchViews()
    {
        this.homeWinDescView = ((TextView)findView(R.id.tv_win_home));
        this.awayWinDescView = ((TextView)findView(R.id.tv_win_away));
        this.homeWinPerDescView = ((TextView)findView(R.id.tv_cap_home));
        this.awayWinPerDescView = ((TextView)findView(R.id.tv_cap_away));
        this.homeWinLayout = ((LinearLayout)findView(R.id.layout_win_home));
        this.awayWinLayout = ((LinearLayout)findView(R.id.layout_win_away));
        this.winRateProgress = ((ProgressBar)findView(R.id.progressBar_win));
        this.homeTeamNameView = ((TextView)findView(R.id.tv_team_home));
        this.awayTeamNameView = ((TextView)findView(R.id.tv_team_away));

        this.homeMatchesList = ((MyListView)findView(R.id.lv_home));
        this.awayMatchesList = ((MyListView)findView(R.id.lv_away));

        this.homeMatchesAdapter = new TeamMatchAdapter(this.context);
        this.awayMatchesAdapter = new TeamMatchAdapter(this.context);

        this.homeMatchesList.setAdapter(this.homeMatchesAdapter);
        this.awayMatchesList.setAdapter(this.awayMatchesAdapter);

        this.homeMatchesList.setFocusable(false);
        this.awayMatchesList.setFocusable(false);
    }

    /**
     * 加载赛事分析内容
     */
    private void loadAnalysisAsync()
    {
        // new Handler() binds to the calling thread's looper, so the task runs later on that
        // thread, after the current method returns. Each call creates a fresh Handler.
        new Handler().post(new LoadAnalysisTask(this));
    }

    /**
     * 加载双方历史赛事内容
     */
    private void loadTeamMatchesAsync()
    {
        new Handler().post(new LoadTeamMatchesTask(this));
    }

    @Override
    public void loadData()
    {
        // 比赛Id
        this.matchId = getActivity().getIntent().getStringExtra("match_id");

        // Both tasks are posted to the same looper in this order, so the analysis task is queued
        // first.
        loadAnalysisAsync();

        loadTeamMatchesAsync();
    }

    @Override
    protected void onResponse(AnalysisResponse response)
    {
        // Each section is bound on its own. A response that carries only one section leaves the
        // other section's views as they were.
        if (response != null) {
            if (response.qry_match_analysis != null) {
                this.mai = response.qry_match_analysis;
              
                bindAnalysisData();
            }
            if (response.get_team_matchs != null) {
                bindTeamMatchList(this.historyAdapter, this.historyList, response.get_team_matchs.history_matchs, this.historyEmptyView);

                bindTeamMatchList(this.homeMatchesAdapter, this.homeMatchesList, response.get_team_matchs.home_matchs, this.homeEmptyView);

                bindTeamMatchList(this.awayMatchesAdapter, this.awayMatchesList, response.get_team_matchs.guest_matchs, this.awayEmptyView);

                bindTeamMatchInfo(response.get_team_matchs);
            }
        }
    }

    /**
     * The empty view is hidden first and shown again when the list is null or the adapter reports
     * zero items after setData. A null list leaves the adapter's previous data in place.
     */
    private void bindTeamMatchList(TeamMatchAdapter adapter, MyListView listView, List<TeamMatchInfo.TeamMatchData> mds, TextView emptyView)
    {
        emptyView.setVisibility(8);
        if (mds != null) {
            adapter.setData(mds);

            if (adapter.getCount() == 0){
                emptyView.setVisibility(0);
            }

        } else {
            emptyView.setVisibility(0); 
        }
    }

    private void bindTeamMatchInfo(TeamMatchInfo tmi)
    {
        this.homeTeamNameView.setText(tmi.home_team_name);
        this.awayTeamNameView.setText(tmi.guest_team_name);
        if (tmi.his_desc != null) {
            // Only as many slots as both sides allow are filled. For example, 4 descriptions fill
            // slots 0 to 3, and 9 descriptions fill all 6 slots.
            int length = tmi.his_desc.length > this.historyLayouts.length ? this.historyLayouts.length : tmi.his_desc.length;

            for (int i = 0; i < length; ++i) {
                this.historyTexts[i].setText(tmi.his_desc[i]);
                this.historyLayouts[i].setVisibility(0);
            }

            // This loop starts at his_desc.length rather than at the clamped length, so it hides
            // slots 4 and 5 for 4 descriptions and does nothing when there are 6 or more.
            for (int i = tmi.his_desc.length; i < this.historyLayouts.length; ++i)
                this.historyLayouts[i].setVisibility(8);
        }
        else {
            // With no descriptions at all, every one of the six slots is hidden.
            for (int i = 0; i < this.historyLayouts.length; ++i) {
                this.historyLayouts[i].setVisibility(8);
            }
        }
        // The win-rate row is shown only when both teams have a non-empty cap_win string.
        // Otherwise all three of its views are hidden.
        if ((!StringUtil.isEmpty(tmi.home_cap_win)) && (!StringUtil.isEmpty(tmi.guest_cap_win))) {
            this.homeWinLayout.setVisibility(0);
            this.awayWinLayout.setVisibility(0);
            this.winRateProgress.setVisibility(0);
            // home_per and guest_per must be integer strings. Any other text makes
            // Integer.parseInt throw NumberFormatException.
            double home = Integer.parseInt(tmi.home_per);

            double away = Integer.parseInt(tmi.guest_per);

            // The bar shows the home share of the combined value. For example, home 3 and away 1
            // give 0.75, which sets progress 75. If both are 0 the share is NaN, and casting NaN
            // to int gives 0.
            double per = home / (home + away);
            this.winRateProgress.setProgress((int)(per * 100.0D));

            this.homeWinDescView.setText(tmi.home_win_desc);
            this.awayWinDescView.setText(tmi.guest_win_desc);
            // Each label is the descriptive prefix followed directly by the cap_win value.
            this.homeWinPerDescView.setText(tmi.home_win_per_desc + tmi.home_cap_win);
            this.awayWinPerDescView.setText(tmi.guest_win_per_desc + tmi.guest_cap_win);
        }
        else {
            this.homeWinLayout.setVisibility(8);
            this.awayWinLayout.setVisibility(8);
            this.winRateProgress.setVisibility(8);
        }
    }

    private void bindAnalysisData()
    {
        // If analysis_desc is empty, the block keeps its current visibility and the views keep
        // their earlier text.
        if (!StringUtil.isEmpty(this.mai.analysis_desc)) {
            this.analysisLayout.setVisibility(0);

            // The cast truncates, so 62.7 displays as "62". Appending "" passes a String, because
            // setText(int) would treat the number as a resource id.
            this.homePerView.setText((int)mai.home_per+"");
            this.awayPerView.setText((int)mai.guest_per+"");
            // The home index bar uses the same truncated value, so 62.7 gives progress 62.
            this.homePerProgress.setProgress((int)mai.home_per);
            this.homeZlPointView.setText(mai.home_zl_point);
            this.awayZlPointView.setText(mai.guest_zl_point);
            this.homeZlDescView.setText(mai.home_zl_desc);
            this.awayZlDescView.setText(mai.guest_zl_desc);
            bindProgressPair(mai.home_zl_per, mai.guest_zl_per, this.homeZlProgress, this.awayZlProgress);

            this.homeZkPointView.setText(mai.home_zk_point);
            this.awayZkPointView.setText(mai.guest_zk_point);
            this.homeZkDescView.setText(mai.home_zk_desc);
            this.awayZkDescView.setText(mai.guest_zk_desc);
            bindProgressPair(mai.home_zk_per, mai.guest_zk_per, this.homeZkProgress, this.awayZkProgress);
            this.homeAttackDescView.setText(mai.home_attack_desc);
            this.awayAttackDescView.setText(mai.guest_attack_desc);
            bindProgressPair(mai.home_attack_per, mai.guest_attack_per, this.homeAttackProgress, this.awayAttackProgress);
            this.homeDefendDescView.setText(mai.home_defend_desc);
            this.awayDefendDescView.setText(mai.guest_defend_desc);
            bindProgressPair(mai.home_defend_per, mai.guest_defend_per, this.homeDefendProgress, this.awayDefendProgress);

            this.analysisDescView.setText(mai.analysis_desc);
        }
    }

    /**
     * The home bar is mirrored and the away bar is direct. homeP/100*100 reduces to homeP, so home
     * 30 gives progress 70. On the away side the int cast is applied before the division by 100,
     * so away 45.6 becomes 4560.0, then 4560, then 45.
     */
    private void bindProgressPair(double homeP, double awayP, ProgressBar homeProgress, ProgressBar awayProgress)
    {
        // 主队进度条反向显示
        double homePer = 100.0D - homeP / 100.0D * 100.0D;
        double awayPer = awayP * 100.0D;
        homeProgress.setProgress((int)homePer);
        awayProgress.setProgress((int)awayPer / 100);
    }

    @Override
    public void refreshData()
    {
       // Posts both load tasks again with the matchId stored by loadData, and results arrive
       // through onResponse as before.
       loadAnalysisAsync();
       loadTeamMatchesAsync();;
    }

    @Override
    public int getLayoutId(){
      return 2130903079;
    }


}
