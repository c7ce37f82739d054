/*
 * Dismiss listener for the account-binding dialog opened by AuthLoginCallback; it ignores the
 * callback passed in and does nothing on dismiss.
 */
package com.velsaren.qandroid.ui.activity.login;

import com.velsaren.widget.DialogDismissListener;

final class ThirdPartyDismissListener implements DialogDismissListener {
    ThirdPartyDismissListener(AuthLoginCallback callback) {
    }

    @Override
    public final void dialogDismiss() {
    }
}
