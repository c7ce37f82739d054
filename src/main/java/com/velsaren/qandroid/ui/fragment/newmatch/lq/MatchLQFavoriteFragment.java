/*
 * Shows the user's followed matches for sport_type "1" from the shared list
 * AppConstant.listLQFavoriteDatas, over which every adapter here is built. requestFavorites runs
 * on each page resume, on pull-to-refresh and through reloadData. Without an access token it
 * clears that list locally; otherwise it queries qry_user_matchs. onResponse replaces the shared
 * list's contents, updates or creates the adapter, saves the match ids to the config cache and
 * sends the Refresh_lq_favorite_data broadcast.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.lq;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.io.http.response.MatchListResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 篮球关注
 */
public class MatchLQFavoriteFragment extends BaseFragment2<MatchListResponse> implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Wraps the shared favorites list; requestFavorites swaps in a new one when no token exists.
     */
    private MatchLQListAdapter adapter;

    @Override
    public void initViews() {
        refreshListView = (PullToRefreshListView) findView(R.id.listview);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((ListView) refreshListView.getRefreshableView()).setDividerHeight(0);
        adapter = new MatchLQListAdapter(activity, AppConstant.listLQFavoriteDatas, 5);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(adapter);
    }

    @Override
    public void clearState() {

    }

    /**
     * 获取收藏比赛列表
     */
    public void requestFavorites() {
        // Nothing is requested once the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Without an access token, the shared favorites are cleared and the list is shown empty
        // without any request. refreshListView.onRefreshComplete() is called last.
        if (StringUtil.isEmpty(Config.getAccessToken())) {
            AppConstant.listLQFavoriteDatas.clear();
            adapter = new MatchLQListAdapter(activity, AppConstant.listLQFavoriteDatas, 5);
            refreshListView.setAdapter(adapter);
            refreshListView.setEmptyView(getEmptyView());
            refreshListView.onRefreshComplete();
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("access_token", Config.getAccessToken());
        map.put("sport_type", "1");
        OkHttpClientManager.getAsyn("/app-web/api/match/qry_user_matchs", map, callback, MatchListResponse.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_listview_layout;
    }

    @Override
    public void onResponse(MatchListResponse response) {
        // The empty view is fetched only while the activity is alive; a null view skips every
        // setEmptyView call below.
        View view = null;
        if (activity != null && !activity.isFinishing()) {
            view = getEmptyView();
        }
        if (response == null || response.qry_user_matchs == null  || response.qry_user_matchs.data == null) {
            if (view != null) {
                refreshListView.setEmptyView(view);
            }
            return;
        }
        if (view != null) {
            refreshListView.setEmptyView(view);
        }

        // The shared list is emptied and refilled in place rather than replaced, so any adapter
        // holding that list object sees the new rows.
        AppConstant.listLQFavoriteDatas.clear();
        AppConstant.listLQFavoriteDatas.addAll(response.qry_user_matchs.data);

        // When there is no adapter, a new one is built; if the list view is missing, the method
        // stops here and skips the cache save and the broadcast.
        if (adapter == null) {
            adapter = new MatchLQListAdapter(activity, AppConstant.listLQFavoriteDatas, 5);
            if (refreshListView == null) {
                return;
            }
            refreshListView.setAdapter(adapter);
        } else {
            adapter.setData(AppConstant.listLQFavoriteDatas);
            adapter.notifyDataSetChanged();
        }
        saveFavoritesToCache();
        if (AppConstant.listLQFavoriteDatas.size() == 0 && view != null) {
            refreshListView.setEmptyView(getEmptyView());
        }

        // Listeners hear that favorites changed only after the cache has been written.
        AndroidUtil.sendReceiver(activity, "com.velsaren.qandroid.Refresh_lq_favorite_data");
    }

    @Override
    public void reloadData() {
        requestFavorites();
    }

    public void refreshAdapter() {
        // Pushes the current shared list into the existing adapter, for when the favorites were
        // changed elsewhere.
        adapter.updateFavorites(AppConstant.listLQFavoriteDatas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public JSONObject getAnalyticsProperties(Context context) {
        JSONObject properties = super.getAnalyticsProperties(activity);
        try {
            properties.put("$title", "比分篮球关注");
            properties.put("sa_page_level", "3");
        } catch (Exception e) {
        }
        return properties;
    }

    @Override
    public boolean shouldTrackPage() {
        return false;
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Favorites are fetched again on every resume.
        reloadData();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        requestFavorites();

    }

    private void saveFavoritesToCache(){
        // Ids are joined as "[id]" entries separated by commas, so ids 12 and 34 give "[12],[34]"
        // once the leading comma is cut; an empty list stores an empty string.
        String listIdStr = "";
        for(MatchData data : AppConstant.listLQFavoriteDatas){
            listIdStr += ",[" + data.match_id + "]";
        }
        if (listIdStr.length() > 0) {
            listIdStr = listIdStr.substring(1);
        }
        Config.putConfigCache(false, "UserLQFavorite",listIdStr);
        Config.updateConfigCache(false);
    }
}
