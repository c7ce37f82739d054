/*
 * Rotates an AutoScrollTextView's text: message 1001 shows the next text and posts itself again
 * after the interval, and 1002 removes pending 1001 messages.
 */
package com.velsaren.widget;

import android.os.Handler;
import android.os.Message;

final class AutoScrollHandler extends Handler {

	private AutoScrollTextView textView;

	AutoScrollHandler(AutoScrollTextView textView) {
		this.textView = textView;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001: // show the next text and schedule the following one
				if(textView.texts != null && textView.texts.length > 0) {
					// The index only grows and the modulo wraps it, so with three texts the rows
					// shown are 1, 2, 0, 1 and so on.
					textView.index += 1;
					textView.setText(textView.texts[textView.index % textView.texts.length]);
				}
				textView.handler.sendEmptyMessageDelayed(1001, textView.switchInterval);
			break;
		case 1002: // stop scrolling
			textView.handler.removeMessages(1001);
			break;
		default:
			break;
		}
	}
}
