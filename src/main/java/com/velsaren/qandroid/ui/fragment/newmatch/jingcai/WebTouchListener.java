/*
 * Logs each touch action on the web view under "devtag" and returns false, so the event is not
 * consumed and the view still handles it.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.jingcai;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class WebTouchListener implements View.OnTouchListener {

	WebTouchListener(MatchJingCaiFragment fragment) {

	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		Log.i("devtag", "webView " + event.getAction());
		return false;
	}

}
