/*
 * Receives the bank type choice from a ChoicePopupWindow for ExpertCertificationActivity. A
 * selection stores its index in selectedBankIndex and shows the chosen text in black. It then
 * reveals the account row and field and moves focus and the soft keyboard there. Dismissing the
 * popup unchecks bankTypeView.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.widget.ChoicePopupWindow;

final class CertificationPickerListener implements ChoicePopupWindow.OnSelectListener {
	private ExpertCertificationActivity activity;

	CertificationPickerListener(ExpertCertificationActivity paramExpertCertificationActivity) {
		this.activity = paramExpertCertificationActivity;
	}

	@Override
	public final void onDismiss() {
		this.activity.bankTypeView.setChecked(false);
	}

	@Override
	public final void onSelect(int paramInt, String paramString) {
		this.activity.selectedBankIndex = paramInt;
		this.activity.bankTypeView.setText(paramString);
		this.activity.bankTypeView.setTextColor(this.activity.mContent.getResources().getColor(R.color.black));
		this.activity.bankAccountInput.setVisibility(View.VISIBLE);
		this.activity.bankTypeRow.setVisibility(View.VISIBLE);
		// The field is made focusable in both modes before requestFocus, because requestFocus does
		// nothing on a view that cannot take focus.
		this.activity.bankAccountInput.setFocusable(true);
		this.activity.bankAccountInput.setFocusableInTouchMode(true);
		this.activity.bankAccountInput.requestFocus();
		AndroidUtil.opentSoftInput(this.activity.mContent, this.activity.bankAccountInput);
	}
}
