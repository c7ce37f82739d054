/*
 * Dialog for editing a nickname. Its views are inflated and wired in the constructor, so
 * setNickname and setListener work before show. A TextWatcher filters each change and caps its
 * display width, and the confirm button is enabled only while the field has text. Confirming
 * reports a changed name through NickNameDialogCallback, or onCancel when the name is unchanged.
 * The cancel link and every real dismiss also report onCancel.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;

import java.util.regex.Pattern;

public final class NickNameDialog extends Dialog
    implements android.view.View.OnClickListener
{
    /**
     * onNicknameChanged gets the new text only when it differs from the name given to setNickname.
     * onCancel covers the cancel link, an unchanged confirm and dismiss.
     */
    public static interface NickNameDialogCallback
    {

        public abstract void onNicknameChanged(String nickname);

        public abstract void onCancel();
    }

    final class NicknameTextWatcher
        implements TextWatcher
    {

        public final void onTextChanged(CharSequence s, int start, int before, int count)
        {
            try
            {
                int index = 0;
                // The setText below re-enters this watcher. Clearing the flag first makes the
                // nested call skip filtering, and its afterTextChanged sets the flag again once
                // the outer change finishes.
                if(filterPending)
                {
                    filterPending = false;
                    String text = editText.getText().toString();
                    String filtered = new String();
                    // keep only letters, digits, "_,.;" and CJK characters
                    for(int i = 0; i < text.length(); i++)
                    {
                        String ch = text.substring(i, i + 1);
                        Log.i("text_info", ch);
                        Pattern pattern = Pattern.compile("^[a-zA-Z0-9_,.;\u4E00-\u9FA5]+$");
                        if(pattern.matcher(ch).matches())
                            filtered = filtered + ch;
                    }

                    editText.setText(filtered.trim());
                    // setText moves the cursor, so it is put back at the end of the filtered text.
                    editText.setSelection(editText.getText().length());
                }
                Editable editable = editText.getText();
                char chars[] = editable.toString().toCharArray();
                int width = 0;
                for(; index < chars.length; index++)
                {
                    // characters that do not fit in one byte count twice
                    if((char)(byte)chars[index] != chars[index])
                        width += 2;
                    else
                        width++;
                    // Only chars 0 to 127 count one unit. With the cap of 12, "abc" plus five CJK
                    // chars reaches width 13 at index 7, so the first 7 chars are kept at width
                    // 11.
                    if(width > maxLength)
                    {
                        // The old cursor position is kept, clamped to the shortened length so
                        // setSelection stays in range.
                        int selectionEnd = Selection.getSelectionEnd(editable);
                        String kept = editable.toString().substring(0, index);
                        editText.setText(kept);
                        Editable shortened = editText.getText();
                        if(selectionEnd > shortened.length())
                            selectionEnd = shortened.length();
                        Selection.setSelection(shortened, selectionEnd);
                        Toast.makeText(dialog.context, "\u60A8\u7684\u8F93\u5165\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u5236\u6570", Toast.LENGTH_SHORT).show();
                        // Stops at the first overflow. The nested setText has already re-run the
                        // check on the shortened text.
                        return;
                    }
                }
                return;
            }
            catch(Exception exception)
            {
                // Any exception is logged and swallowed, so typing is never interrupted by it.
                Log.e("DataEditActivity", (new StringBuilder("\u8F93\u5165\u7B7E\u540D\u548C\u6635\u79F0\u5F02\u5E38")).append(exception).append(exception.getMessage()).toString());
            }
        }

        public final void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        public final void afterTextChanged(Editable editable)
        {
            // Arms filtering for the next onTextChanged and enables confirm only for non-empty
            // text.
            filterPending = true;
            if(editable != null && dialog.confirmButton != null)
                if(StringUtil.isEmpty(editable.toString()))
                    dialog.confirmButton.setEnabled(false);
                else
                    dialog.confirmButton.setEnabled(true);
        }

        private EditText editText;
        private int maxLength;
        private boolean filterPending;
        private NickNameDialog dialog;

        public NicknameTextWatcher(EditText edittext, int limit)
        {
            super();
            this.dialog = NickNameDialog.this;
            // Starts armed so the very first change is filtered too.
            filterPending = true;
            editText = edittext;
            // The width cap is 12 units.
            maxLength = 12;
        }
    }


    public NickNameDialog(Context context)
    {
        super(context, R.style.account_bind_dialog);
        this.context = context;
        // Must run before any content is set, which here happens later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_name, null);
        nicknameInput = (EditText)findView(R.id.editNameEt);
        confirmButton = (Button)findView(R.id.send_bt);
        findView(R.id.gotoTv).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        nicknameInput.addTextChangedListener(new NicknameTextWatcher(nicknameInput, 12));
        // The keyboard starts hidden, and the window resizes when it appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(contentView);
    }

    /**
     * An empty name is ignored. The stored name is what onClick compares against, and setText runs
     * it through the watcher's filter and cap.
     */
    public final void setNickname(String name)
    {
        if(!StringUtil.isEmpty(name))
        {
            nickname = name;
            nicknameInput.setText(name);
        }
    }

    /**
     * Nothing happens while context is null. Neither branch closes the dialog itself; closing is
     * left to the callback.
     */
    public final void onClick(View view)
    {
        if(context != null)
            switch(view.getId())
            {
            default:
                break;

            case R.id.gotoTv:
                if(listener != null)
                    listener.onCancel();
                break;

            case R.id.send_bt:
                if(StringUtil.isEmpty(nicknameInput.getText().toString()))
                    Toast.makeText(context, "\u8F93\u5165\u7684\u6635\u79F0\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
                else
                if(StringUtil.isEmpty(nickname) || !nickname.equals(nicknameInput.getText().toString()))
                {
                    if(listener != null)
                        listener.onNicknameChanged(nicknameInput.getText().toString());
                } else
                if(listener != null)
                {
                    listener.onCancel();
                    return;
                }
                break;
            }
    }

    private View findView(int id)
    {
        return contentView.findViewById(id);
    }

    public final void setListener(NickNameDialogCallback nicknamedialogcallback)
    {
        listener = nicknamedialogcallback;
    }

    /**
     * Only closes when showing and the owning Activity is not finishing, and context must be an
     * Activity for the cast. onCancel follows every real close, so a listener that dismisses from
     * onNicknameChanged also gets onCancel.
     */
    public final void dismiss()
    {
        if(isShowing() && context != null && !((Activity)context).isFinishing())
        {
            super.dismiss();
            if(listener != null)
                listener.onCancel();
        }
    }

    private View contentView;
    private EditText nicknameInput;
    private Button confirmButton;
    private Context context;
    /**
     * Name passed to setNickname, or null if none was set.
     */
    private String nickname;
    private NickNameDialogCallback listener;

}
