/*
 * Calls ExpertCertificationActivity.updateSubmitEnabled on each text change in the fields it
 * watches, so that check reruns on every edit; the before and after hooks do nothing.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.text.Editable;
import android.text.TextWatcher;

final class CertificationTextWatcher implements TextWatcher {
	private ExpertCertificationActivity activity;

	CertificationTextWatcher(ExpertCertificationActivity paramExpertCertificationActivity) {
		this.activity = paramExpertCertificationActivity;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {

	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {

	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
		this.activity.updateSubmitEnabled();
	}
}
