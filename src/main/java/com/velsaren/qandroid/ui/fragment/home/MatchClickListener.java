package com.velsaren.qandroid.ui.fragment.home;

import android.content.Intent;
import android.view.View;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;

final class MatchClickListener implements View.OnClickListener {
    private NewHomePageFragment2 fragment;
    /**
     * Holds the entity passed in, so the detail screen gets the match id and status as they were
     * when the listener was built.
     */
    private MatchsEntity match;

    MatchClickListener(NewHomePageFragment2 homePageFragment, MatchsEntity match) {
        this.fragment = homePageFragment;
        this.match = match;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.hostActivity,
                MatchDetailFragmentActivity.class);
        intent.putExtra("match_id", match.m_id);
        // Index of the tab the detail screen opens on: 5 by default, 2 when AppConstant.isInfo is
        // set.
        int selectIndex = 5;
        if (AppConstant.isInfo) {
            selectIndex = 2;
        }
        intent.putExtra("status_cd", match.status);// 塞入状态码
        intent.putExtra("selectIndex", selectIndex);
        fragment.hostActivity.startActivity(intent);
    }
}
