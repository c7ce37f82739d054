/*
 * Shows a list of channels in a grid, one text cell per item. It holds the caller's list rather
 * than a copy. ChannelActivity can therefore move items between lists and only needs
 * notifyDataSetChanged to redraw.
 */
package com.velsaren.qandroid.ui.fragment.home.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.ChannelItem;

import java.util.List;

/**
 * 频道表格的适配器: one cell per channel, showing its name.
 */
public class CommunityAdapter extends BaseAdapter {
    private Context context;
    private List<ChannelItem> channels;

    public CommunityAdapter(Context context, List<ChannelItem> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the cell keeps its layout
            // attributes; recycled cells only get a new label.
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text_item)).setText(getItem(position).channelNote);
        return convertView;
    }
}
