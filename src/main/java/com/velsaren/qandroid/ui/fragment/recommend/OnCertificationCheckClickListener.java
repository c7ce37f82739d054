/*
 * Toggles one option of ExpertCertificationActivity.OptionAdapter on click: it flips the flag at
 * optionIndex in checkedStates and makes the row's checkedText show the new value.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;

final class OnCertificationCheckClickListener implements View.OnClickListener
{
  private ExpertCertificationActivity.OptionAdapter optionGroup;
  private int optionIndex;
  private ExpertCertificationActivity.OptionAdapter.ViewHolder optionHolder;

  OnCertificationCheckClickListener(ExpertCertificationActivity.OptionAdapter paramOptionAdapter, int paramInt, ExpertCertificationActivity.OptionAdapter.ViewHolder paramViewHolder)
  {
    this.optionGroup = paramOptionAdapter;
    this.optionIndex = paramInt;
    this.optionHolder = paramViewHolder;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The stored flag is flipped first and the view is then set from it, so checkedText matches
    // checkedStates after every click. optionIndex must be a valid index of checkedStates, or the
    // click throws ArrayIndexOutOfBoundsException.
    this.optionGroup.checkedStates[this.optionIndex] = (!this.optionGroup.checkedStates[this.optionIndex]);
    this.optionHolder.checkedText.setChecked(this.optionGroup.checkedStates[this.optionIndex]);
  }
}
