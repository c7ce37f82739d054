/*
 * Closes the given BettingRecordActivity through its finish(), so the close button exits without a
 * transition, like the back key.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.jingcai;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	private BettingRecordActivity activity;

	CloseClickListener(BettingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
