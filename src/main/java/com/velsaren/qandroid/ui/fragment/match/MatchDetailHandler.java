/*
 * Builds the match detail tabs when the activity receives message 0, then starts the first data
 * refresh and removes the loading view. Other message codes are ignored. The tab set depends on
 * AppConstant.isInfo. When true there are five tabs using MatchRecommendFragment. When false there
 * are six tabs, using MatchRecommendFragment2 and adding a MatchJingCaiFragment.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.os.Handler;
import android.os.Message;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.ui.fragment.newmatch.BaseDetailFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchOddsFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.analysis.NewMatchAnalysisFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.jingcai.MatchJingCaiFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu.MatchLiaoQiuFragment1;
import com.velsaren.qandroid.ui.fragment.newmatch.recommend.MatchRecommendFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.recommend.MatchRecommendFragment2;
import com.velsaren.qandroid.ui.fragment.newmatch.shikuang.MatchPracticalConditionFragment;

final class MatchDetailHandler extends Handler {
    private MatchDetailFragmentActivity activity;

    MatchDetailHandler(MatchDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            if (AppConstant.isInfo) {
                // Titles and fragments are matched by index, so both arrays must change together
                // and keep the same length.
                activity.tabTitles = new String[]{"分析", "赔率", "推荐", "实况",
                        "聊球"};
                activity.tabFragments = new BaseDetailFragment[]{
                        new NewMatchAnalysisFragment(),
                        new MatchOddsFragment(),
                        new MatchRecommendFragment(),
                        new MatchPracticalConditionFragment(),
                        new MatchLiaoQiuFragment1()};
            } else {
                activity.tabTitles = new String[]{"分析", "赔率", "推荐", "实况",
                        "聊球", "竞猜"};
                activity.tabFragments = new BaseDetailFragment[]{
                        new NewMatchAnalysisFragment(),
                        new MatchOddsFragment(),
                        new MatchRecommendFragment2(),
                        new MatchPracticalConditionFragment(),
                        new MatchLiaoQiuFragment1(),
                        new MatchJingCaiFragment()  };
            }
            activity.pagerAdapter = new CommonFragmentAdapter(activity.getSupportFragmentManager(), activity.tabTitles,
                    activity.tabFragments);
            activity.viewPager.setAdapter(activity.pagerAdapter);
            // The three tab views are attached only after the adapter is set, so each one receives
            // a pager that already holds its pages.
            activity.headerTabs.setViewPager(activity.viewPager);
            activity.footerTabs.setViewPager(activity.viewPager);
            activity.tabStrip.setViewPager(activity.viewPager);
            // The offscreen limit equals the tab count, five or six, so every tab page is kept
            // alive while swiping.
            activity.viewPager.setOffscreenPageLimit(activity.tabFragments.length);

            // Tabs are set up before startTime is recorded and refreshData runs. The first child
            // of loadingContainer is removed last, and contentView is made focusable after that.
            activity.initTabs();
            activity.startTime = System.currentTimeMillis();
            activity.refreshData();
            activity.loadingContainer.removeViewAt(0);
            activity.contentView.setFocusable(true);
        }
    }
}
