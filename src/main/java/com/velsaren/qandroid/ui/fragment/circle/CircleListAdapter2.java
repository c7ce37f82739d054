/*
 * Binds a list of circles to rows that reuse their views through a holder stored as the view tag.
 * setData replaces the whole list with the given items and redraws, while a null list leaves the
 * current rows in place. Each bind attaches a fresh click listener that carries the row position
 * and holder. A tap then follows or unfollows the circle at that position. Without an access token
 * it opens the login screen instead; otherwise it calls add_circle_follow and hands the result to
 * a callback chosen by the circle's current follow_flag.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.AddCircleFollowResponse;
import com.velsaren.qandroid.io.http.response.QryCircle;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * "全部圈子"的圈子列表: logo, name, follow and note counts, and a follow button that follows or
 * unfollows the circle (add_circle_follow switches the user's follow of the given circle).
 */
public final class CircleListAdapter2 extends BaseAdapter {
    Context context;
    /**
     * Owned by the adapter: setData copies the items into it, so later changes to the caller's
     * list do not show until setData is called again.
     */
    List<QryCircle.CircleData> circleList = new ArrayList<QryCircle.CircleData>();

    public CircleListAdapter2(Context context) {
        this.context = context;
    }

    public void setData(List<QryCircle.CircleData> data) {
        if (data != null) {
            circleList.clear();
            circleList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return circleList.size();
    }

    @Override
    public Object getItem(int position) {
        return circleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a circle across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleViewHolder holder;
        if (convertView == null) {
            // With a null parent the item's root layout attributes are not applied, and the list
            // view gives the row default ones.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_circle_assortment_list_item, null);
            holder = new CircleViewHolder();
            holder.logoView = (CircularImageView) convertView.findViewById(R.id.logo_pic);
            holder.nameText = (TextView) convertView.findViewById(R.id.circle_name);
            holder.followNumText = (TextView) convertView.findViewById(R.id.follow_num);
            holder.noteNumText = (TextView) convertView.findViewById(R.id.note_num);
            holder.descText = (TextView) convertView.findViewById(R.id.circle_desc);
            holder.followButton = (TextView) convertView.findViewById(R.id.follow_flag);
            convertView.setTag(holder);
        } else {
            holder = (CircleViewHolder) convertView.getTag();
        }
        QryCircle.CircleData circle = circleList.get(position);
        // No image request is made when the logo address is empty.
        if (!StringUtil.isEmpty(circle.logo_pic)) {
            ImageLoader.getInstance().displayImage(circle.logo_pic, holder.logoView);
        }
        holder.nameText.setText(StringUtil.isEmpty(circle.circle_name) ? "" : circle.circle_name);
        holder.followNumText.setText("关注 " + circle.follow_num);
        holder.noteNumText.setText("帖子 " + circle.note_num);
        holder.descText.setText(StringUtil.isEmpty(circle.circle_desc) ? "" : circle.circle_desc);
        // follow_flag 1 means followed and gives the highlighted background with 已关注; any other
        // value shows the plain border and 关注.
        holder.followButton.setBackgroundResource(circle.follow_flag == 1 ? R.drawable.circle_item_highlight : R.drawable.circle_lv_border);
        holder.followButton.setText(circle.follow_flag == 1 ? "已关注" : "关注");
        // A new listener is made on every bind, because a recycled row must act on its current
        // position and not on the one it was inflated for.
        holder.followButton.setOnClickListener(new FollowClickListener(position, holder));
        return convertView;
    }

    /** 关注/取消关注: needs a login */
    final class FollowClickListener implements View.OnClickListener {
        private int position;
        private CircleViewHolder holder;

        FollowClickListener(int position, CircleViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The token is checked at tap time, so a login made after the list was drawn counts.
            if (StringUtil.isEmpty(Config.getAccessToken())) {
                context.startActivity(new Intent(context, LoginIndexActivity.class));
                return;
            }
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("access_token", Config.getAccessToken());
            params.put("obj_id", circleList.get(position).circle_id);
            // The request is the same in both cases, and only the callback differs. It is picked
            // from the flag before the request goes out; for example, flag 1 gives
            // UnfollowCallback2 and 0 gives FollowCallback2. Both receive the adapter, the
            // position and the holder.
            OkHttpClientManager.ResultCallback callback = circleList.get(position).follow_flag == 1
                    ? new UnfollowCallback2(CircleListAdapter2.this, position, holder)
                    : new FollowCallback2(CircleListAdapter2.this, position, holder);
            OkHttpClientManager.getAsyn("/app-web/api/circle/add_circle_follow", params, callback, AddCircleFollowResponse.class);
        }
    }

    /**
     * Caches a row's views so findViewById runs only when the row is first inflated.
     */
    final class CircleViewHolder {
        CircularImageView logoView;
        TextView nameText;
        TextView followNumText;
        TextView noteNumText;
        TextView descText;
        TextView followButton;
    }
}
