/*
 * Handles the clear-favourites broadcast for NewMatchFragment: it resets tab 3's title to its
 * plain form without a count, empties the shared favourite list, saves the now empty ids, then
 * reloads the ongoing and ending pages.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class ClearFavoriteReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private NewMatchFragment fragment;

    ClearFavoriteReceiver(NewMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        this.fragment.tabTitles[3] = "关注";
        this.fragment.tabStrip.notifyDataSetChanged();
        // Cleared before saveFavoriteIds so that the saved ids are empty.
        AppConstant.listFavoriteDatas.clear();
        NewMatchFragment.saveFavoriteIds(this.fragment);
        this.fragment.onGoingFragment.reloadAll();
        this.fragment.endingFragment.refreshData();
        this.fragment.endingFragment.reload();
    }
}
