/*
 * Lets the user edit a personal signature and returns it to the caller. The existing text comes
 * from the signatureText extra and is set after the watcher is attached, so it is filtered and
 * capped like typed input. Confirm returns the trimmed text as newSingature with RESULT_OK, and
 * back just finishes. The inner watcher works like the nickname one, but it allows a wider set of
 * punctuation and a budget of 400 weight units.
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
 * 修改签名.
 */
public class CompileSignatureActivity extends BaseActivity implements View.OnClickListener {

    /** 返回按钮. */
    private ImageButton closeButton;
    /** 确认按钮. */
    private TextView confirmButton;
    /** 签名输入框. */
    private EditText signatureInput;

    @Override
    public void initView() {
        // mContent provides the context for the watcher's limit toast.
        mContent = this;
        closeButton = (ImageButton) super.findViewById(R.id.img_back);
        // The confirm view reuses the nick_name_confirm_text id, which is why onClick matches that
        // id.
        confirmButton = (TextView) super.findViewById(R.id.nick_name_confirm_text);
        signatureInput = (EditText) super.findViewById(R.id.signature_input);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        /** 限制输入文字长度 */
        signatureInput.addTextChangedListener(new SignatureLengthWatcher(signatureInput, 400));
        String signatureText = super.getIntent().getStringExtra("signatureText");
        // Because the watcher is already attached, the incoming signature is filtered and capped
        // on load.
        signatureInput.setText(signatureText);
        signatureInput.setOnEditorActionListener(new SignatureEditorActionListener(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess(HttpAction action, JSON json) {

    }

    @Override
    public Integer getLayout() {
        return R.layout.activity_compile_signature;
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
            // The text is trimmed again on confirm before it is returned.
            intent.putExtra("newSingature", signatureInput.getText().toString().trim());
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
    final class SignatureLengthWatcher implements TextWatcher {

        private EditText editText;
        private int maxLength;
        private CompileSignatureActivity outerActivity;
        /**
         * Cleared before the watcher's own setText so the nested callback skips filtering;
         * afterTextChanged sets it to true again.
         */
        private boolean ignoreChange;// 为true时过滤非法字符
        public SignatureLengthWatcher(EditText edittext, int maxLength) {
            outerActivity = CompileSignatureActivity.this;
            ignoreChange = true;
            this.editText = edittext;
            // The budget is fixed at 400 units: 400 ASCII characters, or 200 CJK characters.
            this.maxLength = 400;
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
                    // Each character is kept only if it matches the whitelist: letters, digits, _
                    // , . ; : ?, the full-width marks ，。：；？！ and CJK U+4E00–U+9FA5. A half-width
                    // "!" and spaces are removed.
                    for (int index = 0; index < input.length(); index++) {
                        String s = input.substring(index, index + 1);
                        Log.i("text_info", s);
                        Pattern p = Pattern.compile("^[a-zA-Z0-9_,.;:，。：；?？！\u4e00-\u9fa5]+$");
                        Matcher m = p.matcher(s);
                        if (m.matches()) {
                            content = content + s;
                        }
                    }
                    // The filtered text is trimmed and the caret placed at its end.
                    this.editText.setText(content.trim());
                    this.editText.setSelection(this.editText.getText().length());
                }
                Editable editable = this.editText.getText();
                char[] chars = editable.toString().toCharArray();
                int length = 0;
                for (int i1 = 0; i1 < chars.length; i1++) {
                    // A character that is unchanged after a cast to byte and back (ASCII 0–127)
                    // weighs 1; any other, such as a CJK character, weighs 2.
                    if ((char) ((byte) chars[i1]) != chars[i1]) {
                        length += 2;
                    } else {
                        length++;
                    }
                    // Example: 199 CJK characters plus three letters weigh 401, so the text is cut
                    // before the third letter.
                    if (length > maxLength) {
                        int editStart = Selection.getSelectionEnd(editable);
                        String newstr = this.editText.getText().toString().substring(0, i1);
                        this.editText.setText(newstr);
                        editable = this.editText.getText();
                        // The caret is restored to its previous end, clamped to the truncated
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
                // Exceptions are only logged; the edit stays as it was at the point of failure.
                Log.e("DataEditActivity", "输入签名和昵称异常" + exception + exception.getMessage());
            }
        }
        @Override
        public final void afterTextChanged(Editable editable) {
            // Re-enables filtering for the next edit.
            ignoreChange = true;
        }
    }
}
