/*
 * Opens MatchDetailFragmentActivity for the match given at construction. It passes the match's id
 * and status, plus a selectIndex of 2 or 5 chosen by the global AppConstant.isInfo flag.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Intent;
import android.view.View;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;

final class MatchClickListener2 implements View.OnClickListener {
    private NewHomePageFragment fragment;
    private MatchsEntity entity;
    MatchClickListener2(NewHomePageFragment fragment, MatchsEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(),
                MatchDetailFragmentActivity.class);
        intent.putExtra("match_id", entity.m_id);
        intent.putExtra("status_cd", entity.status);
        // AppConstant.isInfo is read at click time, not when the listener is created.
        intent.putExtra(
                "selectIndex",
                AppConstant.isInfo ? 2
                        : 5);
        fragment.getActivity().startActivity(intent);
    }
}
