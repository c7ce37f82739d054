package com.umeng.fb.model;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Umeng feedback SDK's conversation (see com.umeng.fb.FeedbackAgent): it keeps the replies. */
public class Conversation {
    private final List<Reply> replies = new ArrayList<Reply>();
    private int sent;

    public void addUserReply(String content) {
        replies.add(new Reply(content));
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    /** Sends the replies added since the last sync; the developers have not answered. */
    public void sync(SyncListener listener) {
        List<Reply> sending = new ArrayList<Reply>(replies.subList(sent, replies.size()));
        sent = replies.size();
        listener.onReceiveDevReply(new ArrayList<Reply>());
        listener.onSendUserReply(sending);
    }
}
