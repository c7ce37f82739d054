/*
 * Colors an EditText black while it has focus and gray_999 once focus leaves, reading both colors
 * from the resources of ExpertCertificationActivity2's mContent.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.R;
import android.view.View;
import android.widget.EditText;

final class Certification2FocusListener implements View.OnFocusChangeListener
{
  private ExpertCertificationActivity2 activity;

  Certification2FocusListener(ExpertCertificationActivity2 paramExpertCertificationActivity2)
  {
    this.activity = paramExpertCertificationActivity2;
  }

  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    // The view is cast to EditText, so the listener must only be set on EditText fields; on any
    // other view type it throws ClassCastException.
    if (paramBoolean)
      ((EditText)paramView).setTextColor(this.activity.mContent.getResources().getColor(R.color.black));
    else
      ((EditText)paramView).setTextColor(this.activity.mContent.getResources().getColor(R.color.gray_999));
  }
}
