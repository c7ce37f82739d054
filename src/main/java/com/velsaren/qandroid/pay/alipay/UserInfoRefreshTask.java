/*
 * Delayed task that calls requestUserInfo on the handler's activity after an Alipay success.
 */
package com.velsaren.qandroid.pay.alipay;

final class UserInfoRefreshTask implements Runnable {

    private PayResultHandler handler;

    UserInfoRefreshTask(PayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.activity.requestUserInfo();
    }
}
