/*
 * Handles the channel-list response. It caches the response text under "channels", merges the
 * server list with the user channels ChannelManager keeps in its database, and rewrites the stored
 * user and other lists when they change. It then has the fragment render the user channels if it
 * has no channel fragments yet. onError does nothing, so a failed request leaves the stored
 * channels and the screen as they were.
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

/** (推荐频道)列表回调 **/
final class ChannelListCallback extends OkHttpClientManager.ResultCallback {
    private NewHomePageFragment fragment;
    ChannelListCallback(NewHomePageFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onError(Request request, Exception e) {
    }

    @Override
    public void onResponse(Object response) {
        // The cast expects the request to have been parsed as a ChannelResponse. A null body or
        // missing data returns before the cache or database is touched.
        ChannelResponse channelResponse = (ChannelResponse) response;
        if (channelResponse == null
                || channelResponse.qry_note_channel == null
                || channelResponse.qry_note_channel.data == null) {
            return ;
        }
        // 缓存服务器返回的频道列表
        String content = channelResponse.toString();
        Config.putConfigCache(false, "channels", content);
        // 频道管理器
        ChannelManager channelManager = ChannelManager.getInstance(MainApplication
                .getInstance().getDbHelper());
        // 取出缓存中保存的频道
        ArrayList<ChannelItem> userChannelList = (ArrayList<ChannelItem>) channelManager.getUserChannels();
        // otherChannelList always starts empty because stored other-channels are never read back
        // here, so every rewrite rebuilds them from the server data.
        ArrayList<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
        // When there are no saved user channels, server items with isRecom 1 become user channels
        // and the rest become other channels. clearChannels runs before both saves so old rows
        // don't survive next to the new ones.
        if (userChannelList == null || userChannelList.size() == 0) {
            // 如果缓存中频道列表为空，则加载服务器返回的频道列表
            for (ChannelItem item : channelResponse.qry_note_channel.data) {
                if (item.isRecom == 1) {
                    userChannelList.add(item);
                } else {
                    otherChannelList.add(item);
                }
            }
            // 用新的频道替换缓存中的频道
            ChannelManager.getInstance(MainApplication.getInstance()
                    .getDbHelper())
                    .clearChannels();
            ChannelManager.getInstance(MainApplication.getInstance()
                    .getDbHelper())
                    .saveUserChannels(userChannelList);
            ChannelManager.getInstance(MainApplication.getInstance()
                    .getDbHelper())
                    .saveOtherChannels(otherChannelList);
        } else {
            // 如果不为空 则更新频道列表数据 去除缓存中不需要的频道 同时更新推荐列表和其他列表的额数据
            int prev_recom_count = userChannelList.size();
            // Because otherChannelList is still empty, prev_other_count is 0, so the change test
            // below reacts only to user channels being removed.
            int prev_other_count = otherChannelList.size();
            // 删除缓存中不在服务器中的频道
            for (int i = (userChannelList.size() - 1); i >= 0; i--) {
                ChannelItem clientCacheItem = userChannelList.get(i);
                boolean exist = false;
                for (int j = (channelResponse.qry_note_channel.data.size() - 1); j >= 0; j--) {
                    ChannelItem serverItem = channelResponse.qry_note_channel.data
                            .get(j);
                    if (clientCacheItem.channelId
                            .equals(serverItem.channelId)) {
                        exist = true;
                        // 从服务器数据中去除已存在的频道
                        channelResponse.qry_note_channel.data
                                .remove(serverItem);
                        break;
                    }
                }
                if (!exist) {
                    userChannelList.remove(clientCacheItem);
                }
            }
            // Storage is rewritten only when some user channel disappeared. New server channels on
            // their own don't trigger a save.
            if (prev_recom_count != userChannelList.size()
                    || prev_other_count != otherChannelList
                            .size()) {
                // 如果数据发生变化
                if (userChannelList.size() == 0) {
                    otherChannelList.clear();
                    for (ChannelItem item : channelResponse.qry_note_channel.data) {
                        if (item.isRecom == 1) {
                            userChannelList.add(item);
                        } else {
                            otherChannelList.add(item);
                        }
                    }
                } else {
                    otherChannelList.addAll(channelResponse.qry_note_channel.data);
                }
                ChannelManager.getInstance(MainApplication.getInstance()
                        .getDbHelper())
                        .clearChannels();
                ChannelManager.getInstance(MainApplication.getInstance()
                        .getDbHelper())
                        .saveUserChannels(userChannelList);
                ChannelManager.getInstance(MainApplication.getInstance()
                        .getDbHelper())
                        .saveOtherChannels(otherChannelList);
            }
        }
        // Renders only when the fragment holds no channel fragments, so a later response doesn't
        // rebuild pages that already exist.
        if (fragment.fragments == null
                || fragment.fragments.size() == 0) {
            fragment.renderChannels(userChannelList);
        }
    }
}
