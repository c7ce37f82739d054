/*
 * Key listener on the fragment's input field. When backspace is pressed on text that ends in an
 * emotion token, it trims the text back to the token's left marker and moves the cursor to the
 * end.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;

import com.velsaren.qandroid.R;

/**
 * 下一个回删事件监听器
 *
 */
final class BackspaceKeyListener implements View.OnKeyListener {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment1 fragment;

    /**
     * Constructor
     */
    BackspaceKeyListener(MatchLiaoQiuFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 判断是否点击了删除键
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            String text = fragment.inputEdit.getText().toString(); // 当前edittext的内容
            int endIndex = text.length(); // 文本的长度
            if (endIndex > 2) {
                // 要删除的表情字符串
                String strBackspace = " " + fragment.activity.getResources().getString(R.string.string_emotion_backspace);
                // The last two characters are compared to a space plus the backspace string
                // resource, so this can match only when that resource is one character long. For
                // example, text of length 5 is checked with substring(3).
                if (text.substring(endIndex - 2).equals(strBackspace)) {
                    // 表情起始字符的索引位置
                    String strLeft = fragment.activity.getResources().getString(R.string.string_emotion_left);
                    // The text is kept up to and including the first character of the last
                    // occurrence of the left string. If that string is absent, lastIndexOf gives
                    // -1 and the field becomes empty.
                    int newEndIndex = text.lastIndexOf(strLeft);
                    // 得到删除后的字符串
                    fragment.inputEdit.setText(text.substring(0, newEndIndex + 1));
                    Editable edit = fragment.inputEdit.getText();
                    // 将光标移到最后
                    Selection.setSelection(edit, edit.length());
                }
            }
        }
        // The event is never consumed, so the view's own key handling still receives every key,
        // including the backspace after a trim.
        return false;
    }
}
