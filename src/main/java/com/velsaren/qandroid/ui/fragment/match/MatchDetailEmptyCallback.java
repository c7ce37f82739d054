/*
 * Progress listener that does nothing: the activity passed in is not kept, and every progress
 * action is ignored.
 */
package com.velsaren.qandroid.ui.fragment.match;

import com.velsaren.qandroid.ui.listener.ProgressListener;

final class MatchDetailEmptyCallback implements ProgressListener {
	
	MatchDetailEmptyCallback(MatchDetailFragmentActivity activity) {
		// do nothing
	}
	
	@Override
	public final void onProgressChanged(int action) {
	}
}
