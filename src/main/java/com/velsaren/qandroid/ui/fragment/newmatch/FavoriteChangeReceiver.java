/*
 * Keeps NewMatchFragment in step with favourite changes. Each broadcast rewrites tab 3's title
 * with the current size of the shared favourite list and saves the ids. Only while that tab is
 * showing, it also copies the broadcast's favourite flag onto the matching ongoing match.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.util.StringUtil;

/**
 * 关注变化监听处理
 * */
final class FavoriteChangeReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private NewMatchFragment fragment;

    FavoriteChangeReceiver(NewMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        // With 4 favourites, the title becomes the base text followed by (4).
        this.fragment.tabTitles[3] = "关注(" + AppConstant.listFavoriteDatas.size() + ")";
        this.fragment.tabStrip.notifyDataSetChanged();
        NewMatchFragment.saveFavoriteIds(fragment);

        if (fragment.viewPager.getCurrentItem() == 3) {
            // 停留在关注页面时同步关注状态
            String matchId = intent.getStringExtra("id");
            String isFavorite = intent.getStringExtra("is_favorte");
            if (StringUtil.isEmpty(matchId) || StringUtil.isEmpty(isFavorite)) {
                return;
            }
            // Match ids are compared case-insensitively, and the adapter is refreshed once for
            // each matching entry.
            for (int i = 0; i < fragment.onGoingFragment.matches.size(); i++) {
                if (matchId.equalsIgnoreCase(fragment.onGoingFragment.matches.get(i).match_id)) {
                    fragment.onGoingFragment.matches.get(i).is_favorte = Integer.parseInt(isFavorite);
                    fragment.onGoingFragment.refreshAdapter();
                }
            }
        }
    }
}
