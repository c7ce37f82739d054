/*
 * Handles the confirm click of the unbind dialog by calling two static helpers of the message
 * activity in order: toggleDeleteDialog with true, then deleteAllMessages with true.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.widget.BindToastDialog;

/**
 * 确定解绑按钮点击的回调
 */
final class AbolishBindCallback implements BindToastDialog.AbolishBindListener {
    private MessageClassifyActivity activity;

    AbolishBindCallback(MessageClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void abolishBind() {
        MessageClassifyActivity.toggleDeleteDialog(activity, true);
        MessageClassifyActivity.deleteAllMessages(activity, true);
    }
}
