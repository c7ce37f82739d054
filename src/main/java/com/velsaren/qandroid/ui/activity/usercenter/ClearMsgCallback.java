/*
 * Handles the reply to the request that clears all messages of the message activity. Both the
 * response and error paths first dismiss the delete dialog and toggle it off. A reply counts as
 * success only when it is non-null, has result code 0 and carries a delete_msg body. On success
 * the activity is reset to its first page and reloaded from page 1; any other outcome, including a
 * network error, only shows the failure toast.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.DeleteMsgResponse;
import com.squareup.okhttp.Request;

final class ClearMsgCallback extends OkHttpClientManager.ResultCallback<DeleteMsgResponse> {
    private MessageClassifyActivity activity;

    ClearMsgCallback(MessageClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(DeleteMsgResponse response) {
        MessageClassifyActivity.dismissDeleteDialog(activity);
        MessageClassifyActivity.toggleDeleteDialog(activity, false);
        if (response != null && response.result_code == 0 && response.delete_msg != null) {
            MessageClassifyActivity.resetFirstPage(activity, true);
            MessageClassifyActivity.reload(activity, 1);
        } else {
            Toast.makeText(activity.mContent, "清空消息失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        MessageClassifyActivity.dismissDeleteDialog(activity);
        MessageClassifyActivity.toggleDeleteDialog(activity, false);
        Toast.makeText(activity.mContent, "清空消息失败", Toast.LENGTH_SHORT).show();
    }
}
