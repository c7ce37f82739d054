/*
 * Holds one panel cell: a drawable resource id and an emoji name. An item with neither marks a
 * blank cell.
 */
package com.velsaren.widget.chat;

/**
 * 表情元素类
 */
public final class EmojiItem {

    //表情图的资源id
    private int resId;
    //表情名
    private String text;

    public final int getResId() {
        return resId;
    }

    public final void setResId(int resId) {
        this.resId = resId;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }
}
