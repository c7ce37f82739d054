/*
 * Binds a list of BloggerUserInfo users to rows that show an avatar, a nickname, a signature and a
 * follow button, and sends follow or unfollow requests for a row. Each bound row gets a
 * FollowClickListener and a UserInfoClickListener that carry its position. The follow listener
 * calls follow or unfollow here. These open the login screen when there is no access token;
 * otherwise they send an async request whose FollowCallback or UnfollowCallback later edits
 * bloggers at that position and refreshes tabs on the owning PeopleAttentionActivity. The
 * constructor's context must therefore be that activity.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.BloggerUserInfo;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BloggerUserAdapter extends BaseAdapter {

    List<BloggerUserInfo> bloggers = new ArrayList<BloggerUserInfo>();
    /**
     * Read by UnfollowCallback: when this is 1 and viewType is 0, an unfollowed row is removed
     * from the list.
     */
    int sourceType = 0;
    /**
     * Chooses which tab of the activity is refreshed after a follow change: 0 refreshes tab 1, and
     * 1 refreshes tab 0.
     */
    int viewType = 0;
    PeopleAttentionActivity activity;
    Context context;

    public BloggerUserAdapter(Context context, List<BloggerUserInfo> bloggers
            , int sourceType, int viewType) {
        // The cast throws ClassCastException for any context other than a PeopleAttentionActivity.
        this.activity = (PeopleAttentionActivity) context;
        this.context = context;
        this.viewType = viewType;
        this.sourceType = sourceType;
        // A null list keeps the empty ArrayList, so getCount returns 0.
        if (bloggers != null) {
            this.bloggers = bloggers;
        }

    }

    /**
     * Replaces the list by reference, so the adapter then shares the caller's list, and redraws.
     */
    public void setItems(List<BloggerUserInfo> bloggers) {
        this.bloggers = bloggers;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list; after setItems, that is the caller's own list, so that list
     * grows too.
     */
    public void addItems(List<BloggerUserInfo> bloggers) {
        this.bloggers.addAll(bloggers);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bloggers.size();
    }

    @Override
    public Object getItem(int position) {
        return bloggers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BloggerViewHolder holder;
        // Each row is inflated once and its holder is stored as the tag; recycled views reuse that
        // holder instead of searching for the views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.just_blogger_items, parent, false);

            holder = new BloggerViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar_img);
            holder.nickView = (TextView) convertView.findViewById(R.id.nickview);
            holder.signatureView = (TextView) convertView.findViewById(R.id.signature_view);
            holder.followView = (TextView) convertView.findViewById(R.id.followview);


            convertView.setTag(holder);
        } else {
            holder = (BloggerViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(bloggers.get(position).portrait_pic, holder.avatar);
        holder.nickView.setText(bloggers.get(position).nick_name);
        holder.signatureView.setText(bloggers.get(position).signature);
        holder.avatar.setOnClickListener(new UserInfoClickListener(this, position));
        // Experts get the highlight color on their nickname.
        if (bloggers.get(position).is_expert == 1) {
            holder.nickView.setTextColor(context.getResources().getColor(R.color.focus_btn_color));
            holder.followView.setVisibility(View.VISIBLE);
        }
        if (bloggers.get(position).is_friend == 0) {
            holder.followView.setBackgroundResource(R.drawable.focus_red_right_n);
            holder.followView.setText("+关注");
            holder.followView.setTextColor(context.getResources().getColor(R.color.focus_btn_color));
        }
        if (bloggers.get(position).is_friend == 1) {
            holder.followView.setBackgroundResource(R.drawable.focus_white);
            holder.followView.setText("已关注");
            holder.followView.setTextColor(context.getResources().getColor(R.color.lilydarkgray));
        }
        // The listener captures is_friend when the row is bound, so a click calls unfollow if it
        // was 1 and follow otherwise. The callbacks then flip is_friend and redraw, which binds a
        // fresh listener.
        holder.followView.setOnClickListener(new FollowClickListener(holder, bloggers.get(position).is_friend, bloggers.get(position).user_no, position));

        //是自己不能关注自己
        if (Config.getAccessToken() != null && Config.getUserInfo() != null &&
                bloggers.get(position).user_no.equals(Config.getUserInfo().get("user_no"))) {
            // Hidden when the row's user_no equals the signed-in user's user_no. This runs after
            // the branches above, so it also overrides the visibility set for experts.
            holder.followView.setVisibility(View.GONE);
        } else {
            holder.followView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    // <布局对象>封装类.
    final class BloggerViewHolder {
        public ImageView avatar;
        public TextView nickView;
        public TextView signatureView;
        public TextView followView;

    }

    /**
     * 关注按钮点击监听.
     */
    final class FollowClickListener implements View.OnClickListener {
        /**
         * Bound to the enclosing adapter, so every click goes through its follow and unfollow
         * methods.
         */
        private BloggerUserAdapter adapter = BloggerUserAdapter.this;
        private int isFriend;
        private String userNo;
        private int position;
        private BloggerViewHolder holder;

        public FollowClickListener(BloggerViewHolder holder, int isFriend,
                                   String userNo, int position) {
            this.isFriend = isFriend;
            this.holder = holder;
            this.userNo = userNo;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // 点击后取消
            if (isFriend == 1) {
                adapter.unfollow(userNo, position);
            } else {
                // 点击关注
                adapter.follow(userNo, position);
            }

        }
    }

    /**
     * Without an access token it opens the login screen and sends nothing. Otherwise it sends the
     * token and user_no to del_friend, and UnfollowCallback updates the row at position when the
     * reply reports success.
     */
    public void unfollow(String userNo, int position) {
        if (Config.getAccessToken() == null) {
            Intent loginIndex = new Intent(this.context, LoginIndexActivity.class);
            context.startActivity(loginIndex);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("access_token", Config.getAccessToken());
            params.put("user_no", userNo);
            OkHttpClientManager.getAsyn("/app-web/api/friends/del_friend", params, new UnfollowCallback(this, position), BaseResponse.class);
        }
    }

    /**
     * Works like unfollow but calls add_friend and hands the reply to FollowCallback.
     */
    public void follow(String userNo, int position) {
        if (Config.getAccessToken() == null) {
            Intent loginIndex = new Intent(this.context, LoginIndexActivity.class);
            context.startActivity(loginIndex);
        } else {
            // 关注
            Map<String, Object> params = new HashMap<>();
            params.put("access_token", Config.getAccessToken());
            params.put("user_no", userNo);
            OkHttpClientManager.getAsyn("/app-web/api/friends/add_friend", params, new FollowCallback(this, position), BaseResponse.class);
        }
    }


}
