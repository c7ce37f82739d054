package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

/**
 * Stand-in for the Umeng feedback SDK, which no registry serves (its service is not rebuilt): it
 * keeps the user's contact and the conversation in this process; sync reports the replies sent.
 */
public class FeedbackAgent {
    private static UserInfo userInfo;
    private static final Conversation conversation = new Conversation();

    public FeedbackAgent(Context context) {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public Conversation getDefaultConversation() {
        return conversation;
    }
}
