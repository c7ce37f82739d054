/*
 * Confirm action of the bind dialog on the info-circle page. It sends the expert-application
 * request and then dismisses expertDialog.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.widget.BindToastDialog;

final class InfoCircleBindDialogListener implements BindToastDialog.AbolishBindListener {
	private InfoCirclePageFragment fragment;

	InfoCircleBindDialogListener(InfoCirclePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void abolishBind() {
		InfoCirclePageFragment.requestExpertApply(this.fragment);
		this.fragment.expertDialog.dismiss();
	}
}
