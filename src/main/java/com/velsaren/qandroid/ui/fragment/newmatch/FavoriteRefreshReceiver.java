/*
 * When its broadcast arrives, resets the fourth tab title and redraws the tab strip, empties the
 * shared favourite list before saveFavoriteIds runs, then reloads the ongoing, not-started and
 * favourite child lists in turn.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class FavoriteRefreshReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private NewMatchFragment fragment;

	FavoriteRefreshReceiver(NewMatchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void receive(Context context, Intent intent) {
		fragment.tabTitles[3] = "关注";
		fragment.tabStrip.notifyDataSetChanged();
		AppConstant.listFavoriteDatas.clear();
		NewMatchFragment.saveFavoriteIds(fragment);
		fragment.onGoingFragment.reloadAll();
		fragment.notStartFragment.refreshData();
		fragment.favoriteFragment.onReload();
	}
}
