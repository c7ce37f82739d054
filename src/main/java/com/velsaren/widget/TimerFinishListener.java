/*
 * Enables the share dialog's chat image again when the TimerTextView countdown started by
 * showChatLimit finishes.
 */
package com.velsaren.widget;

final class TimerFinishListener implements TimerTextView.OnCountdownFinishListener {

	private ShareDialog shareDialog;

	TimerFinishListener(ShareDialog shareDialog) {
		this.shareDialog = shareDialog;
	}

	@Override
	public void onFinish() {
		shareDialog.chatImage.setEnabled(true);
	}

}
