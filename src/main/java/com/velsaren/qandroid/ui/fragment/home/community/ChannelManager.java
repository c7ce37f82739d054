/*
 * Reads and writes the channel lists through a ChannelDao and keeps one shared instance per
 * database helper. Queries pick rows by the selected column and rebuild ChannelItem objects sorted
 * by orderId. Saves number the items by their list position and mark them selected or not, so a
 * list read back comes out in the order it was saved in.
 */
package com.velsaren.qandroid.ui.fragment.home.community;

import com.velsaren.qandroid.db.ChannelDatabaseHelper;
import com.velsaren.qandroid.db.channel.ChannelDao;
import com.velsaren.qandroid.io.http.response.ChannelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 频道管理: the user's channels (selected 1) and the other channels (selected 0) are kept in the
 * channel table, each list in its own order.
 */
public class ChannelManager {
    private static ChannelManager channelManager;
    private ChannelDatabaseHelper dbHelper;
    private ChannelDao channelDao;

    private ChannelManager(ChannelDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
        channelDao = new ChannelDao(dbHelper.getContext());
    }

    /** The manager of the given database (one at a time). */
    public static synchronized ChannelManager getInstance(ChannelDatabaseHelper dbHelper) {
        // Compared by identity: a different helper object replaces the shared manager and its DAO.
        // The method is synchronized, so two threads cannot both build one.
        if (channelManager == null || channelManager.dbHelper != dbHelper) {
            channelManager = new ChannelManager(dbHelper);
        }
        return channelManager;
    }

    /** 用户选择的频道 */
    public List<ChannelItem> getUserChannels() {
        return queryChannels(1);
    }

    /** 其他频道 */
    public List<ChannelItem> getOtherChannels() {
        return queryChannels(0);
    }

    public void clearChannels() {
        channelDao.clearChannels();
    }

    public void saveUserChannels(List<ChannelItem> channels) {
        saveChannels(channels, 1);
    }

    public void saveOtherChannels(List<ChannelItem> channels) {
        saveChannels(channels, 0);
    }

    private void saveChannels(List<ChannelItem> channels, int selected) {
        for (int i = 0; i < channels.size(); i++) {
            ChannelItem item = channels.get(i);
            // The order id is the list index, so a list of three gets 0, 1 and 2. The given items
            // themselves are changed as well.
            item.setOrderId(i);
            item.setSelected(selected);
            channelDao.saveChannel(item);
        }
    }

    private List<ChannelItem> queryChannels(int selected) {
        // Rows come back as strings keyed by column name and are parsed here; a non-numeric id or
        // orderId throws NumberFormatException.
        List<Map<String, String>> rows = channelDao.queryChannels("selected= ?", new String[]{String.valueOf(selected)});
        List<ChannelItem> channels = new ArrayList<ChannelItem>();
        for (Map<String, String> row : rows) {
            channels.add(new ChannelItem(Integer.parseInt(row.get("id")), row.get("name"),
                    Integer.parseInt(row.get("orderId")), selected));
        }
        Collections.sort(channels, new Comparator<ChannelItem>() {
            @Override
            public int compare(ChannelItem a, ChannelItem b) {
                // Subtraction is enough here because saveChannels writes only small non-negative
                // indexes.
                return a.getOrderId() - b.getOrderId();
            }
        });
        return channels;
    }
}
