/*
 * Hides the BettingRecordActivity progress bar once reported page progress passes 50; lower values
 * leave it untouched.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.jingcai;

import android.view.View;

import com.velsaren.qandroid.ui.listener.ProgressListener;

final class ProgressHideListener implements ProgressListener {

	private BettingRecordActivity activity;

	ProgressHideListener(BettingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(int progress) {
		if (progress > 50) {
			activity.progressBar.setVisibility(View.GONE);//进度过半后隐藏进度条
		}
	}

}
