/*
 * Handles a message by scheduling an AutoDismissTask four seconds later, which removes the owning
 * task's item from its list dialog.
 */
package com.velsaren.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 自动关闭handler
 * 
 */
final class AutoDismissHandler extends Handler {
    
    /**
     * 所属的任务
     */
    final ListDialog.ItemTask owner;

    AutoDismissHandler(ListDialog.ItemTask owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // new Handler() binds to the current thread's looper, which is the one this handler runs
        // on, so the removal runs on that same thread; each message schedules one removal.
        new Handler().postDelayed(new AutoDismissTask(this), 4000L);
    }
}
