/*
 * Colors an EditText on the ExpertCertificationActivity form black while it is focused and
 * gray_999 after it loses focus, using mContent's resources.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.R;
import android.view.View;
import android.widget.EditText;

final class CertificationFocusListener implements View.OnFocusChangeListener {
	private ExpertCertificationActivity activity;

	CertificationFocusListener(ExpertCertificationActivity paramExpertCertificationActivity) {
		this.activity = paramExpertCertificationActivity;
	}

	@Override
	public final void onFocusChange(View paramView, boolean paramBoolean) {
		// The cast requires that the listener be attached only to EditText views; any other view
		// throws ClassCastException here.
		if (paramBoolean)
			((EditText) paramView).setTextColor(this.activity.mContent.getResources()
					.getColor(R.color.black));
		else
			((EditText) paramView).setTextColor(this.activity.mContent.getResources()
					.getColor(R.color.gray_999));
	}
}
