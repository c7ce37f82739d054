/*
 * Shows a captcha dialog that completes a login. The constructor hashes the auth_code in params
 * into captchaKey and loads that key's captcha image from the remote web host, with Glide caching
 * off so each load fetches a fresh image. The refresh button reloads the same key's URL. Submit
 * rejects an empty entry, disables itself, adds the captcha and a c_head device header to params,
 * and posts params as JSON to the login URL. LoginCallback then re-enables submit and handles the
 * reply, reading activity, submitButton, captchaKey and captchaImage from this dialog.
 */
package com.velsaren.qandroid.ui.fragment.user;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.UserResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.io.http.url.UrlMapperConfig;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.encrypt.Md5Utils;
import com.velsaren.widget.CleanableEditText;
import com.velsaren.widget.DialogDismissListener;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码弹窗
 */

public final class AccountBindDialog extends Dialog implements View.OnClickListener {
    /**
     * Package-visible so LoginCallback can reach the host activity.
     */
    Activity activity;
    private View view;
    /**
     * The caller's map, changed in place: each submit puts captcha and c_head into it, overwriting
     * the values from any earlier submit.
     */
    private HashMap<String, Object> params;
    private CleanableEditText captchaInput;
    Button submitButton;
    ImageView captchaImage;

    /**
     * Set once in the constructor and reused for every refresh here and in LoginCallback, so the
     * captcha URL never changes while the dialog lives.
     */
    String captchaKey = "";

    public AccountBindDialog(Activity activity, HashMap<String, Object> params, DialogDismissListener dismissListener) {
        super(activity, R.style.qdmob_alertdialog_theme);
        this.activity = activity;
        this.params = params;
        // Must be requested before content is set; setContentView runs later, in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated in the constructor so views can be found and wired through findView before
        // onCreate attaches the layout.
        view = LayoutInflater.from(activity).inflate(R.layout.view_qdmob_dialog_account_bind, null);
        captchaInput = (CleanableEditText) findView(R.id.ac_b_captcha_input);
        submitButton = (Button) findView(R.id.ac_b_submit);
        captchaImage = (ImageView) findView(R.id.ac_b_captcha_image);
        findView(R.id.ac_b_close).setOnClickListener(this);
        findView(R.id.ac_b_captcha_refresh).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Keeps the keyboard hidden when the dialog opens and resizes the window when the keyboard
        // shows.
        this.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                |WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // params must hold a non-null auth_code, or toString throws here.
        captchaKey = Md5Utils.encode(this.params.get("auth_code").toString(), null);
        String captchaHost = Config.getRemoteWebHost() + "/auth-web/captcha?key=" + captchaKey;
        // Disk and memory caching are both off because the URL is identical on every load; a
        // cached copy would bring back the old image.
        Glide.with(activity).load(captchaHost)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(captchaImage);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }

    @Override
    public final void onClick(View v) {
        // With no activity, every click is ignored.
        if (activity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ac_b_close:
                dismiss();
                break;
            case R.id.ac_b_captcha_refresh:
                String captchaHost = Config.getRemoteWebHost() + "/auth-web/captcha?key=" + captchaKey;
                Glide.with(activity).load(captchaHost)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(captchaImage);
                break;
            case R.id.ac_b_submit:
                if (StringUtil.isEmpty(captchaInput.getText().toString())) {
                    Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled until LoginCallback re-enables it on a reply or an error, which
                    // blocks a second post while one is pending.
                    submitButton.setEnabled(false);
                    params.put("captcha", captchaInput.getText().toString());
                    Map<String, String> c_head = new HashMap<>();
                    c_head.put("s_m", "Android");
                    c_head.put("d_t", EquipmentRequest.getDeviceCode(activity));
                    params.put("c_head", c_head);
                    String account_login = UrlMapperConfig.getUrl(HttpAction.AUTH_LOGIN);
                    // params, including the nested c_head map, is serialised to JSON with Gson,
                    // and the reply is parsed as UserResponse.
                    OkHttpClientManager.postAsyn(account_login, new LoginCallback(this), UserResponse.class, NBSGsonInstrumentation.toJson(new Gson(),params));
                }
                break;
        }
    }

    @Override
    public final void dismiss() {
        // Dismiss only runs while the dialog is showing and its activity is alive; in every other
        // case the call does nothing.
        if (isShowing() && activity != null && !activity.isFinishing()) {
            super.dismiss();
        }
    }

    /**
     * Searches the inflated view directly, so it works before setContentView has run.
     */
    private View findView(int resid) {
        return view.findViewById(resid);
    }

}
