package com.xiaomi.mipush.sdk;

import java.util.Map;

/** Stand-in for the Xiaomi push client's message (see MiPushClient): a test builds one for the app's receiver. */
public class MiPushMessage {
    private final String content;
    private final String topic;
    private final String alias;
    private final Map<String, String> extra;

    public MiPushMessage(String content, String topic, String alias, Map<String, String> extra) {
        this.content = content;
        this.topic = topic;
        this.alias = alias;
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
