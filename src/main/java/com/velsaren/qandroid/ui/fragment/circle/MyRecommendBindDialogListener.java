/*
 * Confirm action of the bind dialog in MyRecommendActivity. It starts the expert-application
 * request and then dismisses expertDialog.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.widget.BindToastDialog;

final class MyRecommendBindDialogListener implements BindToastDialog.AbolishBindListener {
	private MyRecommendActivity activity;

	MyRecommendBindDialogListener(MyRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void abolishBind() {
		MyRecommendActivity.requestExpertApply(this.activity);
		this.activity.expertDialog.dismiss();
	}
}
