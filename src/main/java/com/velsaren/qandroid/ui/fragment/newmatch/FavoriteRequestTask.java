/*
 * Carries out one favourite add or remove request and undoes the local change if it fails.
 * MatchRowHolder.requestFavorite posts it to a Handler. run builds the query parameters and passes
 * FavoriteResultCallback to the HTTP call, and that callback calls revertFavorite on an error or a
 * bad result.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.widget.Toast;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.util.AndroidUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FavoriteRequestTask implements Runnable {
    private String matchId;
    private String requestUrl;
    final List matchList;
    /**
     * 1 for an add request and any other value for a remove; it also picks the toast text and the
     * direction revertFavorite rolls back.
     */
    final int actionType;
    private int position;
    final MatchRowHolder owner;

    FavoriteRequestTask(MatchRowHolder owner, String matchId, String url, List matchList, int changeType, int position) {
        this.owner = owner;
        this.matchId = matchId;
        this.requestUrl = url;
        this.matchList = matchList;
        this.actionType = changeType;
        this.position = position;
    }

    @Override
    public final void run() {
        // 设置参数
        Map<String, Object> params = new HashMap();
        params.put("match_id", this.matchId);
        // The token is attached only when it is non-empty; FavoriteClickListener calls
        // requestFavorite only when a token is set.
        if (Config.getAccessToken() != null && Config.getAccessToken().length() > 0) {
            params.put("access_token", Config.getAccessToken());
        }
        OkHttpClientManager.getAsyn(this.requestUrl, params, new FavoriteResultCallback(this), BaseResponse.class);
    }

    /**
     * Reverses FavoriteClickListener's change for the entry at position, as captured at click
     * time. The flag, the shared favourite list and the icon go back to their earlier state. It
     * then sends the same refresh action with id and is_favorte, the extras FavoriteChangeReceiver
     * reads.
     */
    public final void revertFavorite(List<MatchData> matchList) {
        Toast.makeText(this.owner.context, this.actionType == 1 ? "关注失败" : "取消关注失败", 1000).show();

        Map<String, Object> params = new HashMap();
        if (this.actionType == 1) {// 关注
            matchList.get(this.position).is_favorte = 0;// 未关注
            AppConstant.listFavoriteDatas.remove(matchList.get(this.position));

            this.owner.favoriteIcon.setImageResource(R.drawable.focus_dark_white);
            params.put("is_favorte", 0);
        } else {// 取消关注
            matchList.get(this.position).is_favorte = 1;// 已关注
            // 添加到关注列表的数据，插入到最后一个标签对应数据的前一个
            AppConstant.listFavoriteDatas.add(Math.max(0, AppConstant.listFavoriteDatas.size() - 1), matchList.get(this.position));

            this.owner.favoriteIcon.setImageResource(R.drawable.focus_grey_dark);
            params.put("is_favorte", 1);
        }
        params.put("id", matchList.get(this.position).match_id);
        AndroidUtil.sendReceiver(owner.context, "com.velsaren.qandroid.Refresh_favorite_data", params);
    }
}
