/*
 * Reacts to a tap on a row's favorite toggle in the favorites list. With no access token it shows
 * a toast and opens the login screen. Otherwise it flips the row's is_favorte at once, updates the
 * icon and the shared AppConstant.listFavoriteDatas, and asks the view holder to send the follow
 * or unfollow request. It then broadcasts the new state with the match id. An unfollow also drops
 * the row from the adapter, and the request's callback can undo either change through the holder's
 * rollbackFavorite.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

final class FavoriteClickListener implements View.OnClickListener {
    private MatchFavoriteListAdapter.MatchFavoriteViewHolder holder;
    /**
     * Row index at bind time. getView builds a fresh listener on every bind, so after a removal
     * and notifyDataSetChanged each row gets its new index.
     */
    private int position;
    private MatchData matchData;

    FavoriteClickListener(MatchFavoriteListAdapter.MatchFavoriteViewHolder holder, int position, MatchData data) {
        this.holder = holder;
        this.position = position;
        this.matchData = data;
    }

    @Override
    public final void onClick(final View v) {
        if (StringUtil.isEmpty(Config.getAccessToken())) {
            // 未登录跳转到登录界面
            Toast.makeText(this.holder.adapter.context, "请先登录",
                    1000).show();
            Intent loginIntent = new Intent(this.holder.adapter.context,
                    LoginIndexActivity.class);
            this.holder.adapter.context.startActivity(loginIntent);
        } else if(position < this.holder.adapter.items.size()){
            Map<String, Object> favoriteData = new HashMap<String, Object>();
            favoriteData.put("id", this.holder.adapter.items.get(position).match_id);
            
            // 取消关注
            if (matchData.is_favorte == 1) {
                this.holder.adapter.items.get(position).is_favorte = 0;
                AppConstant.listFavoriteDatas.remove(this.holder.adapter.items.get(position));
                this.holder.favoriteIcon
                        .setImageResource(R.drawable.match_not_favorite);
                favoriteData.put("is_favorte", 0);
                // 请求取消关注
                holder.requestFavorite(0, matchData.match_id, position);
                
                // 检查是否需要把分组日期移给下一条
                if(StringUtil.isEmpty(this.holder.adapter.items.get(position).group_date) == false 
                        && (position + 1) < this.holder.adapter.getCount() 
                        && StringUtil.isEmpty(this.holder.adapter.items.get(position + 1).group_date) == true) {
                    // When the removed row carries the date header and the next row has none, the
                    // next row inherits the date so the group keeps its header: for rows A
                    // (dated), B, C, removing A makes B show the date.
                    this.holder.adapter.items.get(position + 1).group_date = this.holder.adapter.items.get(position).group_date;
                }
                
                // Removal comes after requestFavorite, which reads items.get(position) to hand the
                // MatchData to its callback; removing first would hand over the next row instead.
                this.holder.adapter.items.remove(position);
                this.holder.adapter.notifyDataSetChanged();
            }else{
                this.holder.adapter.items.get(position).is_favorte = 1;
                AppConstant.listFavoriteDatas.add(this.holder.adapter.items.get(position));
                this.holder.favoriteIcon.setImageResource(R.drawable.match_favorite);
                favoriteData.put("is_favorte", 1);
                // 请求加入关注
                holder.requestFavorite(1, matchData.match_id, position);
            }
            
            // 发送刷新收藏的广播
            AndroidUtil.sendReceiver(holder.adapter.context,
                    "com.velsaren.qandroid.Refresh_favorite_data", favoriteData);
        }
    }
}
