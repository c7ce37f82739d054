/*
 * Shows per-player basketball statistics for the home and guest teams in two lists. initViews
 * finds the views, gives each list its own adapter and fills the team names from the host
 * activity's match data. initData reads match_id from the host intent and requests the
 * player-count endpoint. onResponse fills each side that has rows and hides the shared empty
 * layout if either side does. Rows are drawn by PlayerCountAdapter through StatRowHolder, which
 * writes eight fields of one entity into eight text cells.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.lq.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.io.http.response.PlayerCountResponse;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.newmatch.lq.MatchLQDetailFragmentActivity;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.MyListView;

import java.util.HashMap;

import org.json.JSONObject;

public class MatchLQPlayerDataFragment extends BaseFragment2<PlayerCountResponse> {

    private RelativeLayout emptyLayout;
    private MyListView homeListView;
    private MyListView guestListView;
    private PlayerCountAdapter homeAdapter;
    private PlayerCountAdapter guestAdapter;
    private String matchId;
    private TextView homeNameView;
    private TextView guestNameView;
    private LinearLayout homeContainer;
    private LinearLayout guestContainer;

    @Override
    public int getLayoutId() {
        return R.layout.match_lq_player_data;
    }

    @Override
    public void initViews() {
        homeListView = (MyListView) findView(R.id.listview_home);
        guestListView = (MyListView) findView(R.id.listview_guest);
        emptyLayout = (RelativeLayout) findView(R.id.layout_empty);
        homeContainer = (LinearLayout) findView(R.id.layout_home_view);
        guestContainer = (LinearLayout) findView(R.id.layout_guest_view);
        homeNameView = (TextView) findView(R.id.tag_home);
        guestNameView = (TextView) findView(R.id.tag_guest);
        homeAdapter = new PlayerCountAdapter(activity);
        guestAdapter = new PlayerCountAdapter(activity);

        homeListView.setAdapter(homeAdapter);
        guestListView.setAdapter(guestAdapter);

        // The cast needs the host to be a MatchLQDetailFragmentActivity; any other host throws
        // ClassCastException here.
        MatchData data = ((MatchLQDetailFragmentActivity) getHostActivity()).getMatchData();
        homeNameView.setText(data.home_team_name);
        guestNameView.setText(data.guest_team_name);
    }

    @Override
    public void initData() {
        // A missing extra leaves matchId null, and it is sent that way.
        matchId = getHostActivity().getIntent().getStringExtra("match_id");
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("match_id", matchId);
        OkHttpClientManager.getAsyn("/app-web/api/event/qry_bk_player_count", param, callback, PlayerCountResponse.class);
    }

    @Override
    public void onDataReady() {

    }

    @Override
    protected void onResponse(PlayerCountResponse result) {
        // With no body the views stay exactly as the layout left them.
        if (result == null || result.qry_bk_player_count == null) {
            return;
        }
        // The empty layout is shown first and hidden again by either side that has rows; for
        // example 12 home rows and no guest rows hide it, show the home container and leave the
        // guest container alone.
        emptyLayout.setVisibility(View.VISIBLE);

        if (result.qry_bk_player_count.home_count != null && result.qry_bk_player_count.home_count.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            homeContainer.setVisibility(View.VISIBLE);
            homeAdapter.setData(result.qry_bk_player_count.home_count);
        }

        if (result.qry_bk_player_count.guest_count != null && result.qry_bk_player_count.guest_count.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            guestContainer.setVisibility(View.VISIBLE);
            guestAdapter.setData(result.qry_bk_player_count.guest_count);
        }

    }

    class PlayerCountAdapter extends BaseListAdapter<PlayerCountResponse.PlayerCountEntity> {

        public PlayerCountAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StatRowHolder holder;
            if (convertView == null) {
                holder = new StatRowHolder();
                // Inflated with a null parent, so the row's root layout params are not taken from
                // the list.
                convertView = LayoutInflater.from(context).inflate(R.layout.match_lq_player_data_item, null);
                holder.bindViews(convertView);
                convertView.setTag(holder);
            } else {
                // Recycled rows carry their holder in the tag set when they were first created.
                holder = (StatRowHolder) convertView.getTag();
            }
            // Even positions are white and odd ones gray; this is set on every call because a
            // recycled row keeps its old background.
            convertView.setBackgroundResource((position % 2 == 0) ? R.color.white : R.color.gray_f5f5f5);
            holder.fillRow(items.get(position));
            return convertView;
        }

    }

    @Override
    public JSONObject getStatParams(Context context) {
        // Returns the base properties with nothing added.
        JSONObject properties = super.getStatParams(context);
        return properties;
    }

    class StatRowHolder {
        TextView[] cells;

        public void bindViews(View v) {
            // Cells are found by the ids item_tag0 to item_tag7 in order, and fillRow depends on
            // that index order.
            cells = new TextView[8];
            for (int i = 0; i < cells.length; i++) {
                cells[i] = (TextView) v.findViewById(AppResource.getId(activity, "item_tag" + i));
            }
        }

        public void fillRow(final PlayerCountResponse.PlayerCountEntity entity) {
            // Column order is name, playing time, shots, three-point shots, free throws, assists,
            // fouls and score.
            cells[0].setText(entity.name);
            cells[1].setText(entity.play_time);
            cells[2].setText(entity.shot);
            cells[3].setText(entity.three_shot);
            cells[4].setText(entity.free_shot);
            cells[5].setText(entity.assists);
            cells[6].setText(entity.foul);
            cells[7].setText(entity.score);
        }
    }
}
