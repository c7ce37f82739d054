/*
 * Confirm action of the expert-attestation dialog: it sends the fragment's expert-application
 * status request, then dismisses that dialog, and ExpertApplyCallback handles the reply later.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import com.velsaren.widget.BindToastDialog;

final class ExpertApplyDialogListener implements BindToastDialog.AbolishBindListener {

  private MatchRecommendFragment2 fragment;

  ExpertApplyDialogListener(MatchRecommendFragment2 fragment) {
      this.fragment = fragment;
  }

	@Override
	public final void abolishBind() {
		fragment.requestExpertApply();
		fragment.expertAttestDialog.dismiss();
	}

}
