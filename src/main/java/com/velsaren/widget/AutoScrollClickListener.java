/*
 * Click listener for an AutoScrollTextView whose onClick takes no action, so a click changes
 * nothing.
 */
package com.velsaren.widget;

import android.view.View;

final class AutoScrollClickListener implements View.OnClickListener {
	
	private AutoScrollTextView textView;

	AutoScrollClickListener(AutoScrollTextView textView) {
		this.textView = textView;
	}

	@Override
	public final void onClick(View v) {
	}

}
