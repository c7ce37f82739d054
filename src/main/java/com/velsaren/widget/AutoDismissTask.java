/*
 * Removes one item from the owning list dialog's adapter when run, and closes the dialog once that
 * removal leaves the list empty.
 */
package com.velsaren.widget;

/**
 * 自动关闭通知
 * 移除对应条目，列表为空时关闭对话框
 * 
 */
final class AutoDismissTask implements Runnable {
    
    private AutoDismissHandler handler;

    AutoDismissTask(AutoDismissHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // When the adapter is null nothing is removed and the dialog stays open.
        if (null != handler.owner.outer.adapter) {
            handler.owner.outer.adapter.remove(handler.owner.item);
            if (handler.owner.outer.adapter.items.size() == 0) {
                handler.owner.outer.dismiss();
            }
        }
    }
}
