/*
 * Handles the reply to sending a comment from MatchLiaoQiuFragment and re-enables the send button
 * first. On success it clears the input and fetches comments from maxCommentId. Result code 1104
 * logs the user out and opens the login screen, and 1202 or any other failure shows a toast.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.content.Intent;
import android.widget.Toast;

import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchLiaoQiuResponse;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.squareup.okhttp.Request;

/**
 * 发送评论回调程序
 *
 */
final class SendCommentCallback extends OkHttpClientManager.ResultCallback {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment fragment;

    /**
     * Constructor
     */
    SendCommentCallback(MatchLiaoQiuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        MatchLiaoQiuResponse result = (MatchLiaoQiuResponse) response;
        // With no activity the reply is dropped and the send button stays as it was; onError also
        // skips an activity that is finishing.
        if (fragment.activity == null) {
            return;
        }
        fragment.sendButton.setEnabled(true);
        // Success needs result_code 0 and a non-null add_comment.comment_id. A 0 code without an
        // id falls through to the generic failure toast, as does a null reply.
        if (result != null && 0 == result.result_code && null != result.add_comment && null != result.add_comment.comment_id) {
            fragment.commentInput.setText("");
            fragment.requestComments(1, fragment.maxCommentId, "start_id");
        } else if (result != null && 1104 == result.result_code) {
            Toast.makeText(fragment.activity, "用户登录超时,请重新登录", Toast.LENGTH_SHORT).show();
            // The UserBizHandler is created lazily and kept on the fragment, so later logouts
            // reuse it.
            if (fragment.userBizHandler == null) {
                fragment.userBizHandler = new UserBizHandler(fragment.activity);
            }
            fragment.userBizHandler.logoutHandle();
            fragment.activity.startActivity(new Intent(fragment.activity, LoginIndexActivity.class));
        } else if (result != null && 1202 == result.result_code) {
            Toast.makeText(fragment.activity, "相同的内容不能重复发送", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.activity, "发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        if (fragment.activity == null || fragment.activity.isFinishing()) {
            return;
        }
        fragment.sendButton.setEnabled(true);
        Toast.makeText(fragment.activity, "发送失败", Toast.LENGTH_SHORT).show();
    }
}
