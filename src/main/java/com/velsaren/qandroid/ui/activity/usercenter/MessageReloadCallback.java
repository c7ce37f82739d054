/*
 * When the broadcast it is registered for arrives, it resets MessageActivity to page 1 and reloads
 * message types. The reset matters because the message-type callback passes pageIndex on to
 * loadLetters.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class MessageReloadCallback implements MyBroadcastReceiver.BroadcastReceiverCallback
{
    private MessageActivity activity;

    MessageReloadCallback(MessageActivity paramMessageActivity)
    {
        this.activity = paramMessageActivity;
    }

    public final void receive(Context paramContext, Intent paramIntent)
    {
        this.activity.pageIndex = 1;
        this.activity.loadMessageTypes();
    }
}
