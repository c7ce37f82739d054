/*
 * Lets the user edit a nickname and returns it to the calling activity. The current name arrives
 * in the nickNameText extra and is placed in the input after the watcher is attached, so it is
 * filtered and capped just like typed text. Confirm returns the input text as newNickName with
 * RESULT_OK, and back simply finishes. The inner watcher first strips characters outside a
 * whitelist, then cuts the text once its weighted length passes 12 units.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改昵称.
 */
public class CompileNickNameActivity extends BaseActivity implements View.OnClickListener {

    /** 返回按钮. */
    private ImageButton closeButton;
    /** 确认按钮. */
    private TextView confirmButton;
    /** 昵称输入框. */
    private EditText nickNameInput;

    @Override
    public void initView() {
        // mContent is the context the watcher uses for its limit toast.
        mContent = this;
        closeButton = (ImageButton) super.findViewById(R.id.img_back);
        confirmButton = (TextView) super.findViewById(R.id.nick_name_confirm_text);
        nickNameInput = (EditText) super.findViewById(R.id.nick_name_input);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        /** 限制输入文字长度 */
        nickNameInput.addTextChangedListener(new NickNameLengthWatcher(nickNameInput, 12));
        String nickNameText = super.getIntent().getStringExtra("nickNameText");
        // Because the watcher is already attached, this setText runs the filter and the length cap
        // on the incoming name.
        nickNameInput.setText(nickNameText);
        nickNameInput.setOnEditorActionListener(new NickNameEditorActionListener(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess(HttpAction action, JSON json) {

    }

    @Override
    public Integer getLayout() {
        return R.layout.activity_compile_nick_name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_back: // 返回按钮.
            super.hideKeyboard();
            finish();
            break;
        case R.id.nick_name_confirm_text: // 确定按钮
            super.hideKeyboard();
            Intent intent = new Intent();
            // The value is not trimmed here, but the watcher already trims the text on every
            // filtering pass.
            intent.putExtra("newNickName", nickNameInput.getText().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
            break;
        default:
            break;
        }

    }

    /**
     * 输入框输入长度限定.
     * 
     */
    final class NickNameLengthWatcher implements TextWatcher {

        private EditText editText;
        private int maxLength;
        private CompileNickNameActivity outerActivity;
        /**
         * The flag guards against re-entry. It is cleared before the watcher calls setText, so the
         * nested onTextChanged that setText fires skips filtering, and afterTextChanged sets it
         * back to true for the next edit.
         */
        private boolean ignoreChange;// 为true时过滤非法字符
        public NickNameLengthWatcher(EditText edittext, int maxLength) {
            outerActivity = CompileNickNameActivity.this;
            ignoreChange = true;
            this.editText = edittext;
            // The limit is fixed at 12 weight units, where an ASCII character weighs 1 and a CJK
            // character weighs 2.
            this.maxLength = 12;
        }
        @Override
        public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

        }
        @Override
        public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
            try {
                if (ignoreChange) {// 过滤非法字符
                    ignoreChange = false;
                    String input = this.editText.getText().toString();
                    String content = new String();
                    // Each character is tested on its own and kept only if it is a letter, digit,
                    // underscore, comma, period, semicolon or a CJK character in the U+4E00–U+9FA5
                    // range. For example, "ab c!" becomes "abc".
                    for (int index = 0; index < input.length(); index++) {
                        String s = input.substring(index, index + 1);
                        Log.i("text_info", s);
                        Pattern p = Pattern.compile("^[a-zA-Z0-9_,.;\u4e00-\u9fa5]+$");
                        Matcher m = p.matcher(s);
                        if (m.matches()) {
                            content = content + s;
                        }
                    }
                    // The text is trimmed and the caret moved to the end, so filtering always
                    // leaves the cursor after the last character.
                    this.editText.setText(content.trim());
                    this.editText.setSelection(this.editText.getText().length());
                }
                Editable editable = this.editText.getText();
                char[] chars = editable.toString().toCharArray();
                int length = 0;
                for (int i1 = 0; i1 < chars.length; i1++) {
                    // ASCII characters (0–127) survive the round trip through byte unchanged and
                    // count 1; a CJK character such as U+4E2D does not and counts 2.
                    if ((char) ((byte) chars[i1]) != chars[i1]) {
                        length += 2;
                    } else {
                        length++;
                    }
                    // Worked example: six CJK characters weigh 12 and pass, but a seventh brings
                    // the total to 14, which is over 12, so the text is cut at index 6.
                    if (length > maxLength) {
                        int editStart = Selection.getSelectionEnd(editable);
                        // substring(0, i1) drops the character that overflowed and everything
                        // after it.
                        String newstr = this.editText.getText().toString().substring(0, i1);
                        this.editText.setText(newstr);
                        editable = this.editText.getText();
                        // The caret goes back to its old end position, clamped to the new, shorter
                        // length.
                        Selection.setSelection(
                                editable,
                                editStart > editable.length() ? editable.length() : editStart);
                        Toast.makeText(this.outerActivity.mContent, "您的输入已达到最大限制数", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    }
                }
            } catch (Exception exception) {
                // Any exception is logged and swallowed, leaving the text as it stood at that
                // point.
                Log.e("DataEditActivity", "输入签名和昵称异常" + exception + exception.getMessage());
            }
        }
        @Override
        public final void afterTextChanged(Editable editable) {
            // Re-arms filtering for the next change.
            ignoreChange = true;
        }
    }
}
