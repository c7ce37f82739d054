/*
 * Handles a tap on a match row's favourite area. Without an access token it shows a prompt and
 * opens LoginIndexActivity. Otherwise it flips the match's is_favorte at once, adds the match to
 * or removes it from AppConstant.listFavoriteDatas, swaps the icon and asks the owning
 * MatchRowHolder to send the request. The change is applied before the request finishes, and
 * FavoriteRequestTask reverses it if the request fails.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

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

import java.util.List;

final class FavoriteClickListener implements View.OnClickListener {
    /**
     * Raw list whose entries are cast to MatchData. The same instance goes to requestFavorite, so
     * a rollback edits the very objects changed here.
     */
    private List matchList;
    private int position;
    private MatchRowHolder owner;

    FavoriteClickListener(MatchRowHolder owner, List matchList, int position) {
        this.owner = owner;
        this.matchList = matchList;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // 非登录情况下不能关注，关注请求需要登录
        if (StringUtil.isEmpty(Config.getAccessToken())) {
            Toast.makeText(this.owner.context, "请先登录", 1000).show();
            this.owner.context.startActivity(new Intent(this.owner.context, LoginIndexActivity.class));
        } else {
            // The current flag picks the direction: 1 means remove, and any other value means add.
            if (((MatchData) this.matchList.get(this.position)).is_favorte == 1) {// 取消关注
                ((MatchData) this.matchList.get(this.position)).is_favorte = 0;
                // List.remove(Object) matches by equals, so this drops the entry that an earlier
                // tap added.
                AppConstant.listFavoriteDatas.remove(this.matchList.get(this.position));
                this.owner.favoriteIcon.setImageResource(R.drawable.focus_dark_white);
                this.owner.requestFavorite(0, ((MatchData) this.matchList.get(this.position)).match_id, this.position,
                        this.matchList);
            } else {// 关注
                ((MatchData) this.matchList.get(this.position)).is_favorte = 1;
                AppConstant.listFavoriteDatas.add((MatchData) this.matchList.get(this.position));
                this.owner.favoriteIcon.setImageResource(R.drawable.focus_grey_dark);
                this.owner.requestFavorite(1, ((MatchData) this.matchList.get(this.position)).match_id, this.position,
                        this.matchList);
            }
            // 通知关注数据已变化
            AndroidUtil.sendReceiver(this.owner.context, "com.velsaren.qandroid.Refresh_favorite_data");
        }
    }
}
