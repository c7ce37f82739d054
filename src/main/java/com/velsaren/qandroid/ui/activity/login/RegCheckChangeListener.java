/*
 * Keeps RegActivity1's register button in step with its agreement checkbox.
 */
package com.velsaren.qandroid.ui.activity.login;

import android.widget.CompoundButton;

final class RegCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private RegActivity1 activity;

    RegCheckChangeListener(RegActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button is enabled only when the SMS code and the password are both non-empty and the
        // box is checked. The box state is read from cbAgree, not from the isChecked argument.
        if ("".equals(activity.smsCode) || "".equals(activity.etPassword.getText().toString()) || !activity.cbAgree.isChecked()) {// 短信验证码
            activity.btnRegister.setEnabled(false);
        } else {
            activity.btnRegister.setEnabled(true);
        }
    }
}
