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
		// The index only grows; the modulo keeps it inside the array, so the texts cycle. The next
		// message is posted even when there are no texts.
		case 1001: // show the next text and schedule the following one
				if(textView.textItems != null && textView.textItems.length > 0) {
					textView.currentIndex += 1;
					textView.setText(textView.textItems[textView.currentIndex % textView.textItems.length]);
				}
				textView.scrollHandler.sendEmptyMessageDelayed(1001, textView.scrollInterval);
			break;
		case 1002: // stop scrolling
			// This only cancels pending messages; a later 1001 message starts the cycle again.
			textView.scrollHandler.removeMessages(1001);
			break;
		default:
			break;
		}
	}
}
