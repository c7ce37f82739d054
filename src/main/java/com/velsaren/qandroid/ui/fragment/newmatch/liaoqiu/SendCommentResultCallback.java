/*
 * Handles the reply to posting a comment from MatchLiaoQiuFragment1. Success clears the input,
 * hides the face panel, clears the adapter's selected comments, requests comments from
 * maxCommentId and hides the new-message hint. Code 1104 logs the user out and opens login, and
 * other codes show a toast message.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.content.Intent;
import android.widget.Toast;

import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchLiaoQiuResponse;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.squareup.okhttp.Request;

/**
 * 发送评论结果处理回调函数。
 *
 */
final class SendCommentResultCallback extends OkHttpClientManager.ResultCallback {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment1 fragment;

    /**
     * Constructor
     */
    SendCommentResultCallback(MatchLiaoQiuFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        MatchLiaoQiuResponse result = (MatchLiaoQiuResponse) response;
        if (fragment.activity == null) {
            return;
        }
        fragment.sendButton.setEnabled(true);
        // Success requires result_code 0 and a non-null add_comment.comment_id. The send button is
        // re-enabled in every case once the activity exists, and a null reply shows nothing else.
        if (result != null && 0 == result.result_code && null != result.add_comment && null != result.add_comment.comment_id) {
            // 置空输入框
            fragment.inputEdit.setText("");
            // 隐藏表情控件
            fragment.hideFacePanel();
            // 发表评论成功
            fragment.commentAdapter.clearSelectedComments();
            fragment.requestComments(1, fragment.maxCommentId, "start_id");
            fragment.hideNewMessageHint();
        } else if (result != null && 1104 == result.result_code) {
            Toast.makeText(fragment.activity, "用户登录超时,请重新登录", Toast.LENGTH_SHORT).show();
            if (fragment.userHandler == null) {
                fragment.userHandler = new UserBizHandler(fragment.activity);
            }
            fragment.userHandler.logoutHandle();
            fragment.activity.startActivity(new Intent(fragment.activity, LoginIndexActivity.class));
        } else if (result != null) {
            // 発表失败
            String message = AppResource.getString(fragment.activity, "error_" + result.result_code);
            if (StringUtil.isEmpty(message)) {
                if (StringUtil.isEmpty(result.result_msg)) {
                    message = "发送失败";
                } else {
                    message = result.result_msg;
                }
            }
            Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show();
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
