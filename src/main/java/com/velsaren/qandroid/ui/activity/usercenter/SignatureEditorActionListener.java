/*
 * Editor action listener for the signature screen; the activity passed to the constructor is not
 * kept.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.view.KeyEvent;
import android.widget.TextView;

final class SignatureEditorActionListener implements TextView.OnEditorActionListener {
	SignatureEditorActionListener(CompileSignatureActivity paramCompileSignatureActivity) {
	}

	// consumes the Enter key so the field stays single-line
	@Override
	public final boolean onEditorAction(TextView paramTextView,
			int paramInt, KeyEvent paramKeyEvent) {
		// A null event, as for IME actions sent without a key event, or any other key returns
		// false and goes to default handling.
		return paramKeyEvent != null && paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}
}
