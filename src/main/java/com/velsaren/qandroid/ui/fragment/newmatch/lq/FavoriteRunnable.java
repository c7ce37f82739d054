/*
 * Sends the favorite add or remove request for the detail screen's current match, and undoes the
 * screen's optimistic change if the request fails. toggleFavorite flips the icon and is_favorte
 * first and then posts this runnable. run builds the query and passes FavoriteCallback a reference
 * back to this runnable, and showFailure restores the earlier state. type is the state before the
 * tap: 0 means the match was being added, and any other value means it was being removed.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.lq;

import android.widget.Toast;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.util.AndroidUtil;

import java.util.HashMap;
import java.util.Map;

class FavoriteRunnable implements Runnable {

    final MatchLQDetailFragmentActivity activity;

    final String url;

    final int type;

    FavoriteRunnable(MatchLQDetailFragmentActivity activity, String url, int type) {
        this.activity = activity;
        this.url = url;
        this.type = type;
    }

    @Override
    public void run() {
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("match_id", this.activity.matchId);
        reqMap.put("sport_type", "1");

        // The token is added only when it is non-empty; toggleFavorite has already sent users
        // without one to login.
        if (Config.getAccessToken() != null && Config.getAccessToken().length() > 0) {
            reqMap.put("access_token", Config.getAccessToken());
        }

        OkHttpClientManager.getAsyn(this.url, reqMap, new FavoriteCallback(this), BaseResponse.class);
    }

    public void showFailure(){
        if (this.activity.mContent != null) {
            Toast.makeText(this.activity.mContent, this.type == 0 ? "关注失败" : "取消关注失败", 1000).show();
            Map<String, Object> ext = new HashMap<String, Object>();
            // Type 0 was an add, so failure returns the match to not-favorite: the flag becomes 0,
            // the match leaves the shared list and the empty icon returns. The else branch
            // restores a removed favorite.
            if (this.type == 0) {
                this.activity.matchData.is_favorte = 0;
                AppConstant.listFavoriteDatas.remove(this.activity.matchData);
                this.activity.favoriteIcon.setImageResource(R.drawable.ic_not_favorite2);
                ext.put("is_favorte", 0);
            } else {
                this.activity.matchData.is_favorte = 1;
                // Re-inserts at the end of the shared list.
                AppConstant.listFavoriteDatas.add(this.activity.matchData);
                this.activity.favoriteIcon.setImageResource(R.drawable.ic_favorite);
                ext.put("is_favorte", 1);
            }
            ext.put("id", this.activity.matchData.match_id);
            AndroidUtil.sendReceiver(this.activity.mContent, "com.velsaren.qandroid.Refresh_match_data");
            AndroidUtil.sendReceiver(this.activity.mContent, "com.velsaren.qandroid.Refresh_favorite_data", ext);
        }
    }
}
