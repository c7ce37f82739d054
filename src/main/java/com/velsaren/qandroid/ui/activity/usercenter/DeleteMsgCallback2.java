package com.velsaren.qandroid.ui.activity.usercenter;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.DeleteMsgResponse;
import com.squareup.okhttp.Request;

/**
 * 删除消息的数据刷新回调
 */
final class DeleteMsgCallback2 extends OkHttpClientManager.ResultCallback<DeleteMsgResponse> {
    private MessageClassifyActivity activity;
    private int position;
    private Object message;

    /**
     * position is the list index at the time the delete was sent; the message at that index is
     * kept and removed by identity when the response arrives.
     */
    DeleteMsgCallback2(MessageClassifyActivity activity, int position) {
        this.activity = activity;
        this.position = position;
        this.message = activity.messages.get(position);
    }

    @Override
    public final void onResponse(DeleteMsgResponse response) {
        if (response != null && response.result_code == 0 && response.delete_msg != null) {
            Toast.makeText(activity.mContent, "删除成功", Toast.LENGTH_SHORT).show();
            // 只做本地刷新，不做网络刷新
            activity.messages.remove(message);
            MessageClassifyActivity.refreshAdapter(activity);
            MessageClassifyActivity.updateEmptyView(activity);
        } else {
            Toast.makeText(activity.mContent, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        Toast.makeText(activity.mContent, "删除失败", Toast.LENGTH_SHORT).show();
    }
}
