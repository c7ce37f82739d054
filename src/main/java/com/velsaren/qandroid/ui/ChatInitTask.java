/*
 * Runnable that has the shared ChatFaceParser load its emoji set with the application's context.
 */
package com.velsaren.qandroid.ui;

import com.velsaren.widget.chat.ChatFaceParser;

final class ChatInitTask implements Runnable {


    private MainApplication application;

    ChatInitTask(MainApplication application) {
        this.application  = application;
    }

    @Override
    public void run() {
        ChatFaceParser.getInstance().loadEmojis(application.appContext);
    }
}
