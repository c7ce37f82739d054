/*
 * Sends the add or remove favorite request for the match shown in MatchDetailFragmentActivity and,
 * on failure, reverses the local favorite state. run builds the query and hands the reply to
 * FavoriteResultCallback, which calls showFavoriteResult when the request fails. As the messages
 * show, actionType 0 marks an add and any other value marks a removal.
 */
package com.velsaren.qandroid.ui.fragment.match;

import com.velsaren.qandroid.R;
import android.widget.Toast;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.util.AndroidUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加关注或取消关注请求
 *
 */
final class FavoriteToggleTask implements Runnable {
    /**
     * Package-visible so FavoriteResultCallback can read the screen and the action kind.
     */
    final MatchDetailFragmentActivity activity;
    final int actionType;

    /**
     * 操作的 URL
     */
    private String url;

    FavoriteToggleTask(MatchDetailFragmentActivity activity, String url, int actionType) {
        this.activity = activity;
        this.url = url;
        this.actionType = actionType;
    }

    @Override
    public final void run() {
        Map<String, Object> paramsMaps = new HashMap<String, Object>();
        paramsMaps.put("match_id", activity.matchId);
        // The token is added only when it is non-null and non-empty. Otherwise the request goes
        // out with match_id alone.
        if (Config.getAccessToken() != null
                && Config.getAccessToken().length() > 0) {
            paramsMaps.put("access_token", Config.getAccessToken());
        }
        OkHttpClientManager.getAsyn(url, paramsMaps, new FavoriteResultCallback(this), BaseResponse.class);
    }

    /**
     * 显示关注结果
     */
    public final void showFavoriteResult() {
        // The rollback runs only while the screen's content is set. It puts the favorite flag, the
        // icon and the shared AppConstant list back to their state before the toggle.
        if (activity.mContent != null) {
            String message = actionType == 0 ? "关注失败" : "取消关注失败";
            Toast.makeText(activity.mContent, message, 1000).show();
            Map<String, Object> paramsMaps = new HashMap<String, Object>();
            // Roll back the favorite state that was changed before the request
            if (actionType == 0) {
                activity.favoriteData.is_favorte = 0;
                AppConstant.listFavoriteDatas.remove(activity.favoriteData);
                activity.favoriteIcon.setImageResource(R.drawable.ic_not_favorite2);
                paramsMaps.put("is_favorte", 0);
            } else {
                activity.favoriteData.is_favorte = 1;
                // Re-inserts the entry just before the current last one (first in an empty list).
                AppConstant.listFavoriteDatas
                        .add(Math.max(0, AppConstant.listFavoriteDatas.size() - 1), activity.favoriteData);
                activity.favoriteIcon.setImageResource(R.drawable.ic_favorite);
                paramsMaps.put("is_favorte", 1);
            }
            // Both broadcasts go out after the rollback. The first refreshes match data, and the
            // second carries the reverted is_favorte value and the match id.
            paramsMaps.put("id", activity.favoriteData.match_id);
            AndroidUtil.sendReceiver(activity.mContent, "com.velsaren.qandroid.Refresh_match_data");
            AndroidUtil.sendReceiver(activity.mContent, "com.velsaren.qandroid.Refresh_favorite_data", paramsMaps);
        }
    }

}
