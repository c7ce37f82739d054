/*
 * Performs the delayed close for LoadingDialog2, calling its dismiss again only if the dialog is
 * still showing and its activity is not finishing.
 */
package com.velsaren.widget;

import android.app.Activity;

final class LoadingDismissTask2 implements Runnable {

	private LoadingDialog2 dialog;

	LoadingDismissTask2(LoadingDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		if (dialog.isShowing() && null != dialog.context
				&& !((Activity) dialog.context).isFinishing())
			dialog.dismiss();
	}
}
