/*
 * Posted by LoadingDialog3.show; it closes the dialog a second later, but only if it is still
 * showing and its Activity context is not finishing.
 */
package com.velsaren.widget;

import android.app.Activity;

final class DismissRunnable implements Runnable {
	private LoadingDialog3 dialog;
	
	DismissRunnable(LoadingDialog3 dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		if (dialog.isShowing() && dialog.context != null && !((Activity) dialog.context).isFinishing()) {
			dialog.dismiss();
		}
	}
}
