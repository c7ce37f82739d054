package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.widget.BindToastDialog;

final class InfoCircleBindDialogListener implements BindToastDialog.OnAbolishBindListener {
	private InfoCirclePageFragment fragment;

	InfoCircleBindDialogListener(InfoCirclePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void abolishBind() {
		// Runs the fragment's unbind step first, then closes the dialog.
		InfoCirclePageFragment.access$2900(this.fragment);
		this.fragment.bindToastDialog.dismiss();
	}
}
