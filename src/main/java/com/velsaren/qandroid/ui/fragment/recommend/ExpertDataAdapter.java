/*
 * Feeds ExpertDataFragment's pull-to-refresh list with one row per expert and opens the expert's
 * page on a row tap. setData copies the given experts into the adapter's own list. getView fills
 * rank, picture, name, description, win rate and the follow button. The inner FollowClickListener
 * sends an add_friend or del_friend request depending on the row's current is_friend, and hands
 * the row position to the matching callback.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.MatchRecommendResponse;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of ExpertDataFragment: one expert each, with rank, name, record tip and win rate. In the
 * 竞彩/媒体 lists (isJingCaiOrMedium) a row also has a follow button; a tap opens the expert's page.
 */
final class ExpertDataAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    Context context;
    /**
     * The adapter's own list; setData refills it in place, so this reference never changes.
     */
    List<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms> items = new ArrayList<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms>();
    private boolean isJingCaiOrMedium;
    /**
     * Kept only to read the header count when turning tap positions into item indexes.
     */
    private PullToRefreshListView listView;

    ExpertDataAdapter(Context context, boolean isJingCaiOrMedium, PullToRefreshListView listView) {
        this.context = context;
        this.isJingCaiOrMedium = isJingCaiOrMedium;
        this.listView = listView;
    }

    /**
     * Clears and copies the entries rather than keeping the caller's list, so later changes to
     * that list do not reach the adapter.
     */
    final void setData(List<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expert_data_lv_item, parent, false);
        }
        MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms expert = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_rank)).setText(String.valueOf(position + 1));
        ImageLoader.getInstance().displayImage(expert.portrait_pic, (ImageView) convertView.findViewById(R.id.img_icon));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(expert.nick_name);
        ((TextView) convertView.findViewById(R.id.tv_des)).setText(StringUtil.isEmpty(expert.tip) ? expert.signature : StringUtil.isEmpty(expert.tip_name) ? expert.tip : expert.tip_name + " " + expert.tip);
        ((TextView) convertView.findViewById(R.id.tv_result)).setText(StringUtil.isEmpty(expert.win_rate) ? "" : "胜率 " + expert.win_rate);
        TextView followView = (TextView) convertView.findViewById(R.id.tv_follow);
        followView.setVisibility(isJingCaiOrMedium ? View.VISIBLE : View.GONE);
        // Only is_friend equal to 1 counts as followed; any other value shows the follow prompt.
        followView.setText(expert.is_friend == 1 ? "已关注" : "+关注");
        // A new listener on every bind, so a recycled row's button acts on the expert now shown in
        // it and not on the row it was first made for.
        followView.setOnClickListener(new FollowClickListener(position));
        return convertView;
    }

    /**
     * The list's own header rows come before the adapter's rows.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, with one header row, list position 3 maps to item 2; the check below then
        // ignores taps on headers and footers.
        position -= listView.getRefreshableView().getHeaderViewsCount();
        if (position >= 0 && position < items.size()) {
            Intent intent = new Intent(context, BloggerPageActivity.class);
            intent.putExtra("user_no", items.get(position).user_no);
            context.startActivity(intent);
        }
    }

    /**
     * Follows or unfollows the row's expert; FollowCallback and UnfollowCallback flip is_friend.
     */
    final class FollowClickListener implements View.OnClickListener {
        /**
         * Index into items captured at bind time; it is read again at click time, so the row's
         * current entry decides follow or unfollow.
         */
        private int position;

        FollowClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With no access token the user is sent to login and no request is made.
            if (StringUtil.isEmpty(Config.getAccessToken())) {
                context.startActivity(new Intent(context, LoginIndexActivity.class));
                return;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("access_token", Config.getAccessToken());
            params.put("user_no", items.get(position).user_no);
            // The current is_friend picks the endpoint: 1 sends del_friend, anything else sends
            // add_friend, both with the same two parameters.
            if (items.get(position).is_friend == 1) {
                OkHttpClientManager.getAsyn("/app-web/api/friends/del_friend", params, new UnfollowCallback(ExpertDataAdapter.this, position), BaseResponse.class);
            } else {
                OkHttpClientManager.getAsyn("/app-web/api/friends/add_friend", params, new FollowCallback(ExpertDataAdapter.this, position), BaseResponse.class);
            }
        }
    }
}
