/*
 * Handler subclass whose message handling only defers to the base Handler.
 */
package com.velsaren.qandroid.ui;

import android.os.Handler;
import android.os.Message;

public final class UiHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

    }
}
