/*
 * Handles the reply to a share request from MatchLiaoQiuFragment1. On success it refreshes
 * comments, stores the share time for the match and updates the share timers. When asked, it also
 * opens the share dialog and dispatches result 16 to IntentInterface. Code 1104 logs the user out,
 * and 1202 or any other failure shows a toast.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.content.Intent;
import android.widget.Toast;

import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchLiaoQiuResponse;
import com.velsaren.qandroid.js.IntentInterface;
import com.velsaren.qandroid.ui.MainApplication;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.squareup.okhttp.Request;

import java.util.HashMap;

/**
 * 分享处理回调
 *
 */
final class ShareCallback extends OkHttpClientManager.ResultCallback {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment1 fragment;

    /**
     * recommend?
     */
    private boolean recommend;

    /**
     * to chat?
     */
    private boolean toChat;

    /**
     * recommend picks which cache key records the share time, and toChat decides whether the
     * dialog and the dispatch follow a success.
     */
    ShareCallback(MatchLiaoQiuFragment1 fragment, boolean recommend, boolean toChat) {
        this.fragment = fragment;
        this.recommend = recommend;
        this.toChat = toChat;
    }

    @Override
    public void onResponse(Object response) {
        MatchLiaoQiuResponse result = (MatchLiaoQiuResponse) response;
        if (fragment.activity == null) {
            return;
        }
        fragment.sendButton.setEnabled(true);
        // A share succeeds with result_code 0 and a non-null add_share, with no id check.
        if (result != null && 0 == result.result_code && null != result.add_share) {
            fragment.requestComments(1, fragment.maxCommentId, "start_id");
            fragment.hideNewMessageHint();
            // The key is the prefix plus matchId, so matchId 42 gives recom42 or dingdan42. It
            // holds System.currentTimeMillis() as a string and is written out with
            // updateConfigCache before the timers are updated.
            if (recommend) {
                // 保存最后分享时间,把时间储存起来
                Config.putConfigCache(false, "recom" + fragment.matchId, System.currentTimeMillis() + "");
            } else {
                Config.putConfigCache(false, "dingdan" + fragment.matchId, System.currentTimeMillis() + "");
            }
            Config.updateConfigCache(false);
            // 分享成功后要求更新
            fragment.updateShareTimers();
            if (toChat) {
                fragment.showShareDialog();
                MainApplication app = (MainApplication) fragment.activity.getApplication();
                app.dispatchResult(IntentInterface.class, 16, new HashMap());
            }
        } else if (result != null && 1104 == result.result_code) {
            Toast.makeText(fragment.activity, "用户登录超时,请重新登录", Toast.LENGTH_SHORT).show();
            if (fragment.userHandler == null) {
                fragment.userHandler = new UserBizHandler(fragment.activity);
            }
            fragment.userHandler.logoutHandle();
            fragment.activity.startActivity(new Intent(fragment.activity, LoginIndexActivity.class));
        } else if (result != null && 1202 == result.result_code) {
            Toast.makeText(fragment.activity, "相同的内容不能重复发送", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.activity, "发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        // A network error shows a share-specific failure toast, while a failed reply shows the
        // generic send-failure text.
        if (fragment.activity == null || fragment.activity.isFinishing()) {
            return;
        }
        fragment.sendButton.setEnabled(true);
        Toast.makeText(fragment.activity, "分享失败", Toast.LENGTH_SHORT).show();
    }
}
