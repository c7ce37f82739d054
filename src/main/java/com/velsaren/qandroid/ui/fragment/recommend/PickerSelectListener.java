/*
 * Applies a type chosen in the list picker dialog to ExpertCertificationActivity2. It stores the
 * index, shows its name from typeNames in dark text and hides the rule hint. It then unlocks the
 * bank account and branch inputs and moves focus and the soft keyboard to the account input.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.widget.ListPickerDialog;

final class PickerSelectListener implements ListPickerDialog.OnItemSelectedListener {
    private ExpertCertificationActivity2 activity;

    PickerSelectListener(ExpertCertificationActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int position) {
        activity.selectedType = position;
        // position must be a valid index into typeNames, or this line throws.
        activity.typeText.setText(activity.typeNames[position]);
        activity.typeText.setTextColor(activity.mContent.getResources().getColor(R.color.text_dark));
        // INVISIBLE keeps the rule text's space in the layout, unlike the popup path, which
        // collapses it with GONE.
        activity.ruleText.setVisibility(View.INVISIBLE);
        activity.bankAcctInput.setEnabled(true);
        activity.bankBranchInput.setEnabled(true);
        // The input is made focusable before requestFocus, since a view that cannot take focus
        // ignores the request.
        activity.bankAcctInput.setFocusable(true);
        activity.bankAcctInput.setFocusableInTouchMode(true);
        activity.bankAcctInput.requestFocus();
        AndroidUtil.opentSoftInput(activity.mContent, activity.bankAcctInput);
    }
}
