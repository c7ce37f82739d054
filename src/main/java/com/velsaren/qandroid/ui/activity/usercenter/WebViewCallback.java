/*
 * Hides the circle details page's rootLayout once load progress passes 50.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.view.View;

import com.velsaren.qandroid.ui.listener.ProgressListener;

final class WebViewCallback implements ProgressListener {
	private CircleDetailsWebViewActivity activity;

	WebViewCallback(CircleDetailsWebViewActivity paramCircleDetailsWebViewActivity) {
		this.activity = paramCircleDetailsWebViewActivity;
	}

	@Override
	public final void onProgressChanged(int paramInt) {
		// Strictly greater than 50; a value of exactly 50 leaves the layout visible.
		if (paramInt > 50)
			this.activity.rootLayout.setVisibility(View.GONE);
	}
}
