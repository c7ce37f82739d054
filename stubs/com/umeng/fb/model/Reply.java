package com.umeng.fb.model;

/** Stand-in for the Umeng feedback SDK's reply (see com.umeng.fb.FeedbackAgent). */
public class Reply {
    public final String content;

    public Reply(String content) {
        this.content = content;
    }
}
