/*
 * Applies a type chosen in the popup window to ExpertCertificationActivity2. It stores the
 * position, shows the popup's own text in dark text and hides the rule hint. It then unlocks the
 * bank inputs and moves focus and the soft keyboard to the account input.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.widget.ChoicePopupWindow;

final class PopupSelectListener implements ChoicePopupWindow.OnSelectListener {
    private ExpertCertificationActivity2 activity;

    PopupSelectListener(ExpertCertificationActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(int position, String text) {
        activity.selectedType = position;
        // The shown text comes from the popup, not from typeNames, so it is whatever label the
        // popup passed.
        activity.typeText.setText(text);
        activity.typeText.setTextColor(activity.mContent.getResources().getColor(R.color.text_dark));
        activity.bankAcctInput.setEnabled(true);
        activity.bankBranchInput.setEnabled(true);
        // GONE removes the rule text's space, so the layout below it moves up.
        activity.ruleText.setVisibility(View.GONE);
        activity.bankAcctInput.setFocusable(true);
        activity.bankAcctInput.setFocusableInTouchMode(true);
        activity.bankAcctInput.requestFocus();
        AndroidUtil.opentSoftInput(activity.mContent, activity.bankAcctInput);
    }

    /**
     * Closing the popup without a choice leaves the type and inputs unchanged.
     */
    @Override
    public final void onDismiss() {

    }
}
