package com.umeng.fb.model;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Umeng feedback SDK's user contact (see com.umeng.fb.FeedbackAgent). */
public class UserInfo {
    private Map<String, String> contact = new HashMap<String, String>();

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }
}
