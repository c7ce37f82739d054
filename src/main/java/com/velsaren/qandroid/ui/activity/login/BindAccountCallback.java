/*
 * Dismiss listener for an account-binding dialog; it keeps no reference to the activity and does
 * nothing on dismiss.
 */
package com.velsaren.qandroid.ui.activity.login;

import com.velsaren.widget.DialogDismissListener;

final class BindAccountCallback implements DialogDismissListener {
    BindAccountCallback(LoginIndexActivity activity) {
    }

    @Override
    public final void dialogDismiss() {
    }
}
