/*
 * Starts phone binding by sending an SMS code. The send button is enabled once typed text is
 * non-empty. A click checks the number, adds the captcha only when that row is visible, and posts
 * send_sms with busi_type 1002 to SendSmsCallback. On success that callback opens
 * BindPhoneActivity with bindRequestCode, and onActivityResult reads its bindResult extra and
 * finishes. finish() then reports code 10 or 9 to MainApplication. Fields the callback reads or
 * writes are package-private.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.MainApplication;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.CleanableEditText;
import com.velsaren.widget.MessageDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class GainBindCodeActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

    private Button refreshButton;// 验证码输入框的刷新按钮
    CleanableEditText phoneInput;// 账号输入框
    private CleanableEditText codeInput;// 验证码输入框
    private ImageView inputIcon;// 账号输入框的图标
    private ImageButton backButton;// 返回按钮
    private TextView titleView;// 标题
    private LinearLayout inputRow; // 输入框，在获得焦点的时候需要改变背景
    LinearLayout captchaLayout;// 输入验证码的linearlayout

    Button sendButton;// 获得验证码按钮
    ImageView captchaImage;
    MessageDialog messageDialog;
    /**
     * Set from the bindResult extra in onActivityResult and reset to false by SendSmsCallback on
     * every response; finish() reads it to pick successCode or cancelCode.
     */
    boolean bindSucceeded = false;
    /**
     * SendSmsCallback passes this to startActivityForResult, and onActivityResult reads the result
     * only when the request code matches it.
     */
    int bindRequestCode = 5;
    private int successCode = 10;
    private int cancelCode = 9;

    @Override
    public void initView() {

        // mContent is the context that SendSmsCallback uses for toasts, dialogs, Glide and the
        // BindPhoneActivity intent.
        this.mContent = this;

        inputIcon = (ImageView) findViewById(R.id.imageview_input_icon1);
        this.captchaImage = (ImageView) findViewById(R.id.imageview_verifycode);

        backButton = (ImageButton) findViewById(R.id.imageButton_back);
        titleView = (TextView) findViewById(R.id.textView_nav_title);

        this.phoneInput = (CleanableEditText) findViewById(R.id.edittext_mobile);
        codeInput = (CleanableEditText) findViewById(R.id.edittext_verifycode);
        sendButton = (Button) findViewById(R.id.button_sendcode);
        refreshButton = (Button) findViewById(R.id.button_refresh_verifycode);

        // 第一次不显示
        refreshButton.setVisibility(View.GONE);

        // 绑定监听事件
        backButton.setOnClickListener(this);
        sendButton.setClickable(true);
        sendButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // The button starts disabled; InputWatcher enables it as soon as the watched field has any
        // text.
        sendButton.setEnabled(false);

        this.inputRow = (LinearLayout) findViewById(R.id.relativelayout_input_row1);
        this.captchaLayout = (LinearLayout) findViewById(R.id.linearlayout_verifycode);
        this.phoneInput.setTextWatcher(new InputWatcher(R.id.edittext_mobile));
        // InputWatcher ignores its id argument, and each watcher sees only the text of the field
        // it is attached to, so the button follows whichever field changed last.
        this.codeInput.setTextWatcher(new InputWatcher(R.id.edittext_mobile));

        this.phoneInput.setOnFocusChangeListener(new InputFocusListener(phoneInput, inputIcon));
        // onFocusChange acts only when its field is phoneInput, so this listener on the captcha
        // field changes nothing.
        this.codeInput.setOnFocusChangeListener(new InputFocusListener(codeInput, inputIcon));

    }

    @Override
    public void initData() {
        titleView.setText("绑定手机");
    }

    @Override
    public void onSuccess(HttpAction requestType, com.velsaren.qandroid.json.JSON json) {

    }

    @Override
    public void onFail(HttpAction requestType, String cause, String retCode) {

    }

    @Override
    public Integer getLayout() {
        return R.layout.gain_verify_code;
    }

    /**
     * Switches the phone field's icon and the input row's selected background: both are active
     * while the field is focused or holds non-blank text.
     */
    public final class InputFocusListener implements View.OnFocusChangeListener {

        private ImageView icon;
        private CleanableEditText editText;
        private GainBindCodeActivity activity;

        public InputFocusListener(CleanableEditText editText, ImageView icon) {
            this.activity = GainBindCodeActivity.this;
            this.icon = icon;
            this.editText = editText;

        }

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {

            boolean hasinputText = false;
            // The text is trimmed, so whitespace-only input counts as empty and unfocusing then
            // resets the icon.
            if (!"".equals(editText.getText().toString().trim())) {
                hasinputText = true;
            }

            // Compared by identity, so only the listener built with phoneInput changes the icon or
            // row.
            if (editText == activity.phoneInput) {// 处理账号输入框图标的切换
                if (hasFocus || hasinputText) {// 当输入框得到焦点的时候或者输入框内有文字
                    icon.setBackgroundResource(R.drawable.btn_persenter_dr);
                } else {
                    icon.setBackgroundResource(R.drawable.btn_persenter_g);
                }

                // 如果得到焦点或者失去焦点后又其他有文字，背景要变色
                if (hasFocus || hasinputText) {
                    activity.inputRow.setSelected(true);
                } else {
                    activity.inputRow.setSelected(false);
                }
            }
        }

    }

    public final class InputWatcher implements TextWatcher {

        private GainBindCodeActivity activity;

        public InputWatcher(int edittext_id) {
            this.activity = GainBindCodeActivity.this;

        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // No trim here, so a single space enables the button; the click handler then rejects
            // it through isMobilePhone.
            if (!"".equals(s.toString())) {
                activity.sendButton.setEnabled(true);
            } else {
                activity.sendButton.setEnabled(false);
            }

        }

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.imageButton_back:
                finish();
                break;

            case R.id.button_sendcode:
                boolean boo = StringUtil.isMobilePhone(phoneInput.getText());

                if (!boo) {
                    // The invalid-number message is shown only if toastDialog already exists;
                    // otherwise the click does nothing visible.
                    if (toastDialog != null) {
                        this.toastDialog.setMessage(AppResource.getString(this, "regex_mobile_error"));
                        this.toastDialog.show();
                    }
                } else {

                    // 获取验证码
                    String captchaStr = codeInput.getText().toString();
                    // The captcha is required only after captchaLayout is shown, which
                    // SendSmsCallback does on result 2001.
                    if (this.captchaLayout.isShown() && StringUtil.isEmpty(captchaStr)) {
                        Toast.makeText(this.mContent, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else {

                        // Disabled until SendSmsCallback re-enables it in onResponse or onError,
                        // which blocks repeat sends while a request is in flight.
                        sendButton.setEnabled(false);
                        Map<String, Object> params = new HashMap<String, Object>();

                        params.put("mobile_phone", this.phoneInput.getText().toString().trim());
                        params.put("busi_type", "1002");
                        // The captcha goes into the request only while its row is visible, which
                        // matches the check above.
                        if (captchaLayout.isShown()) {
                            params.put("captcha", captchaStr);

                        }
                        OkHttpClientManager.postAsyn(this.mContent, "/app-web/api/sms/send_sms", new SendSmsCallback(this), BaseResponse.class, params);
                        super.hideKeyboard();

                    }

                }

        }
        NBSEventTraceEngine.onClickEventExit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finish(), so leaving with the key also dispatches the cancel or
        // success code.
        boolean backPresed = false;
        // Other keys than back return false without calling super, so they get no default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            backPresed = true;
        }
        return backPresed;
    }

    @Override
    public void finish() {
        // Every exit path passes through here, so MainApplication always gets exactly one result:
        // 10 if binding succeeded, otherwise 9.
        if (this.bindSucceeded) {
            ((MainApplication) this.getApplication()).dispatchResult(GainBindCodeActivity.class, successCode, null);
        } else
            ((MainApplication) this.getApplication()).dispatchResult(GainBindCodeActivity.class, cancelCode, null);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (bindRequestCode == requestCode) {
            // With no data intent, bindSucceeded keeps the value set in SendSmsCallback, which is
            // false.
            if (data != null)
                bindSucceeded = data.getBooleanExtra("bindResult", false);
        }

        // Runs for every result, whatever the request code, so returning from BindPhoneActivity
        // always closes this screen as well.
        this.finish();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }

}
