/*
 * Lets the user move channels between two grids whose lists come from ChannelManager in initData.
 * Both adapters wrap those same list objects, so a click edits the lists in place and
 * notifyDataSetChanged redraws both grids. The close button, and every other way out, goes through
 * finish. finish wipes the stored channels and writes both lists back in their new order before
 * returning RESULT_OK.
 */
package com.velsaren.qandroid.ui.fragment.home.community;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.ChannelItem;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.MainApplication;
import com.velsaren.qandroid.ui.activity.BaseActivity;

import java.util.List;

/**
 * 频道管理: a tap on one of my channels moves it to the other channels and back; the first two
 * stay. Leaving the screen saves both lists, and the home page rebuilds its tabs from them.
 */
public class ChannelActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private List<ChannelItem> userChannels;
    private List<ChannelItem> otherChannels;
    private CommunityAdapter userAdapter;
    private CommunityAdapter otherAdapter;
    private GridView userGridView;
    private GridView otherGridView;

    @Override
    public Integer getLayout() {
        return R.layout.activity_channel;
    }

    @Override
    public void initView() {
        mContent = this;
        userGridView = (GridView) findViewById(R.id.userGridView);
        otherGridView = (GridView) findViewById(R.id.otherGridView);
        findViewById(R.id.img_close).setOnClickListener(this);
        userGridView.setOnItemClickListener(this);
        otherGridView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // getInstance hands back the same manager as long as the application's helper is the same
        // object.
        ChannelManager manager = ChannelManager.getInstance(MainApplication.getInstance().getDbHelper());
        userChannels = manager.getUserChannels();
        otherChannels = manager.getOtherChannels();
        userAdapter = new CommunityAdapter(this, userChannels);
        otherAdapter = new CommunityAdapter(this, otherChannels);
        userGridView.setAdapter(userAdapter);
        otherGridView.setAdapter(otherAdapter);
    }

    @Override
    public void onSuccess(HttpAction action, JSON data) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == userGridView) {
            // Positions 0 and 1 cannot move. For example, tapping position 3 moves that channel to
            // the end of the other list, while tapping 1 does nothing.
            if (position > 1) {
                otherChannels.add(userChannels.remove(position));
            }
        } else {
            // Any other channel can be added, and it goes to the end of my channels.
            userChannels.add(otherChannels.remove(position));
        }
        // Both grids redraw, since a move changes both lists.
        userAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void finish() {
        ChannelManager manager = ChannelManager.getInstance(MainApplication.getInstance().getDbHelper());
        // The table is cleared before saving, so each channel is written with its new selected
        // flag and its new position.
        manager.clearChannels();
        manager.saveUserChannels(userChannels);
        manager.saveOtherChannels(otherChannels);
        // Set on every exit, even when nothing moved.
        setResult(RESULT_OK);
        super.finish();
    }
}
