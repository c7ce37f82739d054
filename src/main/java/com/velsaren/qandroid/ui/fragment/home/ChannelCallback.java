/*
 * Handles the channel-list response for NewHomePageFragment2. It caches the response text under
 * "channels" and reconciles the server list with the recommended channels held by ChannelManager.
 * It rewrites the stored recommended and other lists when they change. It passes the recommended
 * list to the fragment only if the fragment has no child fragments yet. A response without data,
 * or a request error, changes nothing.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ChannelItem;
import com.velsaren.qandroid.io.http.response.ChannelResponse;
import com.velsaren.qandroid.ui.MainApplication;
import com.velsaren.qandroid.ui.fragment.home.community.ChannelManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

final class ChannelCallback extends OkHttpClientManager.ResultCallback{
	private NewHomePageFragment2 fragment;
	
	ChannelCallback(NewHomePageFragment2 fragment){
		this.fragment=fragment;
	}
	
	@Override
	public final void onResponse(Object result) {
		
		ChannelResponse response=(ChannelResponse)result;
		
		if (response != null && response.qry_note_channel != null && response.qry_note_channel.data != null) {
			Config.putConfigCache(false,"channels", response.toString());
			ArrayList<ChannelItem> recomChannels = (ArrayList<ChannelItem>) ChannelManager
					.getInstance(MainApplication.getInstance().getDbHelper()).getRecomChannels();
			ArrayList<ChannelItem> otherChannels=new ArrayList<ChannelItem>();
			if (recomChannels != null && recomChannels.size()!= 0) {
				// otherChannels is still empty, so oldOtherCount is 0 and the change test below
				// comes down to whether any recommended channel was dropped.
				int oldRecomCount = recomChannels.size();
				int oldOtherCount = otherChannels.size();
				
				//删除已经移除的推荐频道
				for(int i = recomChannels.size() - 1; i >= 0; i--){
					// Walking backwards lets a dropped item be removed without skipping the next
					// one. Each match by channelId is also removed from the server data, which
					// ends up holding only channels that were not cached.
					ChannelItem cacheItem = recomChannels.get(i);
					
					boolean exist = false;
					for(int j = response.qry_note_channel.data.size() - 1; j >= 0; j--){
						ChannelItem newItem = response.qry_note_channel.data.get(j);
						if(cacheItem.channelId.equals(newItem.channelId)){
							exist = true;
							response.qry_note_channel.data.remove(newItem);
							break;
						}
					}
					
					if(!exist){
						recomChannels.remove(cacheItem);
					}
				}

				// Example: with cached A, B, C and server A, C, D, B is dropped and A and C are
				// consumed, leaving D. Since 3 differs from 2, D becomes an other channel and both
				// lists are stored again.
				if (oldRecomCount != recomChannels.size() || oldOtherCount != otherChannels.size()) {
					// If every cached channel was dropped, nothing was consumed, so the full
					// server list is split by isRecom, with 1 meaning recommended.
					if(recomChannels.size() == 0){
						otherChannels.clear();
						for (ChannelItem item : response.qry_note_channel.data) {
							if (item.isRecom == 1) {
								recomChannels.add(item);
							} else {
								otherChannels.add(item);
							}
						}

					} else {
						otherChannels.addAll(response.qry_note_channel.data);
					}
					ChannelManager.getInstance(MainApplication.getInstance().getDbHelper()).clearChannels();
					ChannelManager.getInstance(MainApplication.getInstance().getDbHelper()).setRecomChannels(recomChannels);
					ChannelManager.getInstance(MainApplication.getInstance().getDbHelper()).setOtherChannels(otherChannels);
				}

			} else {
				for (ChannelItem item : response.qry_note_channel.data) {
					if (item.isRecom == 1) {
						recomChannels.add(item);
					} else {
						otherChannels.add(item);
					}
				}
				ChannelManager.getInstance(MainApplication.getInstance().getDbHelper()).clearChannels();
				ChannelManager.getInstance(MainApplication.getInstance().getDbHelper()).setRecomChannels(recomChannels);
				ChannelManager.getInstance(MainApplication.getInstance().getDbHelper()).setOtherChannels(otherChannels);
			}
			// Tabs are built here only while the fragment has no child fragments; otherwise only
			// the stored lists change.
			if(fragment.fragments==null||fragment.fragments.size()==0){
				fragment.updateChannels(recomChannels);
			}
		}
		
	}

	@Override
	public final void onError(Request request, Exception e) {
		
	}

}
