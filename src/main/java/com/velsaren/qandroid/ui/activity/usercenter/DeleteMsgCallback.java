/*
 * Handles the server reply to deleting a message from MessageActivity's list. Success needs
 * result_code 0 and a non-null delete_msg; it shows a toast and then removes the captured item. A
 * failed reply shows a failure toast, while a request error shows nothing.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.Datas;
import com.velsaren.qandroid.io.http.response.DeleteMsgResponse;
import com.squareup.okhttp.Request;

final class DeleteMsgCallback extends OkHttpClientManager.ResultCallback
{

    private MessageActivity activity;
    private Datas message;

    /**
     * The entry is looked up once, at request time, so a list that changes meanwhile still loses
     * the right object; an out-of-range position makes get throw.
     */
    DeleteMsgCallback(MessageActivity paramMessageActivity, int position)
    {
        this.activity = paramMessageActivity;
        this.message = paramMessageActivity.messages.get(position);
    }


    public final void onResponse(Object object)
    {
        DeleteMsgResponse deleteMsgResponse = (DeleteMsgResponse)object;
        if((deleteMsgResponse != null)
           && (deleteMsgResponse.result_code == 0)
           && (deleteMsgResponse.delete_msg != null)) {
            Toast.makeText(this.activity.mContent, "删除成功", Toast.LENGTH_SHORT).show();
            if (activity.messages.remove(message)) {
                activity.refreshEmptyState();
            }
        }else {
            Toast.makeText(this.activity.mContent, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Request request, Exception e)
    {
        // 请求失败时不做处理
    }
}
